package calypso;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProfileDialogTest {

    /** A store that keeps the statements it runs. */
    static class WriteStore extends TestStore {
        Vector statements = new Vector();

        public boolean execute(String sql, Object[] params) {
            statements.add(Arrays.asList(params));
            return true;
        }
    }

    WriteStore store = new WriteStore();
    ProfileDialog dialog;
    Thread closer;
    final Set<Window> boxes = Collections.synchronizedSet(new HashSet<Window>());

    @Before
    public void openDialog() throws Exception {
        HashMap host = new HashMap();
        host.put("STATUS", "1");
        host.put("NAME", "hub");
        host.put("HOST_ID", "42");
        host.put("PAGE", "1");
        host.put("ENTRY", "home");
        store.addRow(host);
        HashMap other = new HashMap();
        other.put("NAME", "gate");
        other.put("HOST_ID", "43");
        store.addRow(other);
        dialog = new ProfileDialog(null, store, false, "42", null);
        dialog.setVisible(true);
        closer = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponentCount() > 0
                                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane
                                && boxes.add(w))
                            SwingUtilities.invokeLater(w::dispose);
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    @After
    public void closeDialog() {
        closer.interrupt();
        dialog.dispose();
    }

    /** OK with the given name, on the event thread: true if the dialog closed. */
    boolean ok(String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            dialog.nameField.setText(name);
            dialog.okButton.doClick();
        });
        return !dialog.isVisible();
    }

    /**
     * OK refuses an empty name, a name with a control character, another host's name in
     * other case and a store that fails (each with a message, the dialog stays open); a good
     * name is saved with the host id and closes the dialog.
     */
    @Test(timeout = 30000)
    public void okChecksTheNameThenSaves() throws Exception {
        assertEquals("hub", dialog.nameField.getText());
        assertEquals(2, dialog.sortableTable.getRowCount());

        assertFalse(ok(""));
        assertFalse(ok("\u0001"));
        assertFalse(ok("GATE"));
        store.failing = true;
        assertFalse(ok("edge"));
        assertEquals(4, boxes.size());
        assertFalse(dialog.saved);
        assertEquals(0, store.statements.size());

        store.failing = false;
        assertTrue(ok("edge"));
        assertTrue(dialog.saved);
        assertEquals(Arrays.asList(new Object[] { "edge", Long.valueOf(42) }), store.statements.get(0));
        assertEquals(4, boxes.size());
    }
}
