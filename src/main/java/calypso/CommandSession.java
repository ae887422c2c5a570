package calypso;

import calypso.Network.NetworkWorker;

import java.util.Vector;

/** The user accounts that the database holds; made for one account, it deletes the account. */
public class CommandSession extends ListedRecord {
    NetworkWorker network;

    /**
     * Creates the record that lists the accounts.
     *
     * @param connection the dialog's connection
     */
    public CommandSession(SessionStore connection) {
        this(connection, 0, null);
    }

    /**
     * Creates the record of one account.
     *
     * @param connection the dialog's connection
     * @param userId the account's id
     * @param network the network worker of the dialog
     */
    public CommandSession(SessionStore connection, int userId, NetworkWorker network) {
        super(connection, userId, "USERS", "NAME", "USER_ID");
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

    /** The account's name, once delete has read it. */
    public String getTitle() {
        return listedName;
    }

    String name = "";
    String password = "";
    String newPassword = null;
    Vector pending = new Vector(0);

    /**
     * Reads the account's name and password (getName, getPassword).
     *
     * @exception ValidationException if the query fails
     */
    public void load() throws ValidationException {
        Vector columns = new Vector(2);
        columns.add("NAME");
        columns.add("PASSWORD");
        try {
            Vector rows = connection.queryRowsWithArgs("SELECT NAME, PASSWORD FROM USERS WHERE USER_ID = ?",
                    new Object[] { Integer.valueOf(recordId) }, columns);
            Vector row = rows.size() > 0 ? (Vector) rows.get(0) : new Vector(0);
            name = row.size() > 0 && row.get(0) != null ? row.get(0).toString() : "";
            password = row.size() > 1 && row.get(1) != null ? row.get(1).toString() : "";
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /** The account's name, once load has read it. */
    public String getName() {
        return name;
    }

    /** The account's password, once load has read it. */
    public String getPassword() {
        return password;
    }

    /** The password that the update groups write. */
    public void setPassword(String password) {
        this.newPassword = password;
    }

    /**
     * Replaces the account's entries and copies them to the hosts.
     *
     * @param hosts rows [address, host id]
     * @param entries rows [entry id, category]
     * @param options the entries' options, in the same order
     * @return false when the database refused a statement
     * @exception CheckException if the connection fails
     */
    public boolean applyEntries(Vector hosts, Vector entries, Vector options) throws CheckException {
        Integer id = Integer.valueOf(recordId);
        if (!connection.execute("DELETE FROM USER_ENTRIES WHERE USER_ID = ?", new Object[] { id }))
            return false;
        for (int i = 0; i < entries.size(); i++) {
            Vector entry = (Vector) entries.get(i);
            if (!connection.execute("INSERT INTO USER_ENTRIES (USER_ID, ENTRY_ID, CATEGORY, OPTION) VALUES (?, ?, ?, ?)",
                    new Object[] { id, entry.get(0), entry.get(1), options.get(i) }))
                return false;
        }
        for (int i = 0; i < hosts.size(); i++) {
            Object host = Record.hostId(hosts.get(i));
            if (!connection.execute("DELETE FROM HOST_ENTRIES WHERE HOST_ID = ? AND USER_ID = ?", new Object[] { host, id })
                    || !connection.execute("INSERT INTO HOST_ENTRIES (HOST_ID, USER_ID, ENTRY_ID, CATEGORY, OPTION)"
                            + " SELECT ?, USER_ID, ENTRY_ID, CATEGORY, OPTION FROM USER_ENTRIES WHERE USER_ID = ?",
                            new Object[] { host, id }))
                return false;
        }
        return true;
    }

    void addUpdate(Vector batch, String sql, Object[] params) {
        Vector statement = new Vector(2);
        statement.add(sql);
        statement.add(params);
        batch.add(statement);
        pending = batch;
    }

    /** Adds the statement that writes the new password to the batch that execute runs. */
    public void addUserUpdates(Vector batch) {
        addUpdate(batch, "UPDATE USERS SET PASSWORD = ? WHERE USER_ID = ?",
                new Object[] { newPassword, Integer.valueOf(recordId) });
    }

    /** Adds the statement that has the hosts' copies of the account given again (mode 0, the password). */
    public void addAccountUpdates(Vector batch) {
        addUpdate(batch, "UPDATE HOST_USERS SET MODE = 0 WHERE USER_ID = ?", new Object[] { Integer.valueOf(recordId) });
    }

    /** Adds the statement that marks the account's groups changed. */
    public void addGroupUpdates(Vector batch) {
        addUpdate(batch, "UPDATE USER_GROUPS SET CHANGED = 1 WHERE USER_ID = ?", new Object[] { Integer.valueOf(recordId) });
    }

    /** Adds the statement that marks the account's roles changed. */
    public void addRoleUpdates(Vector batch) {
        addUpdate(batch, "UPDATE USER_ROLES SET CHANGED = 1 WHERE USER_ID = ?", new Object[] { Integer.valueOf(recordId) });
    }

    /** Adds the statement that marks the account's settings changed. */
    public void addSettingUpdates(Vector batch) {
        addUpdate(batch, "UPDATE USER_SETTINGS SET CHANGED = 1 WHERE USER_ID = ?", new Object[] { Integer.valueOf(recordId) });
    }

    /** Adds the statement that records the change (event 50) in the account's history. */
    public void addHistoryUpdates(Vector batch) {
        addUpdate(batch, "INSERT INTO USER_HISTORY (USER_ID, EVENT_CODE) VALUES (?, 50)",
                new Object[] { Integer.valueOf(recordId) });
    }

    /**
     * Runs the batch that the update groups filled, in order.
     *
     * @return false when the database refused a statement (the rest is not run)
     * @exception CheckException if the connection fails
     */
    public boolean execute() throws CheckException {
        for (int i = 0; i < pending.size(); i++) {
            Vector statement = (Vector) pending.get(i);
            if (!connection.execute((String) statement.get(0), (Object[]) statement.get(1)))
                return false;
        }
        return true;
    }

    /** True when hosts hold a copy of the account, which then has to be given to them again. */
    public boolean needsVerification() throws CheckException {
        Vector columns = new Vector(1);
        columns.add("HOST_ID");
        return !connection.queryRowsWithArgs("SELECT HOST_ID FROM HOST_USERS WHERE USER_ID = ?",
                new Object[] { Integer.valueOf(recordId) }, columns).isEmpty();
    }

    /**
     * Gives the account to the hosts again under its name.
     *
     * @param mode the change the hosts are told of (0 the password)
     * @param hosts rows [address, host id]
     * @param name the account's name
     * @return false when the database refused
     * @exception CheckException if the connection fails
     */
    public boolean verifyAccess(int mode, Vector hosts, String name) throws CheckException {
        for (int i = 0; i < hosts.size(); i++)
            if (!connection.execute("UPDATE HOST_USERS SET NAME = ?, MODE = ? WHERE HOST_ID = ? AND USER_ID = ?",
                    new Object[] { name, Integer.valueOf(mode), Record.hostId(hosts.get(i)), Integer.valueOf(recordId) }))
                return false;
        return true;
    }
}
