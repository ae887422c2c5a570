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
        Vector columns = new Vector(1);
        columns.add("TYPE_CODE");
        try {
            RemoteCall.setAutoCommit(true);
            return RemoteCall.queryRows("SELECT DISTINCT TYPE_CODE FROM HOSTS ORDER BY TYPE_CODE", columns);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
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
    public String getLabel3() {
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
}
