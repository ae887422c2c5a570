package calypso.LogEvents;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import calypso.Settings;
import calypso.TestStore;
import calypso.LogEvents.Events.FullLogEvent;
import calypso.LogEvents.Events.MediumLogEvent;
import calypso.LogEvents.Events.RowSource;
import calypso.LogEvents.Events.TimedMessageEvent;

public class EventQueryTest {

    static final String RECEIVED = "2024-05-06 07:08:09";
    TestStore store = new TestStore();

    String date() {
        return Settings.dateFormat.format(Timestamp.valueOf(RECEIVED));
    }

    /**
     * Each row of the log becomes an event whose values fill the columns the query names; its
     * text is its code's (17, SAM appeared, is text 11; 32, the log-in, text 71).
     */
    @Test
    public void rowsBecomeEventsInTheQueryColumns() throws Exception {
        store.addEvent(17, 42L, "station 1", "", RECEIVED);
        EventQuery query = new EventQuery(store);
        Vector events = query.events(true);

        assertEquals(0, store.params.length);
        assertEquals(1, events.size());
        RowSource event = (RowSource) events.get(0);
        assertTrue(event instanceof MediumLogEvent);
        assertEquals(query.columnNames().size(), event.rowValues().size());
        assertEquals(Arrays.asList(new Object[] { date(), EventConstants.MESSAGES[11], "42", "station 1" }),
                event.rowValues());

        store.rows.clear();
        store.addEvent(32, 43L, "smith", "", RECEIVED);
        assertEquals(EventConstants.MESSAGES[71], ((RowSource) query.events(true).get(0)).rowValues().get(1));
    }

    /** The dates and the key of a filtered query go in as parameters; a name key matches the text. */
    @Test
    public void filteredQueryBindsItsBoundsAndKey() throws Exception {
        store.addEvent(48, 7L, "smith", "desk", RECEIVED);
        Vector events = new EventLogQuery(store, "smith", "2024-05-01 00:00:00", "2024-05-31 00:00:00").getErrorRows();

        assertEquals(Arrays.asList(new Object[] { Integer.valueOf(48), "2024-05-01 00:00:00", "2024-05-31 00:00:00", "smith" }),
                Arrays.asList(store.params));
        assertTrue(store.sql.contains("RECEIVED >= ?") && store.sql.contains("RECEIVED <= ?")
                && store.sql.contains("EVENT_TEXT = ?"));
        assertEquals(Arrays.asList(new Object[] { date(), "", "smith", "", "", "7", "desk" }),
                ((RowSource) events.get(0)).rowValues());
    }

    /** LogEventSelector builds each row into the event class of the row's own code. */
    @Test
    public void selectorChoosesTheEventClassByCode() {
        store.addEvent(35, 1L, "old", "new", RECEIVED);
        store.addEvent(48, 2L, "smith", "desk", RECEIVED);
        Vector events = new LogEventSelector(store).getMessageEvents();

        assertEquals(Arrays.asList(new Object[] { Integer.valueOf(35) }), Arrays.asList(store.params));
        assertTrue(events.get(0) instanceof FullLogEvent);
        assertEquals("1", ((FullLogEvent) events.get(0)).getStatusText());
        assertTrue(events.get(1) instanceof TimedMessageEvent);
    }
}
