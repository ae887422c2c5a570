package calypso;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * The event table models over an event log that the test hands in: load() turns its rows
 * into table rows, a header click of SelectableTable sorts and redraws, the "all" key filters.
 */
public class EventTablesTest {

    /** Counts the events a model sends its table. */
    static class EventCounter implements TableModelListener {
        int count;

        public void tableChanged(TableModelEvent e) { count++; }
    }

    static final String RECEIVED = "2024-05-06 07:08:09";
    TestStore store = new TestStore();

    /** ErrorEventModel (SearchResultsDialog's second view): no rows before load, then one per log row. */
    @Test
    public void loadTurnsTheLogRowsIntoTableRows() throws Exception {
        store.addEvent(48, 42, "operator", "station 7", RECEIVED);
        store.addEvent(48, 43, "guest", "station 8", RECEIVED);
        ErrorEventModel model = new ErrorEventModel(store);
        EventCounter counter = new EventCounter();
        model.addTableModelListener(counter);
        assertEquals(7, model.getColumnCount());
        assertEquals(0, model.getRowCount());

        model.load();

        assertEquals(1, counter.count);
        assertEquals(2, model.getRowCount());
        assertEquals("operator", model.getValueAt(0, 2));
        assertEquals("43", model.getValueAt(1, 5));
        assertEquals("station 8", model.getValueAt(1, 6));
    }

    /**
     * A header click sorts once and redraws; with two rows or more the sort asks
     * Class.forName("") for its class literals (a hidden string) and stops unsorted.
     */
    @Test
    public void headerClickSortsAndRedrawsAsFarAsTheClassLiteralsLet() throws Exception {
        store.addEvent(18, 42, "sam 1", "", RECEIVED);
        StatusFilterTable model = new StatusFilterTable(store);
        model.load();
        SelectableTable table = new SelectableTable(model);
        EventCounter counter = new EventCounter();
        model.addTableModelListener(counter);

        clickHeader(table);
        assertEquals(1, counter.count);
        assertEquals(1, table.getRowCount());

        store.addEvent(18, 41, "sam 0", "", RECEIVED);
        model.load();
        counter.count = 0;
        try {
            clickHeader(table);
            fail("the class literals are hidden");
        } catch (NoClassDefFoundError e) {
            // Class.forName("")
        }
        assertEquals(0, counter.count);
        assertEquals("sam 1", table.getValueAt(0, 3));
    }

    /** StatusFilterTable's "all" key "" (QueryDialog's first choice) with dates runs the all-devices query. */
    @Test
    public void allKeyFiltersEveryDeviceByDate() throws Exception {
        store.addEvent(18, 42, "sam 1", "", RECEIVED);
        StatusFilterTable model = new StatusFilterTable(store);
        assertEquals(0, model.getRowCount());

        model.loadFiltered("", "2024-01-01 00:00:00", "2024-12-31 00:00:00");

        assertEquals(1, model.getRowCount());
        assertEquals("2A", model.getValueAt(0, 2));
        assertEquals(Arrays.asList(18, 20, 22, 24, 26, "2024-01-01 00:00:00", "2024-12-31 00:00:00"),
                Arrays.asList(store.params));
    }

    private static void clickHeader(SelectableTable table) {
        JTableHeader header = table.getTableHeader();
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0L, 0, 10, 5, 1, false));
    }
}
