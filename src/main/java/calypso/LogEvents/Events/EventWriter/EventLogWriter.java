package calypso.LogEvents.Events.EventWriter;

import calypso.LogEvents.EventListener;
import calypso.LogEvents.Events.LogEvent;
import calypso.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writes each event it receives as one line (the event's own text form) to a
 * Writer, and flushes it.
 */
public class EventLogWriter implements EventListener
{
  protected Writer writer;

  protected EventLogWriter(Writer writer)
  {
    this.writer = writer;
  }

  /**
   * charset names the encoding behind the writer; an unknown name is refused.
   */
  public EventLogWriter(Writer writer, String charset)
  throws IOException
  {
    this(writer);

    try
    {
      if(charset != null && !Charset.isSupported(charset))
      {
        throw(new UnsupportedEncodingException(charset));
      }
    }
    catch(IllegalArgumentException iae)
    {
      throw(new UnsupportedEncodingException(charset));
    }
  }

  public synchronized void handleEvent(LogEvent event)
  {
    try
    {
      writer.write(event.toString());
      writer.write(System.lineSeparator());
      writer.flush();
    }
    catch(IOException ioe)
    {
      if(Settings.isDebug())
      {
        System.out.println(ioe);
      }
    }
  }
}
