package calypso.Security.SystemCheck;

import calypso.CheckException;
import calypso.DatabaseConnection;

/**
 * Checks that the main window's database connection still answers.
 */
public class SystemChecker {
    private DatabaseConnection connection;

    public SystemChecker(DatabaseConnection connection) {
        this.connection = connection;
    }

    /** True when there is a connection and it answers a ping. */
    public boolean isConnected() {
        try {
            if (connection == null)
                return false;
            connection.ping();
            return true;
        } catch (CheckException e) {
            return false;
        }
    }
}
