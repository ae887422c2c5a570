package calypso.LogEvents.Events.EventWriter;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends one line per event to a file.
 */
public class FileEventWriter extends EventLogWriter
{
  public FileEventWriter(String fileName)
  throws IOException
  {
    super(new FileWriter(fileName, true));
  }
}
