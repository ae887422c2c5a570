package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import calypso.MainFrame2;
import calypso.Network.LoopbackHost;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.HostPacket;

public class ProgressDialogTest {

    static class Frame extends MainFrame2 {
        Vector rows = new Vector();

        public Vector getEntries() {
            return rows;
        }
    }

    /** Start runs a status round over the main window's hosts; Stop, pressed while the first host answers, ends it there. */
    @Test(timeout = 30000)
    public void startAsksTheHostsAndStopEndsTheRound() throws Exception {
        Frame frame = new Frame();
        for (int i = 1; i <= 2; i++) {
            Vector row = new Vector();
            row.add("" + i);
            row.add("127.0.0.1");
            frame.rows.add(row);
        }
        NetworkWorker worker = new NetworkWorker(frame);
        ProgressDialog dialog = new ProgressDialog(worker, frame, null, false, "", true);
        LoopbackHost host = new LoopbackHost(request -> {
            assertEquals("127.0.0.1", new HostPacket(request).getHostAddress());
            SwingUtilities.invokeAndWait(dialog::stop);
            return new HostPacket("station one").toBytes();
        });
        SwingUtilities.invokeAndWait(dialog::startWork);
        host.finish();
        while (dialog.running)
            Thread.sleep(50);
        assertEquals(1, dialog.messageList.getModel().getSize());
        assertEquals("station one", dialog.messageList.getModel().getElementAt(0));
        assertTrue(worker.isCancelled());
        dialog.dispose();
        frame.dispose();
    }
}
