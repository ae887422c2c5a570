package calypso;

import java.util.Vector;

/** The user accounts that the database holds. */
public class CommandSession {
    SessionStore connection;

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
}
