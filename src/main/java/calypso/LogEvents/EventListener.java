package calypso.LogEvents;

import calypso.LogEvents.Events.LogEvent;

/**
 * Receives log events. addEvent is the same call as handleEvent under the
 * name some callers use.
 */
public interface EventListener
{
  public void handleEvent(LogEvent event);

  default void addEvent(LogEvent event)
  {
    handleEvent(event);
  }
}
