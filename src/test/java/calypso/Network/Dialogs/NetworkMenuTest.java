package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.MainFrame2;
import calypso.ResultsDialog;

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
}
