package calypso;

/** The sync scopes that the database holds (table SYNC_SCOPES); made for one scope, it deletes the scope. */
public class SyncRecord2 extends ListedRecord {

    /**
     * Creates the record that lists the scopes.
     *
     * @param connection the dialog's connection
     */
    public SyncRecord2(SessionStore connection) {
        this(connection, 0);
    }

    /**
     * Creates the record of one scope.
     *
     * @param connection the dialog's connection
     * @param scopeId the scope's id
     */
    public SyncRecord2(SessionStore connection, int scopeId) {
        super(connection, scopeId, "SYNC_SCOPES", "SCOPE", "SCOPE_ID");
    }

    /** The scope's name, once delete has read it. */
    public String getScope() {
        return listedName;
    }
}
