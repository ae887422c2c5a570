package calypso;

import calypso.Utilities.UtilityHelper;

import java.util.Vector;

/**
 * The hosts' records: what the database holds for one host id (its software version, name,
 * user title, location and mode, and made with its rows, the host's sessions, table
 * HOST_SESSIONS), or the hosts' device types.
 */
public class RecordSession extends AbstractQuery {
    static final String HOST_COLUMNS = "VERSION, NAME, TITLE, LOCATION, MODE_LABEL, ADDRESS, INTERFACES";
    static final String SESSION_COLUMNS = "SESSION_NUMBER, PEER_ID, PEER_NUMBER, STATE";
    private boolean withRows = false;
    private String title = "";
    private String location = "";
    private String modeLabel = "";
    private Vector rows = new Vector(0);

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public RecordSession(Connection2 connection, String key) throws ValidationException {
        super(connection, key);
    }

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @param withRows true if loadRecord reads the host's sessions too
     * @exception ValidationException if the key is no number
     */
    public RecordSession(Connection2 connection, String key, boolean withRows) throws ValidationException {
        super(connection, key);
        this.withRows = withRows;
    }

    /**
     * Creates the record that lists the device types of the hosts.
     *
     * @param store the dialog's connection
     */
    public RecordSession(SessionStore store) {
        super(store);
    }

    /**
     * The device types that the hosts table holds, the keys of QueryDialog's filter.
     *
     * @return rows of one value, the type code
     * @exception ValidationException if the query fails
     */
    public Vector fetchValues() throws ValidationException {
        return queryAll("SELECT DISTINCT TYPE_CODE FROM HOSTS ORDER BY TYPE_CODE", new Object[0], "TYPE_CODE");
    }

    /**
     * Reads the host's record, and its sessions when the record was made with them; getValue
     * gives the version, or "" when the host has none.
     *
     * @return false if the database holds no such host
     * @exception ValidationException if a query fails
     */
    public boolean loadRecord() throws ValidationException {
        Object[] params = new Object[] { Long.valueOf(id) };
        Vector row = queryRow("SELECT " + HOST_COLUMNS + " FROM HOSTS WHERE HOST_ID = ?", params, HOST_COLUMNS);
        details = new Vector(0);
        options = new Vector(0);
        extras = new Vector(0);
        if (row.size() > 0) {
            details.add(textOf(row, 0));
            details.add(textOf(row, 4));
            details.add(textOf(row, 3));
            options.add(textOf(row, 1));
            options.add(textOf(row, 2));
            extras.add(textOf(row, 5));
            extras.add(textOf(row, 6));
        }
        label = textOf(row, 1);
        title = textOf(row, 2);
        location = textOf(row, 3);
        modeLabel = textOf(row, 4);
        rows = new Vector(0);
        if (withRows) {
            Vector found = queryAll("SELECT " + SESSION_COLUMNS + " FROM HOST_SESSIONS WHERE HOST_ID = ?"
                    + " ORDER BY SESSION_NUMBER", params, SESSION_COLUMNS);
            for (int i = 0; i < found.size(); i++) {
                Vector session = (Vector) found.get(i);
                Vector converted = new Vector(4);
                converted.add(normalizeNumber(textOf(session, 0)));
                converted.add(UtilityHelper.toHexUpper(textOf(session, 1)));
                converted.add(normalizeNumber(textOf(session, 2)));
                converted.add(textOf(session, 3));
                rows.add(converted);
            }
        }
        return row.size() > 0;
    }

    /** The host's user title. */
    public String getTitle() {
        return title;
    }

    /** The host's location. */
    public String getLocation() {
        return location;
    }

    /** The text of the host's mode. */
    public String describeMode() {
        return modeLabel;
    }

    /** The host's name, the way a description of the host shows it ("" when it has none). */
    public String getDescription() {
        return label;
    }

    /** True when the host has told its software version, so that the version's options apply. */
    public boolean isExtended() {
        return getValue().trim().length() > 0;
    }

