package calypso.tools.database;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import calypso.MainFrame2;
import calypso.Utilities.progress.ProgressDialog;

public class DatabaseInstallDialogTest {

    @After
    public void resetRootLogger() { // the dialog's logger name is hidden: it sets up the root logger
        Logger root = Logger.getLogger("");
        for (Handler h : root.getHandlers())
            if (h instanceof FileHandler) { root.removeHandler(h); h.close(); }
        root.setLevel(Level.INFO);
    }

    /** Waits for the next message box over the dialog, closes it and gives its message type. */
    static int closeMessageBox(DatabaseInstallDialog dialog) throws Exception {
        while (true) {
            for (Window w : dialog.getOwnedWindows())
                if (w instanceof JDialog && w.isVisible()) {
                    int type = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessageType();
                    w.dispose();
                    return type;
                }
            Thread.sleep(50);
        }
    }

    /** Opened from the main window's menu, OK with an empty path: refused with an error, nothing started. */
    @Test(timeout = 30000)
    public void emptyPathIsRefused() throws Exception {
        MainFrame2 owner = new MainFrame2();
        owner.setEnabled(true);
        SwingUtilities.invokeLater(((javax.swing.JMenuItem) owner.getJMenuBar().getMenu(1).getMenuComponent(0))::doClick);
        DatabaseInstallDialog dialog = null;
        while (dialog == null) {
            for (Window w : owner.getOwnedWindows())
                if (w instanceof DatabaseInstallDialog && w.isVisible())
                    dialog = (DatabaseInstallDialog) w;
            Thread.sleep(50);
        }
        dialog.pathField.setText(" ");
        SwingUtilities.invokeLater(dialog.okButton::doClick);
        assertEquals(JOptionPane.INFORMATION_MESSAGE, closeMessageBox(dialog));
        assertEquals(JOptionPane.ERROR_MESSAGE, closeMessageBox(dialog));
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(dialog.progressDialog);
        assertTrue(dialog.isEnabled());
        dialog.dispose();
        owner.dispose();
    }

    /**
     * A repair run by BackupTask (file names hidden, so the copy fails) ends the progress
     * window, gives the dialog back and reports; no schema creation follows a failure.
     */
    @Test(timeout = 30000)
    public void failedRepairIsReported() throws Exception {
        MainFrame2 owner = new MainFrame2();
        owner.setEnabled(true);
        DatabaseInstallDialog dialog = new DatabaseInstallDialog(owner, null, 2);
        dialog.setEnabled(false);
        ProgressDialog progress = dialog.progressDialog = new ProgressDialog(null, "", false, "", 5000L);
        BackupTask task = new BackupTask(progress, System.getProperty("java.io.tmpdir") + "/calypso-repair", 2);
        task.addListener(new ListenerForwarder(dialog));
        new Thread(task).start();
        assertEquals(JOptionPane.INFORMATION_MESSAGE, closeMessageBox(dialog));
        assertFalse(progress.isDisplayable());
        assertNull(dialog.progressDialog);
        assertTrue(dialog.isEnabled());
        assertTrue(owner.isEnabled());
        owner.dispose();
    }
}
