package calypso.LogEvents.Events.EventWriter;

import java.io.OutputStreamWriter;

/**
 * Writes one line per event to the console (System.out).
 */
public class ConsoleEventWriter extends EventLogWriter
{
  public ConsoleEventWriter()
  {
    super(new OutputStreamWriter(System.out));
  }
}