    /**
     * The parts of the host's version, split at its dots: four for a full version, the
     * second of which is the minor number. Empty when the host has no version.
     */
    public Vector fetchExtras() {
        Vector parts = new Vector(4);
        if (!isExtended())
            return parts;
        String[] split = getValue().trim().split("\\.");
        for (int i = 0; i < split.length; i++)
            parts.add(split[i].trim());
        return parts;
    }

    /** The host's name and user title. */
    public Vector getOptions() {
        return options;
    }

    /** The host's address and network interfaces. */
    public Vector getExtras() {
        return extras;
    }

    /** The host's version, mode and location. */
    public Vector getDetails() {
        return details;
    }

    /**
     * The host's sessions, read by loadRecord when the record was made with them: rows of the
     * session number, the peer's id in hex, the peer's session number and the state.
     */
    public Vector getRows() {
        return rows;
    }

    /**
     * The labels and values of the host's summary table: [0] the labels, [1] the values
     * (id in hex, name, user title, location).
     */
    public Vector buildReport() {
        Vector result = collectDetails();
        Vector labels = (Vector) result.get(0);
        Vector values = (Vector) result.get(1);
        labels.add(Messages.get(202));
        values.add(UtilityHelper.toHexUpper(getIdString()));
        labels.add(Messages.get(151));
        values.add(label);
        labels.add(Messages.get(152));
        values.add(title);
        labels.add(Messages.get(153));
        values.add(location);
        return result;
    }

    /** The record's connection as the settings dialog uses it (null when it is no SessionStore); set once the super constructor has set database. */
    public SessionStore connection = database instanceof SessionStore ? (SessionStore) database : null;
    /** Cleared when the connection failed in the last store; while set, the settings dialog stays open on a failed store. */
    public boolean succeeded = true;
    private boolean send = true;
    private int pageSize = -1;
    private int mode = 0;
    private Vector[] hostLists = new Vector[8];
    private Vector[] hostListIds = new Vector[8];

    /** The host's name (as read, or as setHost changed it). */
    public String getHost() {
        return label;
    }

    public void setHost(String name) {
        label = name;
    }

    /** The host's comment: its location. */
    public String getComment() {
        return location;
    }

