/*
 * Fans each LogEvent out to its registered listeners in order of registration; as it is itself an
 * EventListener, one dispatcher can be registered with another.
 */
package calypso.LogEvents;

import calypso.LogEvents.Events.LogEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class EventDispatcher implements EventListener
{
  protected ArrayList listeners = new ArrayList();
  
  public void addListener(EventListener listener)
  {
    listeners.add(listener);
  }
  
  public void removeListener(EventListener listener)
  {
    listeners.remove(listener);
  }

  public void handleEvent(LogEvent event)
  {
    // Iterates a shallow copy, so listeners added or removed inside a handler take effect from the
    // next event.
    Iterator listenerIt = ((ArrayList)listeners.clone()).iterator();

    while(listenerIt.hasNext())
    {
      ((EventListener)listenerIt.next()).handleEvent(event);
    }
  }

  public Vector queryEvents(byte[] eventCodes)
  {
    return(null);
  }
}
