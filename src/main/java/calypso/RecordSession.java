package calypso;

/** The software version that the database holds for one host id. */
public class RecordSession extends AbstractQuery {

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public RecordSession(Connection2 connection, String key) throws ValidationException {
        super(connection, key);
    }

    /** Reads the host's version; getValue gives it, or "" when the host has none. */
    public void loadRecord() throws ValidationException {
        loadColumn("VERSION");
    }
}
