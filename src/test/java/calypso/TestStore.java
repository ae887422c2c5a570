package calypso;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The store that the tests hand in for the database: it holds rows as column-to-value
 * maps and answers every query with all of them, each in the columns the query asks for
 * (a column a row lacks gives the fallback value). It keeps the last SQL and parameters,
 * counts the queries, and with failing set makes every query throw CheckException.
 */
public class TestStore implements SessionStore, Lifecycle, Connectable {
    /** The rows, each a Map from column name to value. */
    public Vector rows = new Vector();
    /** The value of a column that a row lacks. */
    public Object fallback = null;
    /** When set, every query throws CheckException. */
    public boolean failing = false;
    /** The last query's SQL and parameters. */
    public String sql;
    public Object[] params;
    /** The queries asked so far. */
    public int queries = 0;

    /** Adds a row given as column-to-value map. */
    public void addRow(Map row) {
        rows.add(row);
    }

    /** Adds an event-log row in the columns that LogEventFilter asks for. */
    public void addEvent(int code, long device, String text, String trailer, String received) {
        HashMap row = new HashMap();
        row.put("EVENT_CODE", "" + code);
        row.put("DEVICE_ID", "" + device);
        row.put("EVENT_TEXT", text);
        row.put("EVENT_TRAILER", trailer);
        row.put("RECEIVED", received);
        addRow(row);
    }

    public Vector queryRows(String sql, Vector columns) throws CheckException {
        return queryRowsWithArgs(sql, new Object[0], columns);
    }

    public Vector queryRowsWithArgs(String sql, Object[] params, Vector columns) throws CheckException {
        queries++;
        this.sql = sql;
        this.params = params;
        if (failing)
            throw new CheckException("refused");
        Vector result = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Map row = (Map) rows.get(i);
            Vector values = new Vector();
            for (int c = 0; c < columns.size(); c++)
                values.add(row.containsKey(columns.get(c)) ? row.get(columns.get(c)) : fallback);
            result.add(values);
        }
        return result;
    }

    public void setAutoCommit(boolean autocommit) {}
    public void commit() {}
    public void rollback() {}
    public boolean executeUpdate(String sql) { return true; }
    public boolean updateRow(String sql) { return true; }
    public boolean execute(String sql, Object[] params) { return true; }
    public boolean insertRow(Vector seq) { return true; }
    public boolean insertRows(Vector seq, Vector seqparams) { return true; }
}
