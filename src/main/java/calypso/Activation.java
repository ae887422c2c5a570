package calypso;

/** The network interfaces that the database holds for one host id, as its label. */
public class Activation extends AbstractQuery {

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public Activation(Connection2 connection, String key) throws ValidationException {
        super(connection, key);
    }

    /** Reads the host's interfaces; getLabel gives them, or "" when the host has none. */
    public void load() throws ValidationException {
        loadColumn("INTERFACES");
        label = getValue();
    }
}
