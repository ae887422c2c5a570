package calypso;

import java.util.Vector;

/** The sync scopes that the database holds (table SYNC_SCOPES); made for one scope, it deletes the scope. */
public class SyncRecord2 {
    SessionStore connection;
    int scopeId = 0;
    String scope = "";

    /**
     * Creates the record that lists the scopes.
     *
     * @param connection the dialog's connection
     */
    public SyncRecord2(SessionStore connection) {
        this.connection = connection;
    }

    /**
     * Creates the record of one scope.
     *
     * @param connection the dialog's connection
     * @param scopeId the scope's id
     */
    public SyncRecord2(SessionStore connection, int scopeId) {
        this.connection = connection;
        this.scopeId = scopeId;
    }

    /**
     * Every scope.
     *
     * @return rows of the scope's name and id, by name
     * @exception ValidationException if the query fails
     */
    public Vector fetchAll() throws ValidationException {
        Vector columns = new Vector(2);
        columns.add("SCOPE");
        columns.add("SCOPE_ID");
        try {
            connection.setAutoCommit(true);
            return connection.queryRows("SELECT SCOPE, SCOPE_ID FROM SYNC_SCOPES ORDER BY SCOPE", columns);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /**
     * Reads the scope's name (getScope) and deletes the scope.
     *
     * @return false if the database refused the delete
     * @exception ValidationException if the name cannot be read
     */
    public boolean initialize() throws ValidationException {
        Object[] params = new Object[] { Integer.valueOf(scopeId) };
        Vector columns = new Vector(1);
        columns.add("SCOPE");
        try {
            connection.setAutoCommit(true);
            Vector rows = connection.queryRowsWithArgs("SELECT SCOPE FROM SYNC_SCOPES WHERE SCOPE_ID = ?", params,
                    columns);
            if (rows.size() > 0 && ((Vector) rows.get(0)).get(0) != null)
                scope = ((Vector) rows.get(0)).get(0).toString();
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
        try {
            return connection.execute("DELETE FROM SYNC_SCOPES WHERE SCOPE_ID = ?", params);
        } catch (CheckException ex) {
            return false;
        }
    }

    /** The scope's name, once initialize has read it. */
    public String getScope() {
        return scope;
    }
}
