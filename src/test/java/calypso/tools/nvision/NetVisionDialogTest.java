package calypso.tools.nvision;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Test;

import calypso.TestStore;
import calypso.Network.Protocol.VectorPacket;

public class NetVisionDialogTest {

    /**
     * The hidden column titles stop the dialog's set-up before its listeners are added; the category
     * query's listener, run by hand, asks the host over SocketExchange (port 5194) with the queried row's
     * numbers, reads the reply and pads the grid. One stored value serves as the category (the host:
     * 2130706433 is 127.0.0.1) and as each number of the row.
     */
    @Test
    public void categoryQueryAsksTheHost() throws Exception {
        TestStore store = new TestStore();
        HashMap row = new HashMap();
        row.put("", "2130706433");
        store.addRow(row);
        NetVisionDialog dialog = new NetVisionDialog(new JFrame(), store);
        assertEquals(0, dialog.deleteButton.getActionListeners().length);
        assertEquals("2130706433", dialog.categoryCombo.getSelectedItem());

        final ServerSocket server = new ServerSocket(5194, 1, InetAddress.getByName("127.0.0.1"));
        final VectorPacket[] asked = new VectorPacket[1];
        Thread peer = new Thread() {
            public void run() {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    byte[] head = new byte[12];
                    in.readFully(head);
                    byte[] request = new byte[((head[8] & 0xff) << 24) | ((head[9] & 0xff) << 16) | ((head[10] & 0xff) << 8) | (head[11] & 0xff)];
                    System.arraycopy(head, 0, request, 0, 12);
                    in.readFully(request, 12, request.length - 12);
                    asked[0] = new VectorPacket(request);
                    VectorPacket reply = new VectorPacket(0, 0, 1, 1);
                    Vector entry = new Vector();
                    entry.add(Integer.valueOf(1));
                    entry.add("label");
                    entry.add("value");
                    reply.getVectors().add(entry);
                    s.getOutputStream().write(reply.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        peer.start();
        try {
            new ComboSelectionListener(dialog).actionPerformed(null);
            peer.join(10000);
        } finally {
            server.close();
        }
        assertNotNull(asked[0]);
        assertFalse(asked[0].isInvalid());
        assertEquals(2130706433, asked[0].getSecondValue());
        assertEquals(2130706433, asked[0].getThirdValue());
        // the grid is refilled to its 20 rows, under no columns (their titles are hidden)
        assertEquals(20, dialog.gridTable.getRowCount());
        assertEquals(0, dialog.gridTable.getColumnCount());
        assertFalse(dialog.busy);
        dialog.dispose();
    }
}
