package calypso;

import calypso.Network.NetworkWorker;

import java.util.Vector;

/**
 * One user account as the account editor and the key check see it (table USERS): its name
 * and password, its eight item lists (table USER_LISTS, the items' names in LIST_ITEMS) and
 * its entries (table USER_ENTRIES, rows [entry id, category, option] that the entries panel
 * shows and changes in place). The account can be written back and handed to hosts (tables
 * HOST_USERS and HOST_ENTRIES, a host given as a row [address, host id]).
 */
public class Record {
    /** The connection the record reads and writes through; the editor runs its transaction on it. */
    public Connection2 database;
    /** When set, a failed write ends the editor's save instead of letting the dialog close. */
    public boolean strict = true;

    int userId;
    NetworkWorker network = null;
    boolean loaded = false;
    boolean refresh = true;
    boolean entriesRead = false;
    String title = "";
    String password = "";
    String newName = "";
    String newPassword = "";
    Vector[] lists = new Vector[8];
    Vector[] listValues = new Vector[8];
    Vector entries = new Vector(0);

    /**
     * Reads one account.
     *
     * @param database the connection
     * @param userId the account's id
     * @param network the worker of the window the editor belongs to
     * @exception ValidationException if the account cannot be read
     */
    public Record(Connection2 database, int userId, NetworkWorker network) throws ValidationException {
        this(database, userId);
        this.network = network;
    }

    /**
     * Reads one account.
     *
     * @param database the connection
     * @param userId the account's id
     * @exception ValidationException if the account cannot be read
     */
    public Record(Connection2 database, int userId) throws ValidationException {
        this.database = database;
        this.userId = userId;
        for (int i = 0; i < 8; i++)
            listValues[i] = new Vector(0);
        read();
    }

    void read() throws ValidationException {
        Object[] params = new Object[] { Integer.valueOf(userId) };
        Vector rows = query("SELECT NAME, PASSWORD FROM USERS WHERE USER_ID = ?", params, "NAME, PASSWORD");
        loaded = rows.size() > 0;
        Vector row = loaded ? (Vector) rows.get(0) : new Vector(0);
        title = textOf(row, 0);
        password = textOf(row, 1);
        newName = title;
        newPassword = password;
        for (int i = 0; i < 8; i++) {
            lists[i] = query("SELECT LIST_ITEMS.NAME, LIST_ITEMS.ITEM_ID FROM USER_LISTS, LIST_ITEMS"
                    + " WHERE USER_LISTS.ITEM_ID = LIST_ITEMS.ITEM_ID AND USER_LISTS.USER_ID = ?"
                    + " AND USER_LISTS.LIST_NUMBER = ?", new Object[] { Integer.valueOf(userId), Integer.valueOf(i) },
                    "NAME, ITEM_ID");
        }
        countRecords(true);
    }

