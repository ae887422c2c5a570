package calypso.tools.nvision;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import calypso.CheckException;
import calypso.TestStore;
import calypso.Network.Protocol.VectorPacket;

public class NetVisionDialogTest {

    /** A store that keeps every statement's text and bound values; with failing set its updates throw too. */
    static class RecordingStore extends TestStore {
        Vector texts = new Vector();
        Vector values = new Vector();

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
            texts.add(sql);
            values.addAll(Arrays.asList(params));
            return super.queryRowsWithArgs(sql, params, columns);
        }

        public boolean insertRows(Vector seq, Vector seqparams) {
            if (failing)
                throw new IllegalStateException("refused");
            texts.addAll(seq);
            for (int i = 0; i < seqparams.size(); i++)
                values.addAll(Arrays.asList((Object[]) seqparams.get(i)));
            return true;
        }

        public boolean insertRow(Vector seq) {
            texts.addAll(seq);
            return true;
        }
    }

    /** The dialog over a store whose one row reads the value in every column. */
    static NetVisionDialog dialog(TestStore store, String value) {
        HashMap row = new HashMap();
        row.put("", value);
        store.addRow(row);
        return new NetVisionDialog(new JFrame(), store);
    }

    /**
     * Save with a new type name typed in the combo, a name typed in the value field and a table cell
     * edited: the checks and updates carry the typed texts as bound values, never in their SQL, and
     * the entry takes the saved name. With the database refusing the updates, the value's save and (no
     * sub-item chosen) the type name's save each report failure.
     */
    @Test(timeout = 30000)
    public void saveBindsTheTypedTexts() throws Exception {
        RecordingStore store = new RecordingStore();
        NetVisionDialog dialog = dialog(store, "7");
        NetVisionDialog.refreshSubItems(dialog);
        store.rows.clear();
        dialog.typeCombo.getEditor().setItem("O'Brien");
        dialog.valueField.setText("D'Arcy");
        Vector cell = new Vector();
        cell.add("1");
        cell.add("L'Est");
        ((DefaultTableModel) dialog.firstTable.getModel()).insertRow(0, cell);

        new SaveActionListener(dialog).actionPerformed(null);
        for (int i = 0; i < store.texts.size(); i++)
            assertFalse((String) store.texts.get(i), ((String) store.texts.get(i)).contains("'"));
        assertTrue(store.values.containsAll(Arrays.asList("O'Brien", "D'Arcy", "L'Est")));
        assertEquals("D'Arcy", ((Vector) dialog.detailRecords.get(0)).get(1));

        store.failing = true;
        dialog.valueField.setText("Dunn");
        assertFalse(NetVisionDialog.saveChanges(dialog));
        dialog.subItemCombo.removeAllItems();
        assertFalse(NetVisionDialog.validateAndSave(dialog));
        assertEquals("D'Arcy", ((Vector) dialog.detailRecords.get(0)).get(1));
        dialog.dispose();
    }

    /** With the name list's query refused the lists are empty, and Save goes through them. */
    @Test
    public void refusedNameListLeavesEmptyLists() {
        TestStore store = new TestStore();
        store.failing = true;
        NetVisionDialog dialog = new NetVisionDialog(new JFrame(), store);
        new SaveActionListener(dialog).actionPerformed(null);
        assertEquals(0, dialog.typeCombo.getItemCount());
        dialog.dispose();
    }

    /** A click on Save (press, release, then the click event) leaves the dialog not busy. */
    @Test
    public void clickLeavesTheDialogNotBusy() {
        NetVisionDialog dialog = new NetVisionDialog(new JFrame(), new TestStore());
        PressTrackingMouseListener listener = new PressTrackingMouseListener(dialog);
        MouseEvent event = new MouseEvent(dialog.saveButton, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
        listener.mousePressed(event);
        assertTrue(dialog.busy);
        listener.mouseReleased(event);
        listener.mouseClicked(event);
        assertFalse(dialog.busy);
        dialog.dispose();
    }

    /**
     * The hidden column titles stop the dialog's set-up before its listeners are added; the category
     * query's listener, run by hand, asks the host over SocketExchange (port 5194) with the queried row's
     * numbers, reads the reply and pads the grid. One stored value serves as the category (the host:
     * 2130706433 is 127.0.0.1) and as each number of the row.
     */
    @Test
    public void categoryQueryAsksTheHost() throws Exception {
        NetVisionDialog dialog = dialog(new TestStore(), "2130706433");
        assertEquals(0, dialog.queryButton.getActionListeners().length);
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
