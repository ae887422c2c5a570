package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calypso.CheckException;
import calypso.Lifecycle;
import calypso.SessionStore;

public class SessionDialogTest {

    /** A store that answers every query with one row: each column's value from a table, "5" for the others. */
    static class RowStore implements SessionStore, Lifecycle {
        HashMap values = new HashMap();
        boolean failing = false;
        Object[] lastParams;

        public Vector queryRows(String sql, Vector columns) throws CheckException {
            return queryRowsWithArgs(sql, new Object[0], columns);
        }

        public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
            if (failing)
                throw new CheckException("refused");
            lastParams = params;
            Vector row = new Vector();
            for (int i = 0; i < columns.size(); i++)
                row.add(values.containsKey(columns.get(i)) ? values.get(columns.get(i)) : "5");
            Vector rows = new Vector();
            rows.add(row);
            return rows;
        }

        public void setAutoCommit(boolean autocommit) {}
        public void commit() {}
        public void rollback() {}
        public boolean verifyToken(String sql) { return true; }
        public boolean updateRow(String sql) { return true; }
        public boolean execute(String sql, Object[] params) { return true; }
        public boolean insertRow(Vector seq) { return true; }
    }

    RowStore store = new RowStore();
    SessionDialog dialog;

    @Before
    public void openDialog() {
        store.values.put("STATUS", "up");
        store.values.put("VERSION", "2.1");
        store.values.put("INTERFACES", "eth0");
        dialog = new SessionDialog(null, store, new Dimension(0, 0), false);
    }

    @After
    public void closeDialog() {
        dialog.dispose();
    }

    /** Each query asks for the host id as a parameter and gives the value of the store's row. */
    @Test
    public void queriesGiveTheValueOfTheHostsRow() {
        assertEquals("up", dialog.queryStatus("42"));
        assertEquals(Arrays.asList(new Object[] { Long.valueOf(42) }), Arrays.asList(store.lastParams));
        assertEquals("2.1", dialog.queryVersion("42"));
        assertEquals("eth0", dialog.queryInterfaces("42"));
        // the report record's columns are hidden (""), so its value is the store's default
        assertEquals("5", dialog.queryAddress("42"));
    }

    /** A store that throws, or an id that is no number, gives "" instead of an exception. */
    @Test
    public void failuresGiveEmptyText() {
        assertEquals("", dialog.queryStatus("no id"));
        store.failing = true;
        assertEquals("", dialog.queryStatus("42"));
        assertEquals("", dialog.queryAddress("42"));
        assertEquals("", dialog.queryVersion("42"));
        assertEquals("", dialog.queryInterfaces("42"));
    }
}
