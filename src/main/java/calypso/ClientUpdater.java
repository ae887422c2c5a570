package calypso;

/** The client logins that the database holds (table CLIENTS); made for one login, it deletes the login. */
public class ClientUpdater extends ListedRecord {

    /**
     * Creates the record that lists the logins.
     *
     * @param connection the dialog's connection
     */
    public ClientUpdater(SessionStore connection) {
        this(connection, 0);
    }

    /**
     * Creates the record of one login.
     *
     * @param connection the dialog's connection
     * @param clientId the login's id
     */
    public ClientUpdater(SessionStore connection, int clientId) {
        super(connection, clientId, "CLIENTS", "USER_NAME", "CLIENT_ID");
    }

    /** The login's user name, once delete has read it. */
    public String getUserName() {
        return listedName;
    }
}
