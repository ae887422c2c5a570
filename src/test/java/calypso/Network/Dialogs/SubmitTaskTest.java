package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Test;

import calypso.Network.LoopbackHost;
import calypso.Network.Protocol.BaseMessage;
import calypso.Network.Protocol.RowPacket;

public class SubmitTaskTest {

    /** The host named in the dialog is asked for its rows, and its reply, applied by the dialog, clears the form. */
    @Test(timeout = 30000)
    public void hostRowsAreAskedForAndApplied() throws Exception {
        final Vector requestTypes = new Vector();
        LoopbackHost host = new LoopbackHost(request -> {
            requestTypes.add(Integer.valueOf(BaseMessage.typeOf(request)));
            Vector row = new Vector();
            row.add("1");
            Vector rows = new Vector();
            rows.add(row);
            return new RowPacket(rows).toBytes();
        });
        JFrame frame = new JFrame();
        NameEntryDialog dialog = new NameEntryDialog(frame, null);
        dialog.nameField.setText("127.0.0.1");
        dialog.nameField.setEnabled(false);
        new SubmitTask(dialog, "127.0.0.1", "station").run();
        host.finish();
        assertEquals(Integer.valueOf(RowPacket.TYPE), requestTypes.get(0));
        assertEquals("", dialog.nameField.getText());
        assertTrue(dialog.nameField.isEnabled());
        dialog.dispose();
        frame.dispose();
    }
}
