package calypso.LogEvents;

import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

/**
 * The status lists of the diagnostic summary (EventListTableModel.setRowOrder): each runs
 * the event log query for the device status codes (appeared and disappeared, as
 * LogEventSelector names them) and gives MediumLogEvents. The single lists all give the
 * same events.
 */
public class StatusEvents extends LogEventFilter
{
  public StatusEvents(SessionStore logSource)
  {
    super(logSource);
  }

  private Vector statusEvents() throws ValidationException
  {
    return readEvents(new byte[] {BYTE_17, BYTE_18, BYTE_19, BYTE_20, BYTE_21,
                                  BYTE_22, BYTE_23, BYTE_24, BYTE_25, BYTE_26},
                      true, MEDIUM_FORM);
  }

  public Vector channelStatuses() throws ValidationException
  {
    return statusEvents();
  }

  public Vector digitizerStatuses() throws ValidationException
  {
    return statusEvents();
  }

  public Vector qualityControls() throws ValidationException
  {
    return statusEvents();
  }

  public Vector ptData() throws ValidationException
  {
    return statusEvents();
  }

  public Vector ctData() throws ValidationException
  {
    return statusEvents();
  }

  public Vector seohLq() throws ValidationException
  {
    return statusEvents();
  }

  public Vector seohNc() throws ValidationException
  {
    return statusEvents();
  }

  public Vector maskEvents() throws ValidationException
  {
    return statusEvents();
  }

  public Vector sohRequests() throws ValidationException
  {
    return statusEvents();
  }

  public Vector requestData() throws ValidationException
  {
    return statusEvents();
  }
}