    Vector query(String sql, Object[] params, String columns) throws ValidationException {
        Vector names = new Vector(0);
        String[] parts = columns.split(",");
        for (int i = 0; i < parts.length; i++)
            names.add(parts[i].trim());
        try {
            return database.queryRowsWithArgs(sql, params, names);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    static String textOf(Vector row, int index) {
        return index < row.size() && row.get(index) != null ? row.get(index).toString() : "";
    }

    /** True when the database holds the account. */
    public boolean isLoaded() {
        return loaded;
    }

    /** The account for a log line: its id and name. */
    public String describe() {
        return userId + " " + title;
    }

    /** The account's name as read. */
    public String getTitle() {
        return title;
    }

    /** The account's password as read. */
    public String getPassword() {
        return password;
    }

    /** The name that update writes. */
    public void setName(String name) {
        newName = name;
    }

    /** The password that update writes. */
    public void setPassword(String password) {
        newPassword = password;
    }

    /** Every account: rows [name, id], by name. */
    public Vector fetchAll() throws ValidationException {
        return query("SELECT NAME, USER_ID FROM USERS ORDER BY NAME", new Object[0], "NAME, USER_ID");
    }

    /**
     * Reads the account's entries again, into the same Vector, when reload is set.
     *
     * @return true while the entries are not known (they could not be read)
     */
    public boolean countRecords(boolean reload) {
        if (reload) {
            try {
                Vector rows = query("SELECT ENTRY_ID, CATEGORY, OPTION FROM USER_ENTRIES WHERE USER_ID = ?",
                        new Object[] { Integer.valueOf(userId) }, "ENTRY_ID, CATEGORY, OPTION");
                entries.clear();
                entries.addAll(rows);
                entriesRead = true;
            } catch (ValidationException e) {
                entries.clear();
                entriesRead = false;
            }
        }
        return !entriesRead;
    }

    /** The account's entries, rows [entry id, category, option]: the entries panel changes them in place and update writes them. */
    public Vector getEntries() {
        return entries;
    }

    /** After this, update does not read the account back. */
    public void disableRefresh() {
        refresh = false;
    }

    public Vector getServerFiles() { return lists[0]; }
    public Vector getIgnoredFiles() { return lists[1]; }
    public Vector getRemoteFiles() { return lists[2]; }
    public Vector getAddedFiles() { return lists[3]; }
    public Vector getModifiedFiles() { return lists[4]; }
    public Vector getLockedFiles() { return lists[5]; }
    public Vector getRemovedFiles() { return lists[6]; }
    public Vector getConflictFiles() { return lists[7]; }

    /** The item ids that update writes to each list. */
    public void setServerFiles(Vector ids) { listValues[0] = ids; }
    public void setIgnoredFiles(Vector ids) { listValues[1] = ids; }
    public void setRemoteFiles(Vector ids) { listValues[2] = ids; }
    public void setAddedFiles(Vector ids) { listValues[3] = ids; }
    public void setModifiedFiles(Vector ids) { listValues[4] = ids; }
    public void setLockedFiles(Vector ids) { listValues[5] = ids; }
    public void setRemovedFiles(Vector ids) { listValues[6] = ids; }
    public void setConflictFiles(Vector ids) { listValues[7] = ids; }

    /**
     * Writes the name, the password, the eight lists and the entries in the caller's
     * transaction, and reads the account back unless disableRefresh was called.
     *
     * @return false when the database refused a statement
     * @exception CheckException if the connection fails
     */
    public boolean update() throws CheckException {
        Integer id = Integer.valueOf(userId);
        if (!database.execute("UPDATE USERS SET NAME = ?, PASSWORD = ? WHERE USER_ID = ?",
                new Object[] { newName, newPassword, id }))
            return false;
        if (!database.execute("DELETE FROM USER_LISTS WHERE USER_ID = ?", new Object[] { id }))
            return false;
        for (int list = 0; list < 8; list++)
            for (int i = 0; i < listValues[list].size(); i++)
                if (!database.execute("INSERT INTO USER_LISTS (USER_ID, LIST_NUMBER, ITEM_ID) VALUES (?, ?, ?)",
                        new Object[] { id, Integer.valueOf(list), listValues[list].get(i) }))
                    return false;
        if (!database.execute("DELETE FROM USER_ENTRIES WHERE USER_ID = ?", new Object[] { id }))
            return false;
        for (int i = 0; i < entries.size(); i++) {
            Vector entry = (Vector) entries.get(i);
            if (!database.execute("INSERT INTO USER_ENTRIES (USER_ID, ENTRY_ID, CATEGORY, OPTION) VALUES (?, ?, ?, ?)",
                    new Object[] { id, entry.get(0), entry.get(1), entry.get(2) }))
                return false;
        }
        if (refresh) {
            try {
                read();
            } catch (ValidationException e) {
                throw new CheckException(e.getMessage());
            }
        }
        return true;
    }

    /** Commits the connection's open transaction; false when the database refused. */
    public boolean commit() {
        try {
            database.commit();
            return true;
        } catch (CheckException e) {
            return false;
        }
    }

    /**
     * Renames the account on the hosts that knew it by its old name.
     *
     * @param mode the change the hosts are told of (0 the name, 2 the name or password with the lists)
     * @param hosts rows [address, host id]
     * @param oldName the name the hosts know
     * @return false when the database refused
     */
    public boolean verifyServersWith(int mode, Vector hosts, String oldName) throws ValidationException {
        for (int i = 0; i < hosts.size(); i++) {
            if (!write("UPDATE HOST_USERS SET NAME = ?, MODE = ? WHERE HOST_ID = ? AND NAME = ?",
                    new Object[] { newName, Integer.valueOf(mode), hostId(hosts.get(i)), oldName }))
                return false;
        }
        return true;
    }

    /**
     * Gives the account to the hosts (again), replacing what they held of it.
     *
     * @param mode the change the hosts are told of (0 the password, 1 the lists)
     * @param hosts rows [address, host id]
     * @return false when the database refused
     */
    public boolean addEntries(int mode, Vector hosts) throws ValidationException {
        Integer id = Integer.valueOf(userId);
        for (int i = 0; i < hosts.size(); i++) {
            Object host = hostId(hosts.get(i));
            if (!write("DELETE FROM HOST_USERS WHERE HOST_ID = ? AND USER_ID = ?", new Object[] { host, id })
                    || !write("INSERT INTO HOST_USERS (HOST_ID, USER_ID, NAME, MODE) VALUES (?, ?, ?, ?)",
                            new Object[] { host, id, newName, Integer.valueOf(mode) }))
                return false;
        }
        return true;
    }

    /**
     * Copies the account's entries to the hosts when the entries or their options changed.
     *
     * @param hosts rows [address, host id]
     * @param dirty true when options were changed
     * @param changed true when entries were added or removed
     * @return false when the database refused
     */
    public boolean pushServerList(Vector hosts, boolean dirty, boolean changed) throws ValidationException {
        if (!dirty && !changed)
            return true;
        Integer id = Integer.valueOf(userId);
        for (int i = 0; i < hosts.size(); i++) {
            Object host = hostId(hosts.get(i));
            if (!write("DELETE FROM HOST_ENTRIES WHERE HOST_ID = ? AND USER_ID = ?", new Object[] { host, id })
                    || !write("INSERT INTO HOST_ENTRIES (HOST_ID, USER_ID, ENTRY_ID, CATEGORY, OPTION)"
                            + " SELECT ?, USER_ID, ENTRY_ID, CATEGORY, OPTION FROM USER_ENTRIES WHERE USER_ID = ?",
                            new Object[] { host, id }))
                return false;
        }
        return true;
    }

    /** The host id of a row [address, host id], or the value itself when it is no row. */
    static Object hostId(Object host) {
        if (host instanceof Vector && ((Vector) host).size() > 1)
            return ((Vector) host).get(1);
        return host;
    }

    boolean write(String sql, Object[] params) throws ValidationException {
        try {
            return database.execute(sql, params);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }
}
