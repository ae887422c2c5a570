package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.MainFrame2;
import calypso.ResultsDialog;
import calypso.Settings;
import calypso.Configuration.SettingsStore;
import calypso.Network.Protocol.FileRequest2;

public class NetworkMenuTest {

    /** Clicks the main window's menu item of that name and closes the window of that class that it opens. */
    static void opens(MainFrame2 frame, String item, Class dialogClass) throws Exception {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++)
                if (item.equals(menu.getItem(i).getName()))
                    SwingUtilities.invokeLater(menu.getItem(i)::doClick);
        }
        while (true) {
            for (Window w : frame.getOwnedWindows())
                if (w.isVisible() && dialogClass.isInstance(w)) {
                    SwingUtilities.invokeAndWait(w::dispose);
                    return;
                } else if (w.isVisible() && w instanceof JDialog
                           && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    SwingUtilities.invokeAndWait(w::dispose); // a message of the dialog's start
            Thread.sleep(50);
        }
    }

    /** Each network dialog, and the event summary, opens from the main window's menu. */
    @Test(timeout = 60000)
    public void networkDialogsOpenFromTheMenu() throws Exception {
        MainFrame2 frame = new MainFrame2();
        frame.setEnabled(true);
        opens(frame, "networkSettings", NetworkConfigDialog.class);
        opens(frame, "addHost", AddressDialog.class);
        opens(frame, "nameEntry", NameEntryDialog.class);
        opens(frame, "networkStatusAll", ProgressDialog.class);
        opens(frame, "networkStatusSelected", ProgressDialog.class);
        opens(frame, "hostDetails", JDialog.class);
        opens(frame, "eventSummary", ResultsDialog.class);
        frame.dispose();
    }

    /** Saving a host that the address dialog found (its reply, the address asked at) leaves no host trusted blindly. */
    @Test(timeout = 30000)
    public void savedHostIsNotTrustedBlindly() throws Exception {
        File savedFile = SettingsStore.file;
        SettingsStore.file = File.createTempFile("network", ".properties");
        AddressDialog dialog = new AddressDialog(new JFrame(), null, new SubmitTaskTest.StatementDatabase());
        try {
            Field response = AddressDialog.class.getDeclaredField("response");
            response.setAccessible(true);
            response.set(dialog, new FileRequest2(new FileRequest2("127.0.0.1").toBytes()));
            Field rowData = AddressDialog.class.getDeclaredField("rowData");
            rowData.setAccessible(true);
            rowData.set(dialog, new Vector(Arrays.asList("", "127.0.0.1")));
            Method saveEntry = AddressDialog.class.getDeclaredMethod("saveEntry", boolean.class);
            saveEntry.setAccessible(true);
            assertEquals(Boolean.TRUE, saveEntry.invoke(dialog, Boolean.FALSE));
            assertNotEquals("true", new SettingsStore().get("trustAll"));
        } finally {
            dialog.getOwner().dispose();
            SettingsStore.file.delete();
            SettingsStore.file = savedFile;
            new SettingsStore();
            Settings.reset();
        }
    }
}
