package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calypso.MainFrame2;
import calypso.Configuration.SettingsStore;
import calypso.Network.AdapterInfo;
import calypso.Network.NetworkAddresses;
import calypso.Network.NetworkSetup;

public class NetworkConfigDialogTest {
    private File savedFile;
    private volatile int boxes;

    @Before
    public void useTempSettings() throws Exception {
        savedFile = SettingsStore.file;
        SettingsStore.file = File.createTempFile("netconfig", ".properties");
        SettingsStore.file.delete();
    }

    @After
    public void restoreSettings() {
        SettingsStore.file.delete();
        SettingsStore.file = savedFile;
        new SettingsStore();
    }

    /** Closes every message box that comes up while the dialog is built, counting them. */
    private Thread startBoxCloser() {
        Thread closer = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponentCount() > 0
                                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                            boxes++;
                            w.dispose();
                        }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
        return closer;
    }

    /**
     * The choice is saved and reloaded; the dialog then shows the saved ID, every up IPv4
     * adapter and the chosen adapter's octets, and warns only when this machine has no or
     * several local addresses (none: cancelled); Apply saves the shown choice.
     */
    @Test(timeout = 30000)
    public void savedChoiceAndAdaptersAreShown() throws Exception {
        AdapterInfo[] servers = NetworkSetup.getServers();
        assertTrue(servers.length > 0); // the loopback at least
        assertEquals("", NetworkSetup.getShortId());

        new NetworkSetup("123456", servers[0].getName(), new String[] {"127", "0", "0", "02"});
        assertEquals("127.0.0.2", SettingsStore.localAddress);
        assertEquals("123456", NetworkSetup.getShortId());
        assertEquals(servers[0].getName(), new SettingsStore().get("adapter"));

        int local = NetworkAddresses.getLocalAddresses().length;
        MainFrame2 owner = new MainFrame2();
        Thread closer = startBoxCloser();
        NetworkConfigDialog dialog = new NetworkConfigDialog(owner, "", false);
        closer.interrupt();
        closer.join();
        assertEquals(local == 1 ? 0 : 1, boxes);
        assertEquals(local == 0, dialog.isCancelled());
        if (local > 0) {
            assertEquals("123456", dialog.idField.getText());
            assertEquals(servers.length, dialog.adapterCombo.getItemCount());
            for (int j = 0; j < servers.length; j++) {
                assertEquals(servers[j].getName(), dialog.adapterCombo.getItemAt(j));
                if (j > 0)
                    dialog.adapterCombo.setSelectedIndex(j);
                int[] octets = servers[j].getAddresses();
                assertEquals(octets[0] + "." + octets[1] + "." + octets[2] + "." + octets[3],
                        dialog.octetField0.getText() + "." + dialog.octetField1.getText() + "."
                                + dialog.octetField2.getText() + "." + dialog.octetField3.getText());
            }
            dialog.idField.setText("654321");
            dialog.onOk(null); // Apply: saved, and the main window told
            assertEquals("654321", NetworkSetup.getShortId());
            assertEquals(dialog.octetField0.getText() + "." + dialog.octetField1.getText() + "."
                         + dialog.octetField2.getText() + "." + dialog.octetField3.getText(), SettingsStore.localAddress);
        }
        dialog.dispose();
        owner.dispose();
    }
}