    public void setComment(String comment) {
        location = comment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the text of the host's mode. */
    public void setModeLabel(String modeLabel) {
        this.modeLabel = modeLabel;
    }

    /** The host id as a decimal number. */
    public String getSerial() {
        return getIdString();
    }

    private void readSettings() {
        if (pageSize >= 0)
            return;
        pageSize = 0;
        try {
            Vector row = queryRow("SELECT PAGE_SIZE, MODE FROM HOSTS WHERE HOST_ID = ?",
                    new Object[] { Long.valueOf(id) }, "PAGE_SIZE, MODE");
            pageSize = Integer.parseInt(normalizeNumber(textOf(row, 0)));
            mode = Integer.parseInt(normalizeNumber(textOf(row, 1)));
        } catch (ValidationException e) {
        } catch (NumberFormatException e) {
        }
    }

    /** The number of rows the host shows a page, 0 when it has none. */
    public int getPageSize() {
        readSettings();
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        readSettings();
        this.pageSize = pageSize;
    }

    /** The host's mode number. */
    public int getMode() {
        readSettings();
        return mode;
    }

    /** One of the host's eight item lists (table HOST_LISTS), rows [item name, item id]; empty when it cannot be read. */
    private Vector hostList(int list) {
        if (hostLists[list] == null) {
            try {
                hostLists[list] = queryAll("SELECT LIST_ITEMS.NAME, LIST_ITEMS.ITEM_ID FROM HOST_LISTS, LIST_ITEMS"
                        + " WHERE HOST_LISTS.ITEM_ID = LIST_ITEMS.ITEM_ID AND HOST_LISTS.HOST_ID = ?"
                        + " AND HOST_LISTS.LIST_NUMBER = ?", new Object[] { Long.valueOf(id), Integer.valueOf(list) },
                        "NAME, ITEM_ID");
            } catch (ValidationException e) {
                hostLists[list] = new Vector(0);
            }
        }
        return hostLists[list];
    }

    public Vector getArgTypes() { return hostList(0); }
    public Vector getArgNames() { return hostList(1); }
    public Vector getValues() { return hostList(2); }
    public Vector getNames() { return hostList(3); }
    public Vector getKeys() { return hostList(4); }
    public Vector getFields() { return hostList(5); }
    public Vector getPending() { return hostList(6); }
    public Vector getRefs() { return hostList(7); }

    /** The item ids that store writes to each list. */
    public void setArgTypes(Vector ids) { hostListIds[0] = ids; }
    public void setArgNames(Vector ids) { hostListIds[1] = ids; }
    public void setValues(Vector ids) { hostListIds[2] = ids; }
    public void setNames(Vector ids) { hostListIds[3] = ids; }
    public void setKeys(Vector ids) { hostListIds[4] = ids; }
    public void setFields(Vector ids) { hostListIds[5] = ids; }
    public void setPending(Vector ids) { hostListIds[6] = ids; }
    public void setRefs(Vector ids) { hostListIds[7] = ids; }

    /** From now on store writes the database without checking a new name against the worker's hosts. */
    public void disableSend() {
        send = false;
    }

    /** Writes the record as storeWithMode does, keeping the mode text the database holds. */
    public boolean store(calypso.Network.NetworkWorker worker) throws ValidationException {
        return storeWithMode(worker, true);
    }

    /**
     * Writes the host's name, title, comment, page size (and mode text unless keepMode is set)
     * and the lists that were set, in the connection's current transaction.
     *
     * @param worker the window's worker: while sending is on, a new name is saved only for one of its hosts
     * @param keepMode true leaves the mode text as the database holds it
     * @return false when the database refused a statement or the connection failed (succeeded then false)
     * @exception ValidationException if the new name belongs to none of the worker's hosts
     */
    public boolean storeWithMode(calypso.Network.NetworkWorker worker, boolean keepMode) throws ValidationException {
        if (send && worker != null && !worker.verifyCredentials(getIdString(), label))
            throw new ValidationException(Messages.get(597));
        Long host = Long.valueOf(id);
        try {
            succeeded = true;
            if (!database.execute("UPDATE HOSTS SET NAME = ?, TITLE = ?, LOCATION = ?, PAGE_SIZE = ? WHERE HOST_ID = ?",
                    new Object[] { label, title, location, Integer.valueOf(getPageSize()), host }))
                return false;
            if (!keepMode && !database.execute("UPDATE HOSTS SET MODE_LABEL = ? WHERE HOST_ID = ?",
                    new Object[] { modeLabel, host }))
                return false;
            for (int list = 0; list < 8; list++) {
                if (hostListIds[list] == null)
                    continue;
                if (!database.execute("DELETE FROM HOST_LISTS WHERE HOST_ID = ? AND LIST_NUMBER = ?",
                        new Object[] { host, Integer.valueOf(list) }))
                    return false;
                for (int i = 0; i < hostListIds[list].size(); i++)
                    if (!database.execute("INSERT INTO HOST_LISTS (HOST_ID, LIST_NUMBER, ITEM_ID) VALUES (?, ?, ?)",
                            new Object[] { host, Integer.valueOf(list), hostListIds[list].get(i) }))
                        return false;
            }
            return true;
        } catch (CheckException e) {
            succeeded = false;
            return false;
        }
    }

    /** True when the database holds the host (its record is read again). */
    public boolean recordExists() {
        try {
            return loadRecord();
        } catch (ValidationException e) {
            return false;
        }
    }

    /** Writes the host's name, title, comment and mode text as they are; false when refused. */
    public boolean updateRecord() {
        try {
            return database.execute("UPDATE HOSTS SET NAME = ?, TITLE = ?, LOCATION = ?, MODE_LABEL = ? WHERE HOST_ID = ?",
                    new Object[] { label, title, location, modeLabel, Long.valueOf(id) });
        } catch (CheckException e) {
            return false;
        }
    }

    /** True when the host's version is known, so that its media options can be shown. */
    public boolean isDebugShown() {
        return isExtended();
    }
}
