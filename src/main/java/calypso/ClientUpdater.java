package calypso;

import java.util.Vector;

/** The client logins that the database holds (table CLIENTS); made for one login, it deletes the login. */
public class ClientUpdater {
    SessionStore connection;
    int clientId = 0;
    String userName = "";

    /**
     * Creates the record that lists the logins.
     *
     * @param connection the dialog's connection
     */
    public ClientUpdater(SessionStore connection) {
        this.connection = connection;
    }

    /**
     * Creates the record of one login.
     *
     * @param connection the dialog's connection
     * @param clientId the login's id
     */
    public ClientUpdater(SessionStore connection, int clientId) {
        this.connection = connection;
        this.clientId = clientId;
    }

    /**
     * Every login.
     *
     * @return rows of the login's user name and id, by name
     * @exception ValidationException if the query fails
     */
    public Vector fetchAll() throws ValidationException {
        Vector columns = new Vector(2);
        columns.add("USER_NAME");
        columns.add("CLIENT_ID");
        try {
            connection.setAutoCommit(true);
            return connection.queryRows("SELECT USER_NAME, CLIENT_ID FROM CLIENTS ORDER BY USER_NAME", columns);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /**
     * Reads the login's user name (getUserName) and deletes the login.
     *
     * @return false if the database refused the delete
     * @exception ValidationException if the name cannot be read
     */
    public boolean initialize() throws ValidationException {
        Object[] params = new Object[] { Integer.valueOf(clientId) };
        Vector columns = new Vector(1);
        columns.add("USER_NAME");
        try {
            connection.setAutoCommit(true);
            Vector rows = connection.queryRowsWithArgs("SELECT USER_NAME FROM CLIENTS WHERE CLIENT_ID = ?", params,
                    columns);
            if (rows.size() > 0 && ((Vector) rows.get(0)).get(0) != null)
                userName = ((Vector) rows.get(0)).get(0).toString();
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
        try {
            return connection.execute("DELETE FROM CLIENTS WHERE CLIENT_ID = ?", params);
        } catch (CheckException ex) {
            return false;
        }
    }

    /** The login's user name, once initialize has read it. */
    public String getUserName() {
        return userName;
    }
}
