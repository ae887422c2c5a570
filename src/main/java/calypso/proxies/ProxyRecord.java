package calypso.proxies;

import calypso.CheckException;
import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

/**
 * A named proxy group and the hosts it holds (tables PROXIES and PROXY_HOSTS); made
 * without an id, it lists the groups.
 */
public class ProxyRecord {

    private SessionStore store;
    private int proxyId = 0;
    private String name = "";
    private Vector values = new Vector(0);

    /**
     * Creates the record that lists the groups.
     *
     * @param store the connection
     */
    public ProxyRecord(SessionStore store) {
        this.store = store;
    }

    /**
     * Creates the record of one group.
     *
     * @param store the connection
     * @param proxyId the group's id
     */
    public ProxyRecord(SessionStore store, int proxyId) {
        this.store = store;
        this.proxyId = proxyId;
    }

    /**
     * Every group.
     *
     * @return rows of the group's name and id, by name
     * @exception ValidationException if the query fails
     */
    public Vector queryOne() throws ValidationException {
        return query("SELECT NAME, PROXY_ID FROM PROXIES ORDER BY NAME", new Object[0], "NAME", "PROXY_ID");
    }

    /**
     * Reads the group's name and the ids of its hosts.
     *
     * @return false if the database holds no such group
     * @exception ValidationException if a query fails
     */
    public boolean load() throws ValidationException {
        Object[] params = new Object[] { Integer.valueOf(proxyId) };
        Vector rows = query("SELECT NAME FROM PROXIES WHERE PROXY_ID = ?", params, "NAME", null);
        if (rows.size() == 0)
            return false;
        Object found = ((Vector) rows.get(0)).get(0);
        this.name = found == null ? "" : found.toString();
        this.values = new Vector(0);
        rows = query("SELECT HOST_ID FROM PROXY_HOSTS WHERE PROXY_ID = ? ORDER BY HOST_ID", params, "HOST_ID", null);
        for (int i = 0; i < rows.size(); i++)
            this.values.add(((Vector) rows.get(i)).get(0));
        return true;
    }

    public String getName() {
        return this.name;
    }

    /** The ids of the group's hosts, as load read them. */
    public Vector getValues() {
        return this.values;
    }

    private Vector query(String sql, Object[] params, String column, String column2) throws ValidationException {
        Vector columns = new Vector(2);
        columns.add(column);
        if (column2 != null)
            columns.add(column2);
        try {
            store.setAutoCommit(true);
            return store.queryRowsWithArgs(sql, params, columns);
        } catch (CheckException e) {
            throw new ValidationException(e.getMessage());
        }
    }
}
