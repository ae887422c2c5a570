package calypso;

import calypso.Network.NetworkWorker;

import java.util.Vector;

/**
 * The common base of the records that queries through a connection fill: a host's
 * 64-bit id, its label and the value lists that the queries give.
 */
public abstract class AbstractQuery {
    protected Connection2 database;
    protected long id = 0;
    protected String label = "";
    protected Vector details = new Vector(0);
    protected Vector entries = new Vector(0);
    protected Vector options = new Vector(0);
    protected Vector extras = new Vector(0);
    protected NetworkWorker controllerRef = null;

    /**
     * Creates an empty record.
     *
     * @param connection the connection the record's queries run through
     */
    public AbstractQuery(Connection2 connection) {
        this.database = connection;
    }

    /**
     * Creates the record of one id.
     *
     * @param connection the connection the record's queries run through
     * @param key the id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public AbstractQuery(Connection2 connection, String key) throws ValidationException {
        this(connection);
        try {
            this.id = Long.parseLong(key.trim());
        } catch (NumberFormatException e) {
            throw new ValidationException(e.getMessage());
        }
    }

    /**
     * The labels and values that a details table shows for every record: a Vector of
     * two Vectors, [0] the labels and [1] the values, which a subclass adds to.
     */
    protected Vector collectDetails() {
        Vector result = new Vector(2);
        result.add(new Vector(0));
        result.add(new Vector(0));
        return result;
    }

    /** Gives a number the database holds as text without spaces and leading zeros; other text as it is. */
    protected String normalizeNumber(String number) {
        if (number == null || number.trim().length() == 0)
            return "0";
        try {
            return Long.toString(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number.trim();
        }
    }

    /** The subtype held in the second byte of a 64-bit id (the type is in the top byte). */
    protected int subtypeOf(long id) {
        return (int) ((id >>> 48) & 0xFF);
    }

    public String getLabel() {
        return this.label;
    }

    /** The id as a decimal number. */
    public String getIdString() {
        return "" + this.id;
    }

    /** The first value of the record's details, or "" when its query gave none. */
    public String getValue() {
        if (details.size() == 0 || details.get(0) == null)
            return "";
        return details.get(0).toString();
    }

    /**
     * Reads one column of this id's row of the hosts table into details; getValue gives it.
     *
     * @param column the column to read
     * @exception ValidationException if the query fails
     */
    protected void loadColumn(String column) throws ValidationException {
        details = queryRow("SELECT " + column + " FROM HOSTS WHERE HOST_ID = ?", new Object[] { Long.valueOf(id) }, column);
    }

    /**
     * Runs a query with parameters.
     *
     * @param sql the query, its values as `?`
     * @param params the values
     * @param columns the columns to read, as the query names them, separated by commas
     * @return the rows, each a Vector of the columns' values
     * @exception ValidationException if the query fails
     */
    protected Vector queryAll(String sql, Object[] params, String columns) throws ValidationException {
        Vector names = new Vector(0);
        String[] parts = columns.split(",");
        for (int i = 0; i < parts.length; i++)
            names.add(parts[i].trim());
        try {
            database.setAutoCommit(true);
            return database.queryRowsWithArgs(sql, params, names);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /** The first row of queryAll, or an empty Vector when the query gives none. */
    protected Vector queryRow(String sql, Object[] params, String columns) throws ValidationException {
        Vector rows = queryAll(sql, params, columns);
        return rows.size() > 0 ? (Vector) rows.get(0) : new Vector(0);
    }

    /** The value of a row as text: "" for a value the database left empty. */
    protected static String textOf(Vector row, int index) {
        if (index >= row.size() || row.get(index) == null)
            return "";
        return row.get(index).toString();
    }
}
