/*
 * Process-wide map from any caller-chosen key to one listener. The getDefaultWriter,
 * getFileWriter, getStreamWriter and getDispatcher methods create and store an object on the first
 * call for a key and return the stored one afterwards. getWriter only looks up and throws
 * IllegalArgumentException for an unknown key. Arguments such as fileName or writer are ignored
 * once a key is bound.
 */
package calypso.LogEvents;

import calypso.LogEvents.Events.EventWriter.ConsoleEventWriter;
import calypso.LogEvents.Events.EventWriter.EventLogWriter;
import calypso.LogEvents.Events.EventWriter.FileEventWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class EventWriterRegistry
{
  protected static Map registry = new HashMap();

  public static EventListener getWriter(Object key)
  {
    if(!registry.containsKey(key))
    {
      throw(new IllegalArgumentException(decodeString("")));
    }

    return((EventListener)registry.get(key));
  }
  
  public static EventListener getDefaultWriter(Object key)
  {
    if(!registry.containsKey(key))
    {
      registry.put(key, new ConsoleEventWriter());
    }
    
    return((EventListener)registry.get(key));
  }


  public static EventListener getFileWriter(Object key, String fileName)
  throws IOException
  {
    // If the FileEventWriter constructor throws, nothing is stored, so a later call for the same
    // key tries again.
    if(!registry.containsKey(key))
    {
      registry.put(key, new FileEventWriter(fileName));
    }
    
    return((EventListener)registry.get(key));
  }

  public static EventListener getStreamWriter(Object key, Writer writer,
                                              String charset)
  throws IOException
  {
    if(!registry.containsKey(key))
    {
      registry.put(key, new EventLogWriter(writer, charset));
    }
    
    return((EventListener)registry.get(key));
  }
  
  public static EventDispatcher getDispatcher(Object key)
  {
    if(!registry.containsKey(key))
    {
      registry.put(key, new EventDispatcher());
    }

    // Throws ClassCastException if the key was first bound by a writer method, since only this
    // method stores an EventDispatcher.
    return((EventDispatcher)registry.get(key));
  }

  private static String decodeString(String obscuredString)
  {
    char[] chars     = obscuredString.toCharArray();
    int    len      = chars.length;
    
    for (int x = 0; x < len; x++)
    {
      // XORs each char with the char of a five-character key at position x % 5; XOR is its own
      // inverse, so applying this twice returns the input.
      chars[x] = (char)(chars[x] ^ "14~1J".charAt(x % 5));
    }
                
    return(new String(chars));
  }
}
