package calypso.tools.nvision;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpDialogTest {

    /** An empty address passes; the hidden suffix check (endsWith("")) refuses every other one, well formed or not. */
    @Test
    public void addressCheckAsFarAsItRuns() {
        HelpDialog dialog = new HelpDialog(null, null, "");
        dialog.inputField.setText("");
        assertTrue(dialog.isValidAddress());
        dialog.inputField.setText("127.0.0.1");
        assertFalse(dialog.isValidAddress());
        dialog.dispose();
    }

    /** Its own main shows the dialog (modal: main returns once it is hidden). */
    @Test
    public void mainShowsTheDialog() throws Exception {
        Thread start = new Thread() {
            public void run() {
                HelpDialog.main(new String[0]);
            }
        };
        start.start();
        HelpDialog shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof HelpDialog && w.isShowing())
                    shown = (HelpDialog) w;
            Thread.sleep(50);
        }
        assertNotNull(shown);
        final HelpDialog dialog = shown;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
        start.join(5000);
        assertFalse(start.isAlive());
    }
}
