package calypso.LogEvents;

import calypso.CheckException;
import calypso.SessionStore;
import calypso.Settings;
import calypso.ValidationException;
import calypso.LogEvents.Events.DetailedEvent;
import calypso.LogEvents.Events.FullLogEvent;
import calypso.LogEvents.Events.MediumLogEvent;
import calypso.LogEvents.Events.RowSource;
import calypso.LogEvents.Events.ShortLogEvent;
import calypso.LogEvents.Events.SimpleLogEvent;
import calypso.LogEvents.Events.TimedMessageEvent;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * The base of the event log queries: reads the rows of the event log table that
 * PacketReceiver fills (EVENT_LOG) through a SessionStore, between two optional dates on
 * RECEIVED and for one optional key, and builds each row into an event (a RowSource) the
 * way the event's (source, fields, text) constructor and its getters read it.
 */
public class LogEventFilter implements EventConstants
{
  /** The event classes a row is built into. */
  protected static final int SHORT_FORM = 0;
  protected static final int MEDIUM_FORM = 1;
  protected static final int DETAILED_FORM = 2;
  protected static final int FULL_FORM = 3;
  protected static final int TIMED_FORM = 4;
  protected static final int SESSION_FORM = 5;

  static final String SELECT_EVENTS =
    "SELECT EVENT_CODE, DEVICE_ID, EVENT_TEXT, EVENT_TRAILER, RECEIVED FROM EVENT_LOG";

  protected SessionStore logSource;
  protected String fromDate;
  protected String toDate;
  /** A device id (a decimal number) or a name (EVENT_TEXT) the rows must have; "" for any. */
  protected String key = "";

  public LogEventFilter(SessionStore logSource, String fromDate, String toDate)
  {
    this.logSource = logSource;
    this.fromDate = fromDate;
    this.toDate = toDate;
  }

  public LogEventFilter(SessionStore logSource)
  {
    this(logSource, "", "");
  }

  public LogEventFilter()
  {
    this(null);
  }

  /**
   * The events of the given codes, each built into the event class that its own code
   * stands for (see formOf); an empty Vector when there is no store or the query fails.
   */
  protected Vector parseEvents(byte[] codes)
  {
    Vector events = new Vector(0);
    try
    {
      Vector rows = readRows(codes, true);
      for (int i = 0; i < rows.size(); i++)
      {
        Vector row = (Vector) rows.get(i);
        events.add(buildEvent(row, formOf(codeOf(row))));
      }
    }
    catch (CheckException e)
    {
      System.err.println(e);
    }
    return events;
  }

  /** The rows of the given codes (null for all), each built into the given event class. */
  protected Vector readEvents(byte[] codes, boolean all, int form) throws ValidationException
  {
    Vector events = new Vector(0);
    try
    {
      Vector rows = readRows(codes, all);
      for (int i = 0; i < rows.size(); i++)
      {
        events.add(buildEvent((Vector) rows.get(i), form));
      }
    }
    catch (CheckException e)
    {
      throw new ValidationException(e.getMessage());
    }
    return events;
  }

  /**
   * Runs the query: the rows of the given codes (null for all) received between the
   * dates that are not "", and, unless all is set, of the key. Every value goes in as a
   * parameter.
   */
  protected Vector readRows(byte[] codes, boolean all) throws CheckException
  {
    if (logSource == null)
    {
      return new Vector(0);
    }
    StringBuffer sql = new StringBuffer(SELECT_EVENTS);
    Vector params = new Vector(0);
    String joint = " WHERE ";
    if (codes != null && codes.length > 0)
    {
      sql.append(joint).append("EVENT_CODE IN (");
      for (int i = 0; i < codes.length; i++)
      {
        sql.append(i == 0 ? "?" : ", ?");
        params.add(Integer.valueOf(codes[i] & 0xff));
      }
      sql.append(")");
      joint = " AND ";
    }
    if (fromDate != null && !fromDate.equals(""))
    {
      sql.append(joint).append("RECEIVED >= ?");
      params.add(fromDate);
      joint = " AND ";
    }
    if (toDate != null && !toDate.equals(""))
    {
      sql.append(joint).append("RECEIVED <= ?");
      params.add(toDate);
      joint = " AND ";
    }
    if (!all && key != null && !key.trim().equals(""))
    {
      try
      {
        params.add(Long.valueOf(Long.parseLong(key.trim())));
        sql.append(joint).append("DEVICE_ID = ?");
      }
      catch (NumberFormatException e)
      {
        params.add(key.trim());
        sql.append(joint).append("EVENT_TEXT = ?");
      }
    }
    sql.append(" ORDER BY RECEIVED");

    Vector columns = new Vector(5);
    columns.add("EVENT_CODE");
    columns.add("DEVICE_ID");
    columns.add("EVENT_TEXT");
    columns.add("EVENT_TRAILER");
    columns.add("RECEIVED");
    return logSource.queryRowsWithArgs(sql.toString(), params.toArray(), columns);
  }

