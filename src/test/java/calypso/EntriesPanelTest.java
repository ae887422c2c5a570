package calypso;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The entries panel: merging the ids that list moves give, and what it reports changed. */
public class EntriesPanelTest {

    @Test
    public void mergeAddsAndRemovesPerCategoryAndCommitWritesBack() {
        Vector entries = new Vector();
        entries.add(new Vector(Arrays.asList("5", "0", "1")));
        EntriesPanel panel = new EntriesPanel((EditDialog) null, entries, new TestStore());
        assertFalse(panel.isChanged());

        panel.mergeEntries(new Vector(Arrays.asList("6", "5")), true, 0); // 5 is there already
        panel.mergeEntries(new Vector(Arrays.asList("6")), true, 1);
        assertEquals(2, panel.models[0].getRowCount());
        assertEquals(1, panel.models[1].getRowCount());
        assertTrue(panel.hasChanges());
        assertFalse(panel.isDirty());

        panel.mergeEntries(new Vector(Arrays.asList("6")), false, 0);
        panel.mergeEntries(new Vector(Arrays.asList("6")), false, 1);
        assertFalse(panel.isChanged());

        panel.models[0].setValueAt(Boolean.FALSE, 0, 1);
        assertTrue(panel.isDirty());
        assertTrue(panel.commitAndCheck());
        assertEquals(1, entries.size());
        assertEquals(Arrays.asList("5", Integer.valueOf(0), Boolean.FALSE), entries.get(0));
        assertEquals(Arrays.asList(Boolean.FALSE), panel.getEntryOptions());

        assertTrue(panel.models[0].isCellEditable(0, 1));
        panel.lockEditing();
        assertFalse(panel.models[0].isCellEditable(0, 1));
    }
}
