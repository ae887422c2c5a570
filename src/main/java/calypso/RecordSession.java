package calypso;

import java.util.Vector;

/** The hosts' records: the software version the database holds for one host id, or the hosts' device types. */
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

    /**
     * Creates the record that lists the device types of the hosts.
     *
     * @param store the dialog's connection
     */
    public RecordSession(SessionStore store) {
        super(store);
    }

    /**
     * The device types that the hosts table holds, the keys of QueryDialog's filter.
     *
     * @return rows of one value, the type code
     * @exception ValidationException if the query fails
     */
    public Vector fetchValues() throws ValidationException {
        Vector columns = new Vector(1);
        columns.add("TYPE_CODE");
        try {
            RemoteCall.setAutoCommit(true);
            return RemoteCall.queryRows("SELECT DISTINCT TYPE_CODE FROM HOSTS ORDER BY TYPE_CODE", columns);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /** Reads the host's version; getValue gives it, or "" when the host has none. */
    public void loadRecord() throws ValidationException {
        loadColumn("VERSION");
    }
}
