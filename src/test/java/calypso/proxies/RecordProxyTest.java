package calypso.proxies;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import calypso.CheckException;
import calypso.TestStore;

public class RecordProxyTest {

    /** A store that answers a query of three columns with the details row and any other with the status. */
    static class ProxyStore extends TestStore {
        Vector details = new Vector(Arrays.asList(new Object[] { "gateway", "edge router", "3" }));

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
            super.queryRowsWithArgs(sql, params, columns);
            Vector rows = new Vector();
            rows.add(columns.size() == 3 ? details : new Vector(Arrays.asList(new Object[] { "1" })));
            return rows;
        }
    }

    /** load turns the details row into name, description and level, and reads the status. */
    @Test
    public void loadConvertsTheRow() throws Exception {
        ProxyStore store = new ProxyStore();
        RecordProxy proxy = new RecordProxy(store, "42");
        assertTrue(proxy.load());
        assertEquals("gateway", proxy.getName());
        assertEquals("edge router", proxy.getDescription());
        assertEquals(1, proxy.getStatus());
        assertEquals("42", proxy.getRecordIdString());

        store.details.set(2, "no level");
        assertFalse(new RecordProxy(store, "42").load());
    }

    /** RecordProxy and its four subclasses each ask queryWithThreeKeys for three values a row. */
    @Test
    public void threeKeysGiveRowsOfThreeValues() throws Exception {
        TestStore store = new TestStore();
        HashMap row = new HashMap();
        row.put("", "x");
        store.addRow(row);
        RecordProxy[] proxies = { new RecordProxy(store), new CheckedRecordProxy(store),
                new CountingRecordProxy(store), new ToggleRecordProxy(store), new ValidatingRecordProxy(store) };
        for (int i = 0; i < proxies.length; i++) {
            Vector rows = proxies[i].queryWithThreeKeys();
            assertEquals(proxies[i].getClass().getName(), 3, ((Vector) rows.get(0)).size());
        }
    }
}
