package calypso;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import calypso.Network.NetworkWorker;
import calypso.Utilities.table.GroupedTableHeader;

public class DetailPanelsTest {

    /** The store as the panels take it: the main window's connection is a Lifecycle2. */
    static class PanelStore extends TestStore implements Lifecycle2 {
    }

    /** A worker that keeps the ids it is asked the token of, and answers with one token. */
    static class TokenWorker extends NetworkWorker {
        Vector asked = new Vector();

        TokenWorker() {
            super(null);
        }

        public String requestToken(String id) {
            asked.add(id);
            return "5";
        }
    }

    static Vector row(JTable table, int index) {
        Vector values = new Vector();
        for (int c = 0; c < table.getModel().getColumnCount(); c++)
            values.add(table.getModel().getValueAt(index, c));
        return values;
    }

    static Vector column(JTable table, int index) {
        Vector values = new Vector();
        for (int r = 0; r < table.getModel().getRowCount(); r++)
            values.add(table.getModel().getValueAt(r, index));
        return values;
    }

    /**
     * A report's panel shows the record's id, type and page, its rows, the last detail row's
     * value and the name of the host that the token names; a record given by value asks the
     * token of its own id, not of the key shown before.
     */
    @Test
    public void recordDetailPanelShowsTheReportAndAsksTheTokenOfItsKey() throws Exception {
        PanelStore store = new PanelStore();
        HashMap first = new HashMap();
        first.put("", "7");          // the report's columns are hidden ("")
        first.put("NAME", "hub");
        store.addRow(first);
        HashMap second = new HashMap();
        second.put("", "9");
        store.addRow(second);
        TokenWorker worker = new TokenWorker();
        RecordDetailPanel panel = new RecordDetailPanel(store, worker);

        panel.setCaption("42");
        assertEquals(Arrays.asList(new Object[] { "2A", "", "7" }), column(panel.infoTable, 1));
        assertEquals(2, panel.innerTable.getRowCount());
        assertEquals(Arrays.asList(new Object[] { " 9", "9", " 9", "9" }), row(panel.innerTable, 1));
        assertEquals("9", panel.summaryLabel.getText());
        assertEquals("hub", panel.valueLabel.getText());

        ReportRecord other = new ReportRecord(store, "43", true);
        other.load();
        panel.setValue(other);
        assertEquals(Arrays.asList(new Object[] { "42", "43" }), worker.asked);
        assertEquals("2B", panel.infoTable.getModel().getValueAt(0, 1));
    }

    /**
     * A host's result panel shows its summary and sessions, and its history under the grouped
     * header only for a version whose minor number is over 2; a second key replaces the rows.
     */
    @Test
    public void resultPanelShowsSummarySessionsAndHistory() {
        PanelStore store = new PanelStore();
        HashMap host = new HashMap();
        host.put("VERSION", "2.3.1.0");
        host.put("NAME", "hub");
        host.put("TITLE", "core");
        host.put("LOCATION", "lab");
        host.put("SESSION_NUMBER", "007");
        host.put("PEER_ID", "255");
        host.put("PEER_NUMBER", "2");
        host.put("STATE", "open");
        host.put("", "16");          // the history's columns are hidden ("")
        store.addRow(host);
        ResultPanel panel = new ResultPanel(store);

        panel.setCaption("42");
        assertEquals(Arrays.asList(new Object[] { "2A", "hub", "core", "lab" }), column(panel.summaryTable, 1));
        assertEquals(1, panel.detailTable.getRowCount());
        assertEquals(Arrays.asList(new Object[] { "7", "FF", "2", "open" }), row(panel.detailTable, 0));
        assertTrue(panel.historyScroll.isVisible());
        assertEquals(Arrays.asList(new Object[] { "2A", "16", "16", "10" }), row(panel.historyTable, 0));
        assertTrue(panel.historyTable.getTableHeader() instanceof GroupedTableHeader);

        host.put("VERSION", "2.1.0.0");
        panel.setCaption("43");
        assertFalse(panel.historyScroll.isVisible());
        assertEquals(1, panel.detailTable.getRowCount());
        assertEquals("2B", panel.summaryTable.getValueAt(0, 1));
    }
}
