package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.MainFrame2;

/** The upgrade window, opened from the main window's menu. */
public class SoftwareUpgradeDialogTest {

    static SoftwareUpgradeDialog openFromMenu(MainFrame2 frame) throws Exception {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++)
                if ("softwareUpgrade".equals(menu.getItem(i).getName()))
                    SwingUtilities.invokeAndWait(menu.getItem(i)::doClick);
        }
        for (Window w : frame.getOwnedWindows())
            if (w.isVisible() && w instanceof SoftwareUpgradeDialog)
                return (SoftwareUpgradeDialog) w;
        throw new AssertionError("no upgrade window");
    }

    /** Clicks a start button and waits for the downloader's end; the lines the window shows. */
    static int runs(final SoftwareUpgradeDialog dialog, final JButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
        final boolean[] ended = new boolean[1];
        while (!ended[0]) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> ended[0] = button.isEnabled() && !dialog.stopButton.isEnabled());
        }
        return dialog.messageModel.size();
    }

    /**
     * The main window's menu opens the upgrade window; each start button runs its downloader,
     * which shows its first heading and then stops at a hidden text (the window is told of the error).
     */
    @Test(timeout = 60000)
    public void upgradeWindowStartsTheDownloaders() throws Exception {
        MainFrame2 frame = new MainFrame2();
        frame.setEnabled(true);
        SoftwareUpgradeDialog dialog = openFromMenu(frame);
        File file = File.createTempFile("upgrade", ".bin");
        file.deleteOnExit();
        dialog.fileField.setText(file.getPath());
        assertEquals(1, runs(dialog, dialog.pushButton));
        assertNull(dialog.updateListener);
        assertEquals(1, runs(dialog, dialog.downloadButton));
        assertEquals(1, runs(dialog, dialog.patchButton));
        assertFalse(dialog.isCancelled());
        SwingUtilities.invokeAndWait(dialog.closeButton::doClick);
        assertFalse(dialog.isVisible());
        frame.dispose();
    }

    /** A host row [id, address, patch...] becomes the item the downloaders read: [[id, address, node label], [patch...]]. */
    @Test
    public void hostRowsBecomeDownloaderItems() {
        SoftwareUpgradeDialog dialog = new SoftwareUpgradeDialog(null, "", new Vector());
        Vector row = new Vector(Arrays.asList("26", "127.0.0.1", "3"));
        Vector rows = new Vector();
        rows.add(row);
        Vector item = (Vector) dialog.resolveTargets(rows).get(0);
        assertEquals(Arrays.asList("26", "127.0.0.1", "1A"), ((Vector) item.get(0)).get(0));
        assertEquals(Arrays.asList("3"), item.get(1));
        dialog.dispose();
    }
}
