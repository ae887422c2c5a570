package calypso;

import static org.junit.Assert.*;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.Configuration.SettingsStore;

/**
 * The password dialog. Its content pane's BorderLayout constraint is hidden (""), so in the
 * program the dialog comes up without its entries panel; here the half-built dialog gets the
 * panel as the skipped lines would build it. A submit with the right old password and a new
 * one sends the 149-byte event record over UDP to the event host (127.0.0.1:9737 here).
 */
public class ChangePasswordDialogTest {

    static class HalfBuiltPasswordDialog extends ChangePasswordDialog {
        HalfBuiltPasswordDialog(MainFrame2 frame, TestStore store) {
            super(frame, store, false, 4, null);
        }

        void buildUi() throws Exception {
            try {
                super.buildUi();
            } catch (IllegalArgumentException hiddenConstraint) {
                accountPanel = new EntriesPanel(this, sessionId, (SessionStore) session);
            }
        }
    }

    @Test(timeout = 30000)
    public void submitSendsTheEventRecord() throws Exception {
        File settings = SettingsStore.file;
        SettingsStore.file = new File(System.getProperty("java.io.tmpdir"), "no-network-settings.properties");
        new SettingsStore();
        TestStore store = new TestStore();
        Map row = new HashMap();
        row.put("NAME", "alice");
        row.put("PASSWORD", "oldpass");
        store.addRow(row);
        DatagramSocket host = new DatagramSocket(9737, InetAddress.getByName("127.0.0.1"));
        host.setSoTimeout(20000);
        try {
            ChangePasswordDialog[] made = new ChangePasswordDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                made[0] = new HalfBuiltPasswordDialog(new MainFrame2(), store);
                made[0].oldPasswordField.setText("oldpass");
                made[0].newPasswordField.setText("abcdefg");
                made[0].confirmPasswordField.setText("abcdefg");
                made[0].setVisible(true);
            });
            ChangePasswordDialog dialog = made[0];
            SwingUtilities.invokeAndWait(() -> dialog.okButton.doClick()); // labelled OK (40)

            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            host.receive(packet);
            byte[] got = Arrays.copyOf(packet.getData(), packet.getLength());
            assertEquals(4 + 149, got.length);
            byte[] record = Arrays.copyOfRange(got, 4, got.length);
            byte[] text = Arrays.copyOf("admin".getBytes(), 30);
            assertEquals(50, record[20]);
            assertArrayEquals(text, Arrays.copyOfRange(record, 21, 51));
            assertArrayEquals(new byte[] { 1, 26, 13, 11, 11, 11, 112, 0 }, Arrays.copyOfRange(record, 111, 119));
            assertArrayEquals(text, Arrays.copyOfRange(record, 119, 149));
            assertFalse(dialog.isVisible());
            SwingUtilities.invokeAndWait(() -> {
                dialog.getOwner().dispose();
                dialog.dispose();
            });
        } finally {
            host.close();
            SettingsStore.file = settings;
        }
    }
}
