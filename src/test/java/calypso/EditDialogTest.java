package calypso;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The account editor. Its content pane's BorderLayout constraint is hidden (""), so the
 * program's constructor stops there; the list moves are tested on the half-built editor,
 * whose tab buttons are wired before that step (the entries panel, built after it, is built
 * here as the rest of initComponents would).
 */
public class EditDialogTest {

    /** An account whose third list (tab 2, left) holds two items; the database's flags allow entries. */
    static class AccountStore extends TestStore {
        AccountStore() {
            Map row = new HashMap();
            row.put("NAME", "alice");
            row.put("PASSWORD", "abcdefg");
            row.put("FLAGS", "1");
            addRow(row);
        }

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
            if (!sql.contains("USER_LISTS"))
                return super.queryRowsWithArgs(sql, params, columns);
            Vector rows = new Vector();
            if (params[1].equals(Integer.valueOf(2))) {
                rows.add(new Vector(Arrays.asList("b-item", "2")));
                rows.add(new Vector(Arrays.asList("a-item", "1")));
            }
            return rows;
        }

        /** The rows the save inserted into USER_ENTRIES. */
        Vector entryInserts = new Vector();

        public boolean execute(String sql, Object[] params) {
            if (sql.startsWith("INSERT INTO USER_ENTRIES"))
                entryInserts.add(Arrays.asList(params));
            return true;
        }
    }

    static class HalfBuiltEditDialog extends EditDialog {
        HalfBuiltEditDialog(MainFrame2 frame, Lifecycle store) throws ValidationException {
            super(frame, store, false, 1, null);
        }

        void initComponents() throws Exception {
            try {
                super.initComponents();
            } catch (IllegalArgumentException hiddenConstraint) {
                entryPanel = new EntriesPanel(this, record.getEntries(), record.database);
            }
        }
    }

    @Test
    public void hiddenLayoutConstraintStopsTheEditor() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                new EditDialog(new MainFrame2(), new AccountStore(), false, 1, null);
                fail("the layout constraint is hidden");
            } catch (ValidationException expected) {
                assertTrue(expected.getMessage().contains("constraint"));
            }
        });
    }

    /** Tab 2's left-top button moves third -> fourth, marks the editor changed and adds the entry, which the save writes; past the limit it refuses. */
    @Test(timeout = 30000)
    public void moveThroughTheButtonAndTheLimit() throws Exception {
        EditDialog[] made = new EditDialog[1];
        AccountStore store = new AccountStore();
        SwingUtilities.invokeAndWait(() -> {
            try {
                made[0] = new HalfBuiltEditDialog(new MainFrame2(), store);
            } catch (ValidationException e) {
                throw new RuntimeException(e);
            }
        });
        EditDialog dialog = made[0];
        assertEquals(Arrays.asList("a-item", "b-item"), dialog.thirdKeys);
        assertFalse(dialog.getChanged());

        SwingUtilities.invokeAndWait(() -> {
            dialog.thirdList.setSelectedIndex(0);
            dialog.tab2LeftTopButton.doClick();
        });

        assertEquals(Arrays.asList("b-item"), dialog.thirdKeys);
        assertEquals(Arrays.asList("2"), dialog.thirdValues);
        assertEquals(Arrays.asList("a-item"), dialog.fourthKeys);
        assertEquals(Arrays.asList("1"), dialog.fourthValues);
        assertEquals(Arrays.asList("b-item"), Arrays.asList(((DefaultListModel) dialog.thirdList.getModel()).toArray()));
        assertEquals(Arrays.asList("a-item"), Arrays.asList(((DefaultListModel) dialog.fourthList.getModel()).toArray()));
        assertTrue(dialog.getChanged());
        assertTrue(dialog.getKeyChanged());
        assertTrue(dialog.entryPanel.isChanged());
        Vector entries = dialog.entryPanel.getSelectedEntries();
        assertEquals(1, entries.size());
        assertEquals(Arrays.asList("1", Integer.valueOf(0)), entries.get(0));
        // the save's two steps: the panel writes its entries into the record's, which update inserts
        SwingUtilities.invokeAndWait(() -> dialog.entryPanel.commitAndCheck());
        dialog.record.update();
        assertEquals(Arrays.asList(Integer.valueOf(1), "1", Integer.valueOf(0), Boolean.FALSE), store.entryInserts.get(0));

        EditDialog.addCountOf(dialog, 64 * 1024);
        SwingUtilities.invokeLater(() -> {
            dialog.thirdList.setSelectedIndex(0);
            dialog.tab2LeftTopButton.doClick();
        });
        JOptionPane refusal = ListDialogsTest.waitForBox(null);
        SwingUtilities.invokeAndWait(() -> refusal.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
        SwingUtilities.invokeAndWait(() -> {});

        assertEquals(Arrays.asList("b-item"), dialog.thirdKeys);
        assertEquals(Arrays.asList("a-item"), dialog.fourthKeys);
        SwingUtilities.invokeAndWait(() -> {
            dialog.getOwner().dispose();
            dialog.dispose();
        });
    }
}
