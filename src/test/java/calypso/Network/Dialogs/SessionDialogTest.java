package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calypso.TestStore;

public class SessionDialogTest {

    TestStore store = new TestStore();
    SessionDialog dialog;

    @Before
    public void openDialog() {
        HashMap row = new HashMap();
        row.put("STATUS", "up");
        row.put("VERSION", "2.1");
        row.put("INTERFACES", "eth0");
        store.addRow(row);
        store.fallback = "5";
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
        assertEquals(Arrays.asList(new Object[] { Long.valueOf(42) }), Arrays.asList(store.params));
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
