package calypso.tools.ldap;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calypso.BaseDialog;
import calypso.MainFrame2;
import calypso.Settings;
import calypso.Configuration.SettingsStore;
import calypso.Network.LoopbackHost;
import calypso.Network.Protocol.AccountDetailsPacket;
import calypso.Network.Protocol.BaseMessage;
import calypso.Utilities.UtilityHelper;

/** The directory settings tool: the dialog from the main window and from its main, the lookup, its packet. */
public class LdapConfigDialogTest {

    static class Frame extends MainFrame2 {
        Vector rows = new Vector();

        public Vector getEntries() {
            return rows;
        }
    }

    File saved = SettingsStore.file;

    @Before
    public void settingsInATempFile() throws Exception {
        SettingsStore.file = File.createTempFile("ldap", ".properties");
        SettingsStore.file.delete();
    }

    @After
    public void restore() {
        SettingsStore.file.delete();
        SettingsStore.file = saved;
        LdapConfigDialog.initCounter = 0;
        BaseDialog.confirmed = false;
        Settings.reset();
    }

    /** The main window with entry rows 0 and 1, both at this machine. */
    static Frame frame() {
        Frame frame = new Frame();
        for (int i = 0; i < 2; i++) {
            Vector row = new Vector();
            row.add("" + (9 + 17 * i));
            row.add("127.0.0.1");
            frame.rows.add(row);
        }
        return frame;
    }

    /** A dialog counted in initCounter, as one built while BaseDialog.confirmed is set. */
    static LdapConfigDialog countedDialog(Frame frame) {
        BaseDialog.confirmed = true;
        LdapConfigDialog dialog = new LdapConfigDialog(frame, frame.connection);
        BaseDialog.confirmed = false;
        return dialog;
    }

    static LdapConfigDialog showing() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof LdapConfigDialog && windows[i].isShowing())
                return (LdapConfigDialog) windows[i];
        return null;
    }

    /** Built as the menu builds it, the dialog reads the main window's entries; its own main shows it over a plain frame. */
    @Test(timeout = 30000)
    public void opensFromTheMainWindowAndFromItsMain() throws Exception {
        Frame frame = frame();
        LdapConfigDialog dialog = new LdapConfigDialog(frame, frame.connection);
        assertSame(frame, dialog.getOwner());
        assertEquals(frame.rows, dialog.getEntries());
        dialog.dispose();
        frame.dispose();

        new Thread(() -> LdapConfigDialog.main(new String[0])).start();
        while ((dialog = showing()) == null)
            Thread.sleep(50);
        assertEquals(0, dialog.getEntries().size());
        final Window shown = dialog;
        SwingUtilities.invokeAndWait(() -> shown.getOwner().dispose());
    }

    /**
     * The (id, flags) rows come from the database that the hidden driver keeps shut, so no entry is
     * flagged until the dialog is counted; then the lookup takes every entry after row 0 and sends
     * each one AccountDetailsPacket, its id in the packet's id field.
     */
    @Test(timeout = 30000)
    public void lookupSendsOnePacketPerEntry() throws Exception {
        Frame frame = frame();
        LdapConfigDialog dialog = countedDialog(frame);
        final Vector ids = new Vector();
        LoopbackHost host = new LoopbackHost(request -> {
            ids.add(Long.valueOf(ByteBuffer.wrap(request).getLong(4)));
            return new AccountDetailsPacket(0L, new Vector()).toBytes();
        });
        Vector settings = new Vector();
        settings.add("2");
        new LookupTask(dialog, settings).run();
        host.finish();
        assertEquals(1, ids.size());
        assertEquals(Long.valueOf(26), ids.get(0));
        assertEquals("", new SettingsStore().get("trustAll"));
        dialog.dispose();
        frame.dispose();
    }

    /** With no host on the port: uncounted, nothing is sent or reported; counted, the failure is shown and trust-all is left off. */
    @Test(timeout = 30000)
    public void lookupReportsAFailureWhenTheHostIsDown() throws Exception {
        Frame frame = frame();
        Vector settings = new Vector();
        settings.add("2");
        new LookupTask(new LdapConfigDialog(frame, frame.connection), settings).run();
        assertEquals("", new SettingsStore().get("trustAll"));

        Thread lookup = new Thread(new LookupTask(countedDialog(frame), settings));
        lookup.start();
        JDialog message = null;
        while (message == null) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof JDialog && windows[i].isShowing() && !(windows[i] instanceof LdapConfigDialog))
                    message = (JDialog) windows[i];
        }
        final JDialog shown = message;
        // hidden until the lookup ends: a hide before the message's modal loop starts leaves that loop waiting
        while (lookup.isAlive()) {
            SwingUtilities.invokeAndWait(() -> shown.setVisible(false));
            lookup.join(500);
        }
        assertEquals("false", new SettingsStore().get("trustAll"));
        frame.dispose();
    }

    /**
     * The lookup copies toBytes(id) over the request's id field; the reader finds the error byte and
     * the result where the writer puts them; a cut reply is an error. The dialog finds an unchanged
     * password by encrypting the decrypted stored one: the two encodings are each other's inverse.
     */
    @Test
    public void packetReadsBack() {
        Vector settings = new Vector();
        settings.add("2");
        settings.add("dc=example");
        AccountDetailsPacket request = new AccountDetailsPacket(0L, settings);
        byte[] payload = request.toBytes();
        byte[] id = request.toBytes(42L);
        System.arraycopy(id, 0, payload, 4, id.length);
        assertArrayEquals(new AccountDetailsPacket(42L, settings).toBytes(), payload);
        assertEquals(AccountDetailsPacket.TYPE, BaseMessage.typeOf(payload));

        byte[] reply = new AccountDetailsPacket(42L, new Vector()).toBytes();
        assertEquals(23, reply.length);
        assertFalse(new AccountDetailsPacket(reply, true).isError());
        reply[12] = 1;
        reply[20] = 7;
        AccountDetailsPacket read = new AccountDetailsPacket(reply, false);
        assertTrue(read.isError());
        assertEquals(7L, read.getResult());
        byte[] cut = new byte[20];
        System.arraycopy(reply, 0, cut, 0, cut.length);
        assertTrue(new AccountDetailsPacket(cut, false).isError());

        String stored = UtilityHelper.encryptString("pa55 w\u00f6rd");
        assertEquals("pa55 w\u00f6rd", UtilityHelper.decryptString(stored));
        assertEquals(stored, UtilityHelper.encryptString(UtilityHelper.decryptString(stored)));
    }
}
