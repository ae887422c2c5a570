package calypso.Security;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.MainFrame2;
import calypso.Configuration.SettingsStore;

public class SessionMonitorTest {

    /** With a short idle time in the settings, the monitor iconifies the idle window and asks for the password, which the hidden key store refuses. */
    @Test(timeout = 60000)
    public void idleWindowIsLockedAndPrompted() throws Exception {
        File saved = SettingsStore.file;
        SettingsStore.file = File.createTempFile("idle", ".properties");
        FileWriter w = new FileWriter(SettingsStore.file);
        w.write("pollInterval=100\n");
        w.close();
        new SettingsStore();
        MainFrame2 frame = new MainFrame2();
        frame.setVisible(true);
        try {
            new SessionMonitor(frame);
            PromptDialog prompt = null;
            while (prompt == null) {
                for (Window window : frame.getOwnedWindows())
                    if (window instanceof PromptDialog && window.isVisible())
                        prompt = (PromptDialog) window;
                Thread.sleep(100);
            }
            assertEquals(Frame.ICONIFIED, frame.getState());
            prompt.passwordField.setText("secret"); // the key store is hidden: every password is refused
            SwingUtilities.invokeLater(prompt.okButton::doClick);
            JDialog refusal = null;
            while (refusal == null) {
                for (Window window : prompt.getOwnedWindows())
                    if (window instanceof JDialog && window.isVisible())
                        refusal = (JDialog) window;
                Thread.sleep(50);
            }
            SwingUtilities.invokeAndWait(refusal::dispose);
            assertTrue(prompt.isVisible());
            StoppableThread.requestStop();
            SwingUtilities.invokeAndWait(prompt.closeButton::doClick); // hides the prompt, the window stays iconified
            assertFalse(prompt.isDisplayable());
            assertEquals(Frame.ICONIFIED, frame.getState());
        } finally {
            SettingsStore.file.delete();
            SettingsStore.file = saved;
            new SettingsStore();
            frame.dispose();
        }
    }
}
