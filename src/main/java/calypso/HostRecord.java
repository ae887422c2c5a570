package calypso;

import java.util.Vector;

/**
 * A host as the address dialog saves it: the values of the host's reply, written in
 * one statement; and the rows of the hosts already saved.
 */
public class HostRecord extends AbstractQuery {
    private String index = "";
    private Vector indexList = new Vector(0);
    private Vector typeList = new Vector(0);
    private int type = 0;
    private Vector valueList = new Vector(0);
    private int value = 0;
    private Vector detailList = new Vector(0);
    private String address = "";
    private int detail = 0;
    private String flags = "";

    /**
     * Creates a record for reading the saved hosts.
     *
     * @param connection the database connection
     */
    public HostRecord(Connection2 connection) {
        super(connection);
    }

    /**
     * Creates the record of one host.
     *
     * @param connection the database connection
     * @param key the host id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public HostRecord(Connection2 connection, String key) throws ValidationException {
        super(connection, key);
    }

    /** The hosts entered by the user: rows of address, name and id. */
    public Vector getUserRows() throws ValidationException {
        return fetchRows("SELECT ADDRESS, NAME, HOST_ID FROM USER_HOSTS");
    }

    /** The saved hosts: rows of address, name and id. */
    public Vector getTabRows() throws ValidationException {
        return fetchRows("SELECT ADDRESS, NAME, HOST_ID FROM HOSTS");
    }

    private Vector fetchRows(String sql) throws ValidationException {
        return queryAll(sql, new Object[0], "ADDRESS, NAME, HOST_ID");
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIndex(Vector indexList) {
        this.indexList = indexList;
    }

    public void setType(Vector typeList) {
        this.typeList = typeList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(Vector valueList) {
        this.valueList = valueList;
    }

    /** Sets the host's name, which is also its label. */
    public void setValue(String name) {
        this.label = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setDetail(Vector detailList) {
        this.detailList = detailList;
    }

    /** Sets the address the host was asked at. */
    public void setDetail(String address) {
        this.address = address;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    /** The host's names; the first is the name it was saved under. */
    public Vector getNames() {
        Vector names = new Vector(1);
        names.add(label);
        return names;
    }

    /**
     * Saves the host in one statement.
     *
     * @return false if the database refused it
     */
    public boolean saveAll() {
        Object[] params = new Object[] { Long.valueOf(id), address, label, index, "" + indexList,
                "" + typeList, Integer.valueOf(type), "" + valueList, Integer.valueOf(value), "" + detailList,
                Integer.valueOf(detail), flags };
        try {
            database.setAutoCommit(true);
            return database.execute("INSERT INTO HOSTS (HOST_ID, ADDRESS, NAME, HOST_INDEX, INDEX_LIST,"
                    + " TYPE_LIST, TYPE_CODE, VALUE_LIST, VALUE_NUMBER, DETAIL_LIST, DETAIL_NUMBER, FLAGS)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", params);
        } catch (CheckException ex) {
            return false;
        }
    }
}
