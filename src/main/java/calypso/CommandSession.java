package calypso;

import calypso.Network.NetworkWorker;

import java.util.Vector;

/** The user accounts that the database holds; made for one account, it deletes the account. */
public class CommandSession {
    SessionStore connection;
    NetworkWorker network;
    int userId = 0;
    String title = "";

    /**
     * Creates the record that lists the accounts.
     *
     * @param connection the dialog's connection
     */
    public CommandSession(SessionStore connection) {
        this.connection = connection;
    }

    /**
     * Every account.
     *
     * @return rows of the account's name and id, by name
     * @exception ValidationException if the query fails
     */
    public Vector fetchAll() throws ValidationException {
        Vector columns = new Vector(2);
        columns.add("NAME");
        columns.add("USER_ID");
        try {
            connection.setAutoCommit(true);
            return connection.queryRows("SELECT NAME, USER_ID FROM USERS ORDER BY NAME", columns);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /**
     * Creates the record of one account.
     *
     * @param connection the dialog's connection
     * @param userId the account's id
     * @param network the network worker of the dialog
     */
    public CommandSession(SessionStore connection, int userId, NetworkWorker network) {
        this.connection = connection;
        this.userId = userId;
        this.network = network;
    }

    /**
     * Every account, as fetchAll gives them; the connection is left in auto-commit.
     *
     * @return rows of the account's name and id, by name
     * @exception ValidationException if the query fails
     */
    public Vector fetchRecordsAndRelease() throws ValidationException {
        return fetchAll();
    }

    /**
     * Reads the account's name (getTitle) and deletes the account.
     *
     * @return false if the database refused the delete
     * @exception ValidationException if the name cannot be read
     */
    public boolean initialize() throws ValidationException {
        Object[] params = new Object[] { Integer.valueOf(userId) };
        Vector columns = new Vector(1);
        columns.add("NAME");
        try {
            connection.setAutoCommit(true);
            Vector rows = connection.queryRowsWithArgs("SELECT NAME FROM USERS WHERE USER_ID = ?", params, columns);
            if (rows.size() > 0 && ((Vector) rows.get(0)).get(0) != null)
                title = ((Vector) rows.get(0)).get(0).toString();
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
        try {
            return connection.execute("DELETE FROM USERS WHERE USER_ID = ?", params);
        } catch (CheckException ex) {
            return false;
        }
    }

    /** The account's name, once initialize has read it. */
    public String getTitle() {
        return title;
    }
}
