package calypso.LogEvents;

import calypso.SessionStore;
import calypso.ValidationException;
import calypso.LogEvents.Events.FullLogEvent;

import java.util.Vector;

/**
 * The audit query of the event log: every event as a FullLogEvent (device id, old and new
 * name, changed at and by). From and to bound RECEIVED; a key (a device id or a name)
 * narrows the rows unless all of them are asked for.
 */
public class AuditEventQuery extends LogEventFilter
{
  public AuditEventQuery()
  {
    super();
  }

  public AuditEventQuery(SessionStore logSource)
  {
    super(logSource);
  }

  public AuditEventQuery(SessionStore logSource, String fromDate, String toDate)
  {
    super(logSource, fromDate, toDate);
  }

  public AuditEventQuery(SessionStore logSource, String key)
  {
    super(logSource);
    this.key = key;
  }

  public AuditEventQuery(SessionStore logSource, String fromDate, String toDate, String key)
  {
    super(logSource, fromDate, toDate);
    this.key = key;
  }

  public Vector getAuditColumns()
  {
    return new FullLogEvent().headerCodes();
  }

  /** The events as FullLogEvents; with all set the key is ignored. */
  public Vector getAuditEvents(boolean all) throws ValidationException
  {
    return readEvents(null, all, FULL_FORM);
  }
}
