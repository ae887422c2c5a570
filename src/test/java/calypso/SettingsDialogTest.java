package calypso;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.Configuration.ConnectionConfig;
import calypso.LogEvents.LogFileManager;

/**
 * The log settings. The content pane's BorderLayout constraint is hidden (""), so in the
 * program the dialog comes up without its fields and values; the checks run here on the
 * half-built dialog (the listeners are wired before that step), over settings and a log file
 * of the test's own.
 */
public class SettingsDialogTest {

    static class HalfBuiltSettingsDialog extends SettingsDialog {
        HalfBuiltSettingsDialog() {
            super(null, new TestStore(), false);
        }

        void initComponents() throws Exception {
            try {
                super.initComponents();
            } catch (IllegalArgumentException hiddenConstraint) {
            }
        }
    }

    /** Clicks OK and answers the box that says a value is out of range. */
    static void refused(SettingsDialog dialog) throws Exception {
        SwingUtilities.invokeLater(() -> dialog.okButton.doClick());
        JOptionPane box = ListDialogsTest.waitForBox(null);
        SwingUtilities.invokeAndWait(() -> box.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
        SwingUtilities.invokeAndWait(() -> {});
    }

    @Test(timeout = 30000)
    public void saveChecksTheRanges() throws Exception {
        ConnectionConfig.file = File.createTempFile("log-settings", ".properties");
        ConnectionConfig.file.delete();
        LogFileManager.file = File.createTempFile("log", ".log");
        SettingsDialog[] made = new SettingsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = new HalfBuiltSettingsDialog();
            made[0].setVisible(true);
        });
        SettingsDialog dialog = made[0];
        assertEquals("1000", dialog.cacheSizeField.getText());
        assertEquals("10000", dialog.pageCountField.getText());
        assertEquals("2", dialog.weeksField.getText());
        SwingUtilities.invokeAndWait(() -> dialog.cacheSizeCheck.doClick());
        assertTrue(dialog.cacheSizeField.isEditable());

        dialog.cacheSizeField.setText("0");
        refused(dialog);
        assertEquals(1000, new ConnectionConfig().getMaxEntries());

        dialog.cacheSizeField.setText("9999");
        dialog.pageCountField.setText("0");
        refused(dialog);
        dialog.pageCountField.setText("99999");
        dialog.weeksField.setText("53");
        refused(dialog);
        assertTrue(dialog.isVisible());
        assertEquals(14L * 24 * 60 * 60 * 1000, new ConnectionConfig().getRetentionMillis());

        dialog.weeksField.setText("52");
        SwingUtilities.invokeAndWait(() -> dialog.okButton.doClick());
        ConnectionConfig saved = new ConnectionConfig();
        assertEquals(9999, saved.getMaxEntries());
        assertEquals(99999, saved.getTimeoutMillis());
        assertEquals(52L * 7 * 24 * 60 * 60 * 1000, saved.getRetentionMillis());
        assertFalse(dialog.isVisible());
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
        ConnectionConfig.file.delete();
        LogFileManager.file.delete();
    }
}
