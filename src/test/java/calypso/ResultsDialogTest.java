package calypso;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResultsDialogTest {

    /** An event log holding one row (code 17, device 42), which it gives for every query. */
    static class LogStore implements SessionStore, Lifecycle, Connectable {
        int queries = 0;

        public Vector queryRows(String sql, Vector columns) {
            return queryRowsWithArgs(sql, new Object[0], columns);
        }

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) {
            queries++;
            String[] values = { "17", "42", "station 1", "", "2024-05-06 07:08:09" };
            Vector row = new Vector();
            for (int c = 0; c < columns.size(); c++)
                row.add(values[c]);
            Vector rows = new Vector();
            rows.add(row);
            return rows;
        }

        public void setAutoCommit(boolean autocommit) {}
        public void commit() {}
        public void rollback() {}
        public boolean verifyToken(String sql) { return true; }
        public boolean updateRow(String sql) { return true; }
        public boolean execute(String sql, Object[] params) { return true; }
        public boolean insertRow(Vector seq) { return true; }
    }

    LogStore store = new LogStore();
    ResultsDialog dialog;

    @Before
    public void openDialog() throws Exception {
        dialog = new ResultsDialog(null, store, false);
    }

    @After
    public void closeDialog() {
        dialog.dispose();
    }

    /** The refresh button fills the table with the event rows of the selected list item; the panel's resize fits its column. */
    @Test
    public void refreshShowsTheRowsOfTheSelectedItem() {
        assertEquals(0, store.queries);
        assertEquals(0, dialog.resultTable.getRowCount());
        dialog.itemList.setSelectedIndex(2);
        dialog.exportButton.doClick();
        assertEquals(1, store.queries);
        assertEquals(1, dialog.resultTable.getRowCount());
        assertTrue(dialog.resultTable.getValueAt(0, 0).toString().contains("2A"));

        dialog.tableScroll.setSize(600, 300);
        dialog.handleResize(null);
        assertEquals(600, dialog.resultTable.getColumnModel().getColumn(0).getPreferredWidth());
    }

    /** The query dialogs' date bounds: either may be left out, the first may not come after the last. */
    @Test
    public void dateRangeChecksItsBounds() {
        assertTrue(dialog.validateDateRange("", "2024-05-06 00:00:00"));
        assertTrue(dialog.validateDateRange("2024-05-06 00:00:00", "2024-05-07 23:59:59"));
        assertFalse(dialog.validateDateRange("2024-05-07 00:00:00", "2024-05-06 23:59:59"));
        try {
            dialog.validateDateRange("6.5.2024", "2024-05-07 23:59:59");
            fail("no timestamp");
        } catch (IllegalArgumentException expected) {
        }
    }
}
