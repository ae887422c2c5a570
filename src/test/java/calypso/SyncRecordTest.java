package calypso;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class SyncRecordTest {

    /** A store that keeps the statements it runs; with refused set, each one fails. */
    static class WriteStore extends TestStore {
        Vector statements = new Vector();
        boolean refused = false;

        public boolean execute(String sql, Object[] params) {
            statements.add(sql);
            statements.add(Arrays.asList(params));
            return !refused;
        }
    }

    /** A profile loads the host's row and pages by the host id and saves a new name with the id. */
    @Test
    public void loadsAndSavesThroughTheStore() throws Exception {
        WriteStore store = new WriteStore();
        HashMap row = new HashMap();
        row.put("STATUS", "4");
        row.put("NAME", "gate");
        row.put("PAGE", "1");
        row.put("ENTRY", "home");
        row.put("HOST_ID", "42");
        row.put("DATABASE_NAME", "local");
        store.addRow(row);

        SyncRecord record = new SyncRecord(store, "42", true);
        record.loadState();
        assertEquals(Arrays.asList(new Object[] { Long.valueOf(42) }), Arrays.asList(store.params));
        assertEquals("4", record.getValue());
        assertEquals("gate", record.getTitle());
        assertEquals(Arrays.asList(new Object[] { "1", "gate", "home", "42", "local" }), record.getPages().get(0));
        assertEquals("gate", ((Vector) record.toColumns().get(1)).get(0));
        assertEquals("2A", ((Vector) record.toColumns().get(1)).get(1));

        assertTrue(record.save(null));
        assertEquals(0, store.statements.size());
        record.setValue("core");
        assertTrue(record.save(null));
        assertEquals(Arrays.asList(new Object[] { "core", Long.valueOf(42) }), store.statements.get(1));
        assertEquals("core", record.getTitle());

        store.refused = true;
        record.setValue("edge");
        assertFalse(record.save(null));
        assertEquals("core", record.getTitle());
    }
}
