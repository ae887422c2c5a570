package calypso;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The record settings. Their layout's hidden constraint ("") stops buildUi, so the key check
 * is run on the dialog built up to there.
 */
public class SettingsDialog2Test {

    static class HalfBuiltSettingsDialog extends SettingsDialog2 {
        HalfBuiltSettingsDialog(MainFrame2 frame, Lifecycle store) throws ValidationException {
            super(frame, store, false, "26", null);
        }

        void buildUi() throws Exception {
            try {
                super.buildUi();
            } catch (IllegalArgumentException hiddenConstraint) {
            }
        }
    }

    /**
     * The key check waits for its worker on the event thread and keeps the worker's result: a
     * record that can no longer be read ends each check in one error box, not in the key chooser.
     */
    @Test(timeout = 20000)
    public void keyCheckKeepsTheWorkersResult() throws Exception {
        TestStore store = new TestStore();
        Map row = new HashMap();
        row.put("HOST_ID", "26");
        store.addRow(row);
        MainFrame2 frame = new MainFrame2();
        SettingsDialog2 dialog = new HalfBuiltSettingsDialog(frame, store);
        store.failing = true;
        for (int round = 1; round <= 2; round++) {
            dialog.autoSaveBox.setSelected(true);
            boolean[] confirmed = { true };
            SwingUtilities.invokeLater(() -> confirmed[0] = SettingsDialog2.runKeyCheck(dialog));
            JDialog box = null;
            while (box == null) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w.isVisible() && w instanceof JDialog && w != dialog)
                        box = (JDialog) w;
            }
            assertTrue(box.getContentPane().getComponent(0) instanceof JOptionPane);
            SwingUtilities.invokeAndWait(box::dispose);
            SwingUtilities.invokeAndWait(() -> {});
            assertFalse(confirmed[0]);
            assertFalse(dialog.autoSaveBox.isSelected());
        }
        dialog.dispose();
        frame.dispose();
    }
}
