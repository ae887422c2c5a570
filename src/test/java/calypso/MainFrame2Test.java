package calypso;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class MainFrame2Test {

    private static MainFrame2 findMainFrame() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof MainFrame2 && frames[i].isDisplayable())
                return (MainFrame2) frames[i];
        return null;
    }

    /** The start shows the disabled window; with no database the start-up enables it, shows the error and starts the UDP server. */
    @Test(timeout = 150000)
    public void startReportsNoDatabaseAndEnablesTheWindow() throws Exception {
        MainFrame2.main(new String[0]);
        MainFrame2 frame = findMainFrame();
        assertNotNull(frame);
        assertTrue(frame.isVisible());
        assertFalse(frame.isEnabled());
        assertNotNull(frame.getJMenuBar());

        while (!frame.isEnabled())
            Thread.sleep(500);
        assertNull(frame.connection);
        JDialog message = null;
        while (message == null) {
            Window[] windows = frame.getOwnedWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof JDialog && windows[i].isVisible())
                    message = (JDialog) windows[i];
            Thread.sleep(200);
        }
        message.dispose();
        while (!frame.udpServer.isBound()) // started after the start-up, with or without a database
            Thread.sleep(50);
        frame.dispose();
    }

    /** A connection that answers the saved hosts' query with the test's rows [address, name, id]. */
    static class HostsConnection extends DatabaseConnection {
        Vector hosts = new Vector();

        HostsConnection() throws CheckException {
        }

        public void start() {
        }

        public void setAutoCommit(boolean autocommit) {
        }

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) {
            return sql.contains("FROM HOSTS") ? hosts : new Vector();
        }
    }

    /** With a database the window lists the saved hosts as rows [id, address], the form the dialogs read. */
    @Test
    public void savedHostsFillTheList() throws Exception {
        MainFrame2 frame = new MainFrame2();
        HostsConnection database = new HostsConnection();
        database.hosts.add(new Vector(Arrays.asList("127.0.0.5", "hub", "5")));
        frame.connection = database;
        frame.loadEntries();
        assertEquals(Arrays.asList("5", "127.0.0.5"), frame.getEntries().get(0));
        assertEquals(1, frame.entryTable.getRowCount());
        frame.dispose();
    }

    /** The dialogs get copies of the rows: what they clear and add to leaves the window's entries alone. */
    @Test
    public void selectedRowsAreCopies() {
        MainFrame2 frame = new MainFrame2();
        JTable table = frame.entryTable;
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.addRow(new Object[] { "1", "127.0.0.1" });
        model.addRow(new Object[] { "2", "127.0.0.2" });
        table.setRowSelectionInterval(1, 1);

        Vector rows = frame.getSelectedRows();
        assertEquals(1, rows.size());
        assertEquals("2", ((Vector) rows.get(0)).get(0));
        assertEquals("127.0.0.2", ((Vector) rows.get(0)).get(1));
        ((Vector) rows.get(0)).clear();
        rows.clear();
        assertEquals(2, frame.getEntries().size());
        assertEquals("127.0.0.2", ((Vector) frame.getEntries().get(1)).get(1));
        frame.dispose();
    }

    /**
     * F5 in the About box offers the window's profiles beside the new-profile entry. The box's
     * icon class name is hidden: the test hands in a class and calls the choice directly.
     */
    @Test(timeout = 30000)
    public void profileChoiceOffersTheSavedProfiles() throws Exception {
        MainFrame2 frame = new MainFrame2();
        frame.newProfile();
        MainFrame_AboutBox.anchorClass = MainFrame2.class;
        MainFrame_AboutBox box = new MainFrame_AboutBox(frame);
        MainFrame_AboutBox.anchorClass = null;
        Method choose = MainFrame_AboutBox.class.getDeclaredMethod("selectProfile");
        choose.setAccessible(true);
        SwingUtilities.invokeLater(() -> {
            try {
                choose.invoke(box);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Window[] owned;
        while ((owned = box.getOwnedWindows()).length == 0 || !owned[0].isVisible())
            Thread.sleep(50);
        JDialog choice = (JDialog) owned[0];
        Object[] offered = ((JOptionPane) choice.getContentPane().getComponent(0)).getSelectionValues();
        SwingUtilities.invokeAndWait(choice::dispose);
        box.dispose();
        frame.dispose();
        assertEquals(Arrays.asList("", "1"), Arrays.asList(offered));
    }
}
