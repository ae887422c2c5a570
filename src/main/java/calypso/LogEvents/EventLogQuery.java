package calypso.LogEvents;

import calypso.SessionStore;
import calypso.ValidationException;
import calypso.LogEvents.Events.MediumLogEvent;
import calypso.LogEvents.Events.SimpleLogEvent;
import calypso.LogEvents.Events.TimedMessageEvent;

import java.util.Vector;

/**
 * The event log queries of the event tables: all events, sessions, timed events, errors
 * and warnings, each built into one event class whose headerCodes() are the table's
 * columns. From and to bound RECEIVED; a key (a device id or a name) narrows the rows
 * unless the query is asked for all of them. EventQuery is the same query under another name.
 */
public class EventLogQuery extends LogEventFilter
{
  /** Whether the no-argument getters ignore the key. */
  protected boolean all = true;

  public EventLogQuery()
  {
    super();
  }

  public EventLogQuery(SessionStore logSource)
  {
    super(logSource);
  }

  public EventLogQuery(SessionStore logSource, boolean all)
  {
    super(logSource);
    this.all = all;
  }

  public EventLogQuery(SessionStore logSource, boolean all, String fromDate, String toDate)
  {
    super(logSource, fromDate, toDate);
    this.all = all;
  }

  public EventLogQuery(SessionStore logSource, String fromDate, String toDate)
  {
    super(logSource, fromDate, toDate);
  }

  public EventLogQuery(SessionStore logSource, String key)
  {
    super(logSource);
    this.key = key;
    this.all = false;
  }

  public EventLogQuery(SessionStore logSource, String key, String fromDate, String toDate)
  {
    super(logSource, fromDate, toDate);
    this.key = key;
    this.all = false;
  }

  /** The columns of the events: the all-events columns (MediumLogEvent). */
  public Vector getEventColumns()
  {
    return new MediumLogEvent().headerCodes();
  }

  public Vector getEvents() throws ValidationException
  {
    return getEvents(all);
  }

  /** Every event of the log, as MediumLogEvents; with all set the key is ignored. */
  public Vector getEvents(boolean all) throws ValidationException
  {
    return readEvents(null, all, MEDIUM_FORM);
  }

  public Vector getSessionColumns()
  {
    return new SimpleLogEvent().headerCodes();
  }

  /** The log-in and log-out events, each as one half of a session (SimpleLogEvent). */
  public Vector getSessions() throws ValidationException
  {
    return readEvents(new byte[] {BYTE_32, BYTE_33}, all, SESSION_FORM);
  }

  public Vector getTimedColumns()
  {
    return new TimedMessageEvent().headerCodes();
  }

  /** Every event of the log, as TimedMessageEvents (the record layout PacketBuilder writes). */
  public Vector getTimedEvents(boolean all) throws ValidationException
  {
    return readEvents(null, all, TIMED_FORM);
  }

  /** The error columns: those of LogEventSelector.getErrorEventColumns. */
  public Vector getErrorColumns()
  {
    return new TimedMessageEvent().headerCodes();
  }

  /** The log-in failures (LogEventSelector.getLoginFailureEvents), as TimedMessageEvents. */
  public Vector getErrorRows() throws ValidationException
  {
    return readEvents(new byte[] {BYTE_48}, all, TIMED_FORM);
  }

  public Vector getWarningColumns()
  {
    return new MediumLogEvent().headerCodes();
  }

  /** The devices that disappeared (LogEventSelector.getDeviceDisappearedEvents), as MediumLogEvents. */
  public Vector getWarningRows() throws ValidationException
  {
    return readEvents(new byte[] {BYTE_18, BYTE_20, BYTE_22, BYTE_24, BYTE_26}, all, MEDIUM_FORM);
  }
}
