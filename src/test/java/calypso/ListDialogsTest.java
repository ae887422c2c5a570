package calypso;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The delete-from-list dialogs. Their content pane's BorderLayout constraint is hidden (""),
 * so their constructors stop at it with a ValidationException: the program cannot open them.
 * The delete rules are tested on the half-built dialog that the rest of the constructor
 * leaves when the layout step fails as it does in the program (the listeners registered after
 * that step are called directly).
 */
public class ListDialogsTest {

    static class HalfBuiltRecordList extends RecordListDialog {
        HalfBuiltRecordList(Lifecycle store) throws ValidationException {
            super(null, store, false);
        }

        void buildUi() throws Exception {
            try {
                super.buildUi();
            } catch (IllegalArgumentException hiddenConstraint) {
            }
        }
    }

    static class HalfBuiltConnectionList extends ConnectionListDialog {
        HalfBuiltConnectionList(Lifecycle store) throws ValidationException {
            super(null, store, false, null);
        }

        void buildUi() throws Exception {
            try {
                super.buildUi();
            } catch (IllegalArgumentException hiddenConstraint) {
            }
        }
    }

    /** A store whose deletes remove their row, except the second, which the database refuses. */
    static class RefusingStore extends TestStore {
        int deletes = 0;

        public boolean execute(String sql, Object[] params) {
            if (++deletes == 2)
                return false;
            for (int i = rows.size() - 1; i >= 0; i--)
                if (((Map) rows.get(i)).containsValue(params[0].toString()))
                    rows.remove(i);
            return true;
        }
    }

    static Map row(String nameColumn, String name, String idColumn, String id) {
        Map row = new HashMap();
        row.put(nameColumn, name);
        row.put(idColumn, id);
        return row;
    }

    /** The showing message box other than the given one, waited for. */
    static JOptionPane waitForBox(JOptionPane other) throws InterruptedException {
        while (true) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane
                        && ((JDialog) w).getContentPane().getComponent(0) != other)
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            Thread.sleep(50);
        }
    }

    /** The program's constructors stop at the hidden layout constraint. */
    @Test
    public void hiddenLayoutConstraintStopsTheDialogs() {
        for (int d = 0; d < 3; d++) {
            try {
                if (d == 0)
                    new RecordListDialog(null, new TestStore(), false);
                else if (d == 1)
                    new ConnectionListDialog(null, new TestStore(), false, null);
                else
                    new EntryListDialog(null, new TestStore(), false);
                fail("the layout constraint is hidden");
            } catch (ValidationException expected) {
            }
        }
    }

    /**
     * Delete (confirmed Yes) with two scopes selected: the last is deleted first and leaves
     * the list; the database refuses the second delete, which is reported by the scope's name.
     */
    @Test(timeout = 30000)
    public void refusedDeleteIsReportedByName() throws Exception {
        RefusingStore store = new RefusingStore();
        store.addRow(row("SCOPE", "first", "SCOPE_ID", "1"));
        store.addRow(row("SCOPE", "second", "SCOPE_ID", "2"));
        RecordListDialog dialog = new HalfBuiltRecordList(store);
        assertEquals(2, dialog.list.getModel().getSize());
        dialog.list.setSelectionInterval(0, 1);

        SwingUtilities.invokeLater(() -> new RecordListDeleteListener(dialog).actionPerformed(null));
        JOptionPane confirm = waitForBox(null);
        SwingUtilities.invokeAndWait(() -> confirm.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
        JOptionPane report = waitForBox(confirm);
        assertEquals("first", report.getMessage()); // the message text is hidden: "" + the name
        SwingUtilities.invokeAndWait(() -> report.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
        SwingUtilities.invokeAndWait(() -> {});

        assertEquals(2, store.deletes);
        DefaultListModel model = (DefaultListModel) dialog.list.getModel();
        assertEquals(1, model.getSize());
        assertEquals("first", model.get(0));
        assertEquals("1", dialog.ids.get(0));
        assertTrue(dialog.modified);
        dialog.dispose();
    }

    /** Ten deletes at once: the pause at the tenth ends when its timer fires, and the timer stops. */
    @Test(timeout = 30000)
    public void tenthDeleteDoesNotHang() throws Exception {
        TestStore store = new TestStore();
        for (int i = 1; i <= 10; i++)
            store.addRow(row("NAME", "user" + i, "USER_ID", "" + i));
        ConnectionListDialog dialog = new HalfBuiltConnectionList(store);
        dialog.list.setSelectionInterval(0, 9);

        SwingUtilities.invokeAndWait(() -> ConnectionListDialog.deleteFrom(dialog));

        assertEquals(0, dialog.list.getModel().getSize());
        assertFalse(dialog.deleteButton.isEnabled());
        try {
            dialog.retryTimer.schedule(new StopTimerTask(dialog), 1L);
            fail("the pause's timer is still running");
        } catch (IllegalStateException stopped) {
        }
        dialog.dispose();
    }
}
