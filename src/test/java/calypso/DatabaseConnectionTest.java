package calypso;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DatabaseConnectionTest {

    /** The JDBC driver name is not in the sources, so loading it fails and the connection reports it. */
    @Test(expected = CheckException.class)
    public void failsWithCheckExceptionWhenTheDriverCannotBeLoaded() throws CheckException {
        new DatabaseConnection();
    }

    /**
     * Hands each call on to the real object, and to the statements it opens; the n-th call of
     * the named method, counted over all of them, fails with the lock error (-2) instead.
     */
    static class Lock implements InvocationHandler {
        final Object target;
        final Lock root;
        String method;
        int calls;
        Vector opened = new Vector();

        Lock(Object target, Lock root) {
            this.target = target;
            this.root = root == null ? this : root;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getName().equals(root.method) && --root.calls == 0)
                throw new SQLException("locked", "40001", -2);
            Object result;
            try {
                result = m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (!(result instanceof Statement))
                return result;
            root.opened.add(result);
            return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { m.getReturnType() },
                    new Lock(result, root));
        }
    }

    /** The connection with its hidden driver and URL replaced: each start opens the in-memory database. */
    static class MemoryConnection extends DatabaseConnection {
        MemoryConnection() throws CheckException {
        }

        public void start() throws CheckException {
            try {
                use(DriverManager.getConnection("jdbc:hsqldb:mem:connection-test", "SA", ""));
            } catch (Exception e) {
                throw new CheckException(e.toString());
            }
        }

        Connection open() throws Exception {
            Field field = DatabaseConnection.class.getDeclaredField("connection");
            field.setAccessible(true);
            return (Connection) field.get(this);
        }

        void use(Connection connection) throws Exception {
            Field field = DatabaseConnection.class.getDeclaredField("connection");
            field.setAccessible(true);
            field.set(this, connection);
        }

        /** Puts the open connection behind a Lock whose n-th call of the method fails. */
        Lock lock(String method, int n) throws Exception {
            Lock lock = new Lock(open(), null);
            lock.method = method;
            lock.calls = n;
            use((Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class }, lock));
            return lock;
        }
    }

    MemoryConnection db;
    static final Vector N = new Vector(Arrays.asList("N"));

    @Before
    public void createTable() throws Exception {
        db = new MemoryConnection();
        db.updateRow("CREATE TABLE ITEMS (N INT)");
    }

    @After
    public void dropTable() throws Exception {
        db.stop();
        db.start();
        db.updateRow("DROP TABLE ITEMS");
        db.stop();
    }

    int rows() throws CheckException {
        return db.queryRows("SELECT N FROM ITEMS", N).size();
    }

    /**
     * An SQL error other than lock or timeout reaches the caller as CheckException: from a
     * query (with or without bind values), from setting the commit mode and from a rollback.
     */
    @Test
    public void otherErrorsAreReported() throws Exception {
        try {
            db.queryRows("SELECT N FROM MISSING", N);
            fail("query of a missing table");
        } catch (CheckException expected) {
        }
        try {
            db.queryRowsWithArgs("SELECT N FROM MISSING WHERE N = ?", new Object[] { Integer.valueOf(1) }, N);
            fail("query with bind values of a missing table");
        } catch (CheckException expected) {
        }
        db.open().close();
        try {
            db.setAutoCommit(false);
            fail("commit mode on a closed connection");
        } catch (CheckException expected) {
        }
        try {
            db.rollback();
            fail("rollback on a closed connection");
        } catch (CheckException expected) {
        }
    }

    /** After a lock error the new connection keeps auto-commit off, so a rollback still undoes. */
    @Test
    public void reconnectKeepsAutoCommitOff() throws Exception {
        db.setAutoCommit(false);
        db.lock("createStatement", 1);
        assertEquals(0, rows());
        db.updateRow("INSERT INTO ITEMS VALUES (1)");
        db.rollback();
        assertEquals(0, rows());
    }

    /**
     * With auto-commit on, a lock error on the second of three statements makes the retry go
     * on from it: each row is there once, for plain and for prepared statements; and the
     * prepared statements are closed.
     */
    @Test
    public void batchRetryRunsNoStatementTwice() throws Exception {
        db.setAutoCommit(true);
        db.lock("executeUpdate", 2);
        assertTrue(db.insertRow(new Vector(Arrays.asList("INSERT INTO ITEMS VALUES (1)", "INSERT INTO ITEMS VALUES (2)",
                "INSERT INTO ITEMS VALUES (3)"))));
        assertEquals(3, rows());

        Vector sql = new Vector(Arrays.asList("INSERT INTO ITEMS VALUES (?)", "INSERT INTO ITEMS VALUES (?)",
                "INSERT INTO ITEMS VALUES (?)"));
        Vector params = new Vector(Arrays.asList(new Object[] { Integer.valueOf(4) }, new Object[] { Integer.valueOf(5) },
                new Object[] { Integer.valueOf(6) }));
        db.lock("executeUpdate", 2);
        assertTrue(db.insertRows(sql, params));
        assertEquals(6, rows());

        Lock watch = db.lock(null, 0);
        assertTrue(db.insertRows(sql, params));
        assertEquals(3, watch.opened.size());
        for (int i = 0; i < watch.opened.size(); i++)
            assertTrue(((Statement) watch.opened.get(i)).isClosed());
    }
}
