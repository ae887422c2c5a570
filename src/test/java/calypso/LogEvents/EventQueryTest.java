package calypso.LogEvents;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import calypso.SessionStore;
import calypso.Settings;
import calypso.LogEvents.Events.FullLogEvent;
import calypso.LogEvents.Events.MediumLogEvent;
import calypso.LogEvents.Events.RowSource;
import calypso.LogEvents.Events.TimedMessageEvent;

public class EventQueryTest {

    /** An event log that answers every query with its rows, in the columns asked for, and keeps the query. */
    static class LogStore implements SessionStore {
        Vector rows = new Vector();
        String sql;
        Object[] params;

        void add(int code, long device, String text, String trailer, String received) {
            HashMap row = new HashMap();
            row.put("EVENT_CODE", "" + code);
            row.put("DEVICE_ID", "" + device);
            row.put("EVENT_TEXT", text);
            row.put("EVENT_TRAILER", trailer);
            row.put("RECEIVED", received);
            rows.add(row);
        }

        public Vector queryRows(String sql, Vector columns) {
            return queryRowsWithArgs(sql, new Object[0], columns);
        }

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) {
            this.sql = sql;
            this.params = params;
            Vector result = new Vector();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = new Vector();
                for (int c = 0; c < columns.size(); c++)
                    row.add(((HashMap) rows.get(i)).get(columns.get(c)));
                result.add(row);
            }
            return result;
        }

        public void setAutoCommit(boolean autocommit) {}
        public void commit() {}
        public void rollback() {}
        public boolean verifyToken(String sql) { return true; }
        public boolean updateRow(String sql) { return true; }
        public boolean execute(String sql, Object[] params) { return true; }
        public boolean insertRow(Vector seq) { return true; }
    }

    static final String RECEIVED = "2024-05-06 07:08:09";
    LogStore store = new LogStore();

    String date() {
        return Settings.dateFormat.format(Timestamp.valueOf(RECEIVED));
    }

    /** Each row of the log becomes an event whose values fill the columns the query names. */
    @Test
    public void rowsBecomeEventsInTheQueryColumns() throws Exception {
        store.add(17, 42L, "station 1", "", RECEIVED);
        EventQuery query = new EventQuery(store);
        Vector events = query.events(true);

        assertEquals(0, store.params.length);
        assertEquals(1, events.size());
        RowSource event = (RowSource) events.get(0);
        assertTrue(event instanceof MediumLogEvent);
        assertEquals(query.columnNames().size(), event.rowValues().size());
        assertEquals(Arrays.asList(new Object[] { date(), EventConstants.codes[17], "42", "station 1" }),
                event.rowValues());
    }

    /** The dates and the key of a filtered query go in as parameters; a name key matches the text. */
    @Test
    public void filteredQueryBindsItsBoundsAndKey() throws Exception {
        store.add(48, 7L, "smith", "desk", RECEIVED);
        Vector events = new EventLogQuery(store, "smith", "2024-05-01 00:00:00", "2024-05-31 00:00:00").getErrorRows();

        assertEquals(Arrays.asList(new Object[] { Integer.valueOf(48), "2024-05-01 00:00:00", "2024-05-31 00:00:00", "smith" }),
                Arrays.asList(store.params));
        assertTrue(store.sql.contains("RECEIVED >= ?") && store.sql.contains("RECEIVED <= ?")
                && store.sql.contains("EVENT_TEXT = ?"));
        assertEquals(Arrays.asList(new Object[] { date(), EventConstants.codes[48], "smith", "", "", "7", "desk" }),
                ((RowSource) events.get(0)).rowValues());
    }

    /** LogEventSelector builds each row into the event class of the row's own code. */
    @Test
    public void selectorChoosesTheEventClassByCode() {
        store.add(35, 1L, "old", "new", RECEIVED);
        store.add(48, 2L, "smith", "desk", RECEIVED);
        Vector events = new LogEventSelector(store).getMessageEvents();

        assertEquals(Arrays.asList(new Object[] { Integer.valueOf(35) }), Arrays.asList(store.params));
        assertTrue(events.get(0) instanceof FullLogEvent);
        assertEquals("1", ((FullLogEvent) events.get(0)).getStatusText());
        assertTrue(events.get(1) instanceof TimedMessageEvent);
    }
}
