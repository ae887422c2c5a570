package calypso.tools.multimedia;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import calypso.CheckException;
import calypso.TestStore;
import calypso.Network.LoopbackHost;
import calypso.Network.Protocol.StatusPacket;

public class MediaSettingsTest {

    /** A store that answers each query with the next scripted rows, and counts the updates. */
    static class ScriptedStore extends TestStore {
        Vector answers = new Vector();
        int updates = 0;

        void answer(String... values) {
            Vector rows = new Vector();
            if (values.length > 0) {
                Vector row = new Vector();
                for (int i = 0; i < values.length; i++)
                    row.add(values[i]);
                rows.add(row);
            }
            answers.add(rows);
        }

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
            queries++;
            return answers.isEmpty() ? new Vector() : (Vector) answers.remove(0);
        }

        public boolean updateRow(String sql) {
            updates++;
            return true;
        }
    }

    /**
     * The option panel's save, in the mode its load queries chose (the panel itself comes up
     * half-built: its BorderLayout constraint is hidden): a key with settings saves them as one
     * update and, with the fallback box unchecked, cancels the selection dialog behind it; a key
     * set up for install saves the plain row; a key with neither saves nothing.
     */
    @Test
    public void optionPanelSavesInItsMode() {
        ScriptedStore store = new ScriptedStore();
        store.answer("7");
        SelectionDialog dialog = new SelectionDialog(null, new ScriptedStore());
        MediaSettingsPanel update = new MediaSettingsPanel(dialog, "7", store);
        assertEquals(OptionPanel.MODE_UPDATE, update.mode);
        assertFalse(dialog.isCancelled());
        assertTrue(update.save());
        assertEquals(1, store.updates);
        assertTrue(dialog.isCancelled());

        store = new ScriptedStore();
        store.answer();
        store.answer("7");
        OptionPanel install = new SettingsPanel("7", store);
        assertEquals(OptionPanel.MODE_INSTALL, install.mode);
        assertTrue(install.save());
        assertEquals(1, store.updates);

        store = new ScriptedStore();
        OptionPanel none = new SettingsPanel("7", store);
        assertEquals(-1, none.mode);
        assertTrue(none.save());
        assertEquals(0, store.updates);
        dialog.dispose();
    }

    /** The push of mode 1 sends each flagged entry's status, with its id and settings bits, to its host on port 9734 and reports the good answer. */
    @Test(timeout = 30000)
    public void pushSendsStatusToHost() throws Exception {
        TestStore store = new TestStore();
        HashMap row = new HashMap();
        row.put("", "1000");          // id and settings bits (the hidden columns all read one value)
        row.put("HOST_ID", "1000");
        row.put("ADDRESS", "127.0.0.1");
        row.put("STATUS", "0");
        row.put("PAGE", "1");
        store.addRow(row);
        final Vector reports = new Vector();
        OptionPanel owner = new OptionPanel(null, "1000", store) {
            public void reportProgress(boolean success, int task) {
                reports.add(success + ":" + task);
            }
        };
        final byte[][] received = new byte[1][];
        LoopbackHost host = new LoopbackHost(new LoopbackHost.Handler() {
            public byte[] reply(byte[] request) {
                received[0] = request;
                return new StatusPacket(1000L, 0).toBytes();
            }
        });

        new ConnectionTask(owner, 1).run();
        host.finish();

        assertEquals("[true:1]", reports.toString());
        assertEquals(StatusPacket.TYPE, received[0][3]);
        assertEquals(1000L, ByteBuffer.wrap(received[0], 4, 8).getLong());
        assertEquals((byte) Integer.parseInt("100010001000", 2), received[0][22]);
        assertFalse(new StatusPacket(received[0]).isError());
    }
}
