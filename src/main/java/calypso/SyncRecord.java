package calypso;

/** The sync state that the database holds for one host id. */
public class SyncRecord extends AbstractQuery {

    /**
     * Creates a record that no host is chosen for yet (see setSlot).
     *
     * @param connection the server connection
     */
    public SyncRecord(Connection2 connection) {
        super(connection);
    }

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

    /**
     * Points the record at another host and reads its state.
     *
     * @param id the host id
     * @return the host's state as a number, 0 when it has none
     * @exception ValidationException if the query fails
     */
    public int setSlot(long id) throws ValidationException {
        this.id = id;
        loadState();
        try {
            return Integer.parseInt(getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
