package calypso;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResultsDialogTest {

    TestStore store = new TestStore();
    ResultsDialog dialog;

    @Before
    public void openDialog() throws Exception {
        store.addEvent(17, 42L, "station 1", "", "2024-05-06 07:08:09");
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
        dialog.refreshButton.doClick();
        assertEquals(1, store.queries);
        assertEquals(1, dialog.resultTable.getRowCount());
        assertTrue(dialog.resultTable.getValueAt(0, 0).toString().contains("2A"));

        dialog.tableScroll.setSize(600, 300);
        dialog.handleResize(null);
        assertEquals(600, dialog.resultTable.getColumnModel().getColumn(0).getPreferredWidth());
    }

    /** The all-events item shows the device id in hex and the name as it is, even a number. */
    @Test
    public void allEventsShowOnlyTheIdInHex() {
        store.rows.clear();
        store.addEvent(17, 43L, "100", "", "2024-05-06 07:08:09");
        dialog.itemList.setSelectedIndex(2);
        dialog.refreshButton.doClick();
        assertTrue(dialog.resultTable.getValueAt(0, 0).toString().endsWith(" 2B 100"));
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