  /**
   * The event class a code stands for, as the callers of LogEventSelector show them: the
   * device codes in the all-events columns (MediumLogEvent), the log-in, log-out and
   * switch codes in the database-merge columns (DetailedEvent), the message code in the
   * password columns (FullLogEvent), the log-in failure code in the error columns
   * (TimedMessageEvent), the user and administrator switches in the session columns
   * (ShortLogEvent); any other code in the all-events columns.
   */
  protected static int formOf(int code)
  {
    switch (code)
    {
      case BYTE_32:
      case BYTE_33:
      case BYTE_34:
        return DETAILED_FORM;
      case BYTE_35:
        return FULL_FORM;
      case BYTE_48:
        return TIMED_FORM;
      case BYTE_85:
      case BYTE_86:
        return SHORT_FORM;
      default:
        return MEDIUM_FORM;
    }
  }

  /**
   * Builds one row (code, device id, text, trailer, received) into an event: fields[0] the
   * code, [1] the code's text (codes), [2] the date, then the values in the order of the
   * event's getters; the password texts and other values the table has no column for are "".
   */
  protected static RowSource buildEvent(Vector row, int form)
  {
    int code = codeOf(row);
    // codes 17 to 26 (the devices appeared and disappeared) are texts 11 to 20, the log-in
    // and log-out codes 32 and 33 texts 71 and 72; other codes have no text
    String message = (code >= BYTE_17 && code <= BYTE_26) ? codes[code - 6]
      : (code == BYTE_32 || code == BYTE_33) ? codes[code + 39] : "";
    String device = textOf(row.get(1));
    String name = textOf(row.get(2));
    String trailer = textOf(row.get(3));
    String date = dateOf(textOf(row.get(4)));
    Vector fields = new Vector(0);

    if (form == SESSION_FORM)
    {
      // time logged in, time logged out, user name, station, duration, login type, logout type
      boolean login = (code != BYTE_33);
      fields.add(login ? date : "");
      fields.add(login ? "" : date);
      fields.add(name);
      fields.add(trailer);
      fields.add("");
      fields.add(login ? message : "");
      fields.add(login ? "" : message);
      return new SimpleLogEvent(message, fields, name);
    }

    fields.add(String.valueOf((char) code));
    fields.add(message);
    fields.add(date);
    switch (form)
    {
      case SHORT_FORM:
        return new ShortLogEvent(message, fields, name);
      case TIMED_FORM:
        // user name, old and new password (not in the log), station id, changed by
        fields.add(name);
        fields.add("");
        fields.add("");
        fields.add(device);
        fields.add(trailer);
        return new TimedMessageEvent(message, fields, name);
      case DETAILED_FORM:
      case FULL_FORM:
        // device id, old name, new name, changed at, changed by
        fields.add(device);
        fields.add(name);
        fields.add(trailer);
        fields.add("");
        fields.add("");
        if (form == FULL_FORM)
        {
          return new FullLogEvent(message, fields, name);
        }
        return new DetailedEvent(message, fields, name);
      default:
        // device id, device name
        fields.add(device);
        fields.add(name);
        return new MediumLogEvent(message, fields, name);
    }
  }

  private static int codeOf(Vector row)
  {
    try
    {
      return Integer.parseInt(textOf(row.get(0)).trim());
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  private static String textOf(Object value)
  {
    return (value == null) ? "" : value.toString();
  }

  /** A RECEIVED value in the program's date format, the way the events write their dates. */
  private static String dateOf(String received)
  {
    try
    {
      return Settings.dateFormat.format(Timestamp.valueOf(received.trim()));
    }
    catch (IllegalArgumentException e)
    {
      return received;
    }
  }
}
