/*
 * The operations a record uses to reach the database, each of which can fail with a
 * CheckException. SessionStore builds its defaults on them: executeCommands calls insertRow, query
 * calls queryRows and reset calls rollback.
 */
package calypso;

import java.util.Vector;

/** The statements a record runs against the database. */
public interface Connection2 {
    public void setAutoCommit(boolean autocommit) throws CheckException;

    public void commit() throws CheckException;

    public void rollback() throws CheckException;

    public Vector queryRows(String sql, Vector columns) throws CheckException;

    public boolean verifyToken(String sql) throws CheckException;

    public boolean updateRow(String sql) throws CheckException;

    public boolean execute(String sql, Object params[]) throws CheckException;

    /**
     * SessionStore.executeCommands passes its whole Vector of statements here as one batch.
     */
    public boolean insertRow(Vector seq) throws CheckException;
}
