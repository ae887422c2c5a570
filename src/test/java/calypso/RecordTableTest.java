package calypso;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

/** The record list: a proxy's host ids become table rows of the hosts' names and hex ids. */
public class RecordTableTest {

    /** A store that answers a query by one host id with that host's row only. */
    static class HostStore extends TestStore {
        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
            Vector all = super.queryRowsWithArgs(sql, params, columns);
            if (params.length == 0)
                return all;
            Vector one = new Vector();
            for (int i = 0; i < rows.size(); i++)
                if (params[0].toString().equals(((Map) rows.get(i)).get("HOST_ID")))
                    one.add(all.get(i));
            return one;
        }
    }

    /** A host row: the proxies' hidden columns give its id too. */
    static HashMap host(String id, String name) {
        HashMap row = new HashMap();
        row.put("", id);
        row.put("HOST_ID", id);
        row.put("NAME", name);
        return row;
    }

    @Test
    public void aProxysIdsBecomeRowsOfTheTable() throws Exception {
        HostStore store = new HostStore();
        store.addRow(host("42", "gate"));
        store.addRow(host("255", "edge"));
        RecordTable model = new RecordTable(store);
        SelectableTable table = new SelectableTable(model);

        model.onRowSelected(25); // CounterProxy lists the ids, each SyncRecord reads its host
        assertEquals(2, table.getRowCount());
        assertEquals("gate", table.getValueAt(0, 0));
        assertEquals("2A", table.getValueAt(0, 1));
        assertEquals("edge", table.getValueAt(1, 0));
        assertEquals("FF", table.getValueAt(1, 1));

        // an id that is no number stops the load: the rows read before it show, in step with the row order
        store.addRow(host("none", "broken"));
        RecordTable fresh = new RecordTable(store);
        table.setModel(fresh);
        fresh.load();
        assertEquals(2, table.getRowCount());
        assertEquals("FF", table.getValueAt(1, 1));
    }

    /** An item record finds and clears nothing before its items are loaded or after a failed load. */
    @Test
    public void itemRecordWithoutItemsFindsAndClearsNothing() {
        TestStore store = new TestStore();
        ItemRecord record = new ItemRecord(store, "7");
        assertTrue(record.findByLevel(5).isEmpty());
        record.clearItems();

        HashMap row = new HashMap();
        row.put("", "5"); // the hidden columns all give the level
        store.addRow(row);
        store.failing = true;
        assertTrue(record.getItems().isEmpty());
        assertTrue(record.findByLevel(5).isEmpty());
        store.failing = false;
        record.getItems();
        assertEquals(Arrays.asList("5"), record.findByLevel(5));
    }
}
