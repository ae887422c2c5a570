package calypso.LogEvents;

import calypso.SessionStore;
import calypso.ValidationException;
import calypso.LogEvents.Events.ShortLogEvent;

import java.util.Vector;

/**
 * The exception query of the event log: the events whose texts (codes 100 to 105) tell
 * of an event that was not found, as ShortLogEvents (date and message). From and to
 * bound RECEIVED.
 */
public class ExceptionLogQuery extends LogEventFilter
{
  private boolean all = true;

  public ExceptionLogQuery()
  {
    super();
  }

  public ExceptionLogQuery(SessionStore logSource, boolean all)
  {
    super(logSource);
    this.all = all;
  }

  public ExceptionLogQuery(SessionStore logSource, boolean all, String fromDate, String toDate)
  {
    super(logSource, fromDate, toDate);
    this.all = all;
  }

  public Vector getColumns()
  {
    return new ShortLogEvent().headerCodes();
  }

  public Vector getEvents() throws ValidationException
  {
    return readEvents(new byte[] {(byte) INT_100, (byte) INT_101, (byte) INT_102,
                                  (byte) INT_103, (byte) INT_104, (byte) INT_105},
                      all, SHORT_FORM);
  }
}
