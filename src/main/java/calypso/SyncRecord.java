package calypso;

/** The sync state that the database holds for one host id. */
public class SyncRecord extends AbstractQuery {

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public SyncRecord(Connection2 connection, String key) throws ValidationException {
        super(connection, key);
    }

    /** Reads the host's state; getValue gives it, or "" when the host has none. */
    public void loadState() throws ValidationException {
        loadColumn("STATUS");
    }
}
