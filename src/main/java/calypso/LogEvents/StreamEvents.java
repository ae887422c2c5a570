package calypso.LogEvents;

import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

/**
 * The event stream lists of the diagnostic summary (EventListTableModel.setRowOrder): each
 * runs the event log query over every code and gives MediumLogEvents, narrowed to a key
 * (a device id or a name) when one is given. The single lists all give the same events.
 */
public class StreamEvents extends LogEventFilter
{
  private boolean all;

  public StreamEvents(SessionStore logSource, boolean all)
  {
    super(logSource);
    this.all = all;
  }

  public StreamEvents(SessionStore logSource, String key)
  {
    super(logSource);
    this.key = key;
    this.all = false;
  }

  private Vector streamEvents() throws ValidationException
  {
    return readEvents(null, all, MEDIUM_FORM);
  }

  public Vector cors() throws ValidationException
  {
    return streamEvents();
  }

  public Vector gaps() throws ValidationException
  {
    return streamEvents();
  }

  public Vector channelChanges() throws ValidationException
  {
    return streamEvents();
  }

  public Vector streamEnds() throws ValidationException
  {
    return streamEvents();
  }

  public Vector digitizerTime() throws ValidationException
  {
    return streamEvents();
  }
}
