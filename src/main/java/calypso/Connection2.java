package calypso;

import java.util.Vector;

/** The statements a record runs against the database. */
public interface Connection2 {
    public void setAutoCommit(boolean autocommit) throws CheckException;

    public void commit() throws CheckException;

    public void rollback() throws CheckException;

    public Vector queryRows(String sql, Vector columns) throws CheckException;

    public Vector queryRowsWithArgs(String sql, Object params[], Vector columns) throws CheckException;

    default Vector query(String sql, Vector columns) throws CheckException {
        return queryRows(sql, columns);
    }

    default boolean update(String sql, Object params[]) throws CheckException {
        return execute(sql, params);
    }

    public boolean executeUpdate(String sql) throws CheckException;

    public boolean updateRow(String sql) throws CheckException;

    public boolean execute(String sql, Object params[]) throws CheckException;

    public boolean insertRow(Vector seq) throws CheckException;

    /** Runs a Vector of statements as one batch, each with its Object[] of values bound to its parameters. */
    public boolean insertRows(Vector seq, Vector seqparams) throws CheckException;
}
