package calypso.LogEvents;

import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

/**
 * EventLogQuery under the name that EventQueryTableModel and EventListTableModel use:
 * events = getEvents, columnNames = getEventColumns. Its callers give the key after the dates.
 */
public class EventQuery extends EventLogQuery
{
  public EventQuery()
  {
    super();
  }

  public EventQuery(SessionStore logSource)
  {
    super(logSource);
  }

  public EventQuery(SessionStore logSource, String fromDate, String toDate)
  {
    super(logSource, fromDate, toDate);
  }

  public EventQuery(SessionStore logSource, String key)
  {
    super(logSource, key);
  }

  public EventQuery(SessionStore logSource, String fromDate, String toDate, String key)
  {
    super(logSource, key, fromDate, toDate);
  }

  public Vector columnNames()
  {
    return getEventColumns();
  }

  public Vector events(boolean all) throws ValidationException
  {
    return getEvents(all);
  }

  /** The diagnostic summary's record states: every event of the log. */
  public Vector recordStatus(boolean all) throws ValidationException
  {
    return getEvents(all);
  }

  /** The diagnostic summary's state data: every event of the log. */
  public Vector stData(boolean all) throws ValidationException
  {
    return getEvents(all);
  }
}
