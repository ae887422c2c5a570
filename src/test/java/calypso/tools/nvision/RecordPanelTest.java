package calypso.tools.nvision;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import calypso.TestStore;

public class RecordPanelTest {

    /**
     * The hidden column-title list leaves the panel's table without columns and stops its set-up; with
     * the five columns and the choices handed in, records are added (numbered), updated from the form
     * and deleted, the records after a deleted one renumbered. A save that the database refuses leaves
     * the edits marked unsaved.
     */
    @Test
    public void recordsAddedUpdatedDeleted() {
        TestStore store = new TestStore();
        Vector items = new Vector();
        RecordPanel panel = new RecordPanel(items, "", "", store, RecordPanel.MODE_SECONDARY);
        assertEquals(0, panel.table.getColumnCount());

        Vector columns = new Vector();
        for (int i = 0; i < 5; i++)
            columns.add("c" + i);
        DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        model.setDataVector(new Vector(), columns);
        panel.mainCombo.addItem("item");
        panel.categoryCombo.addItem("first");
        panel.categoryCombo.addItem("second");
        panel.subcategoryLabels.add("sub");
        panel.subcategoryCombo.setSelectedIndex(0);
        panel.optionLabels.add("option");
        panel.optionsCombo.setSelectedIndex(0);

        panel.categoryCombo.setSelectedIndex(0);
        assertTrue(RecordPanel.runAddRecord(panel));
        assertTrue(RecordPanel.runAddRecord(panel));
        assertEquals("1", model.getValueAt(0, 0));
        assertEquals("2", model.getValueAt(1, 0));
        assertTrue(panel.isModified());

        panel.table.setRowSelectionInterval(1, 1);
        panel.categoryCombo.setSelectedIndex(1);
        RecordPanel.runUpdateRecord(panel);
        assertEquals("second", model.getValueAt(1, 1));
        assertEquals("option", model.getValueAt(1, 4));

        panel.table.setRowSelectionInterval(0, 0);
        RecordPanel.runDeleteRows(panel);
        assertEquals("1", model.getValueAt(0, 0));
        assertEquals("second", model.getValueAt(0, 1));
        assertEquals("", model.getValueAt(1, 0));

        items.add(new Vector(Arrays.asList("ds", "item")));
        store.failing = true;
        panel.saveChanges();
        assertTrue(panel.isModified());
    }
}
