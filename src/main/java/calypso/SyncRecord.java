package calypso;

import calypso.Network.NetworkWorker;
import calypso.Utilities.UtilityHelper;

import java.util.Vector;

/**
 * The sync state that the database holds for one host id, with the host's name and parts;
 * made with its pages, the host's profile: the pages of the host that the sync carries
 * (table SYNC_PAGES). The name can be changed and saved.
 */
public class SyncRecord extends AbstractQuery {
    static final String HOST_COLUMNS = "STATUS, NAME, ADDRESS, TYPE_CODE, VERSION";
    static final String PAGE_COLUMNS = "PAGE, NAME, ENTRY, HOST_ID, DATABASE_NAME";
    private boolean withPages = false;
    private String title = "";
    private Vector pages = new Vector(0);

    /**
     * Creates a record that no host is chosen for yet (see setSlot), or that lists the hosts.
     *
     * @param connection the server connection
     */
    public SyncRecord(Connection2 connection) {
        super(connection);
    }

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @exception ValidationException if the key is no number
     */
    public SyncRecord(Connection2 connection, String key) throws ValidationException {
        super(connection, key);
    }

    /**
     * Creates the record of one host.
     *
     * @param connection the server connection
     * @param key the host id as a decimal number
     * @param withPages true if loadState reads the host's pages too
     * @exception ValidationException if the key is no number
     */
    public SyncRecord(Connection2 connection, String key, boolean withPages) throws ValidationException {
        super(connection, key);
        this.withPages = withPages;
    }

    /**
     * Reads the host's state, name and parts, and its pages when the record was made with
     * them; getValue gives the state, or "" when the host has none.
     *
     * @exception ValidationException if a query fails
     */
    public void loadState() throws ValidationException {
        Object[] params = new Object[] { Long.valueOf(id) };
        Vector row = queryRow("SELECT " + HOST_COLUMNS + " FROM HOSTS WHERE HOST_ID = ?", params, HOST_COLUMNS);
        details = new Vector(0);
        options = new Vector(0);
        extras = new Vector(0);
        if (row.size() > 0) {
            details.add(textOf(row, 0));
            options.add(textOf(row, 1));
            options.add(textOf(row, 2));
            extras.add(textOf(row, 3));
            extras.add(textOf(row, 4));
        }
        label = textOf(row, 1);
        title = label;
        pages = new Vector(0);
        if (withPages) {
            Vector rows = queryAll("SELECT " + PAGE_COLUMNS + " FROM SYNC_PAGES WHERE HOST_ID = ? ORDER BY PAGE",
                    params, PAGE_COLUMNS);
            for (int i = 0; i < rows.size(); i++) {
                Vector page = new Vector(5);
                for (int c = 0; c < 5; c++)
                    page.add(textOf((Vector) rows.get(i), c));
                pages.add(page);
            }
        }
    }

    /**
     * Points the record at another host and reads its state.
     *
     * @param id the host id
     * @return the host's state as a number, 0 when it has none
     * @exception ValidationException if the query fails
     */
    public int setSlot(long id) throws ValidationException {
        this.id = id;
        loadState();
        try {
            return Integer.parseInt(getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Every host.
     *
     * @return rows of the host's name and id, by name
     * @exception ValidationException if the query fails
     */
    public Vector loadPairs() throws ValidationException {
        return queryAll("SELECT NAME, HOST_ID FROM HOSTS ORDER BY NAME", new Object[0], "NAME, HOST_ID");
    }

    /** The host's name as the database holds it (setValue does not change it before save). */
    public String getTitle() {
        return title;
    }

    /** Sets the host's name, which save writes. */
    public void setValue(String name) {
        this.label = name;
    }

    /** The parts of the host's title: its name and address. */
    public Vector getTitleParts() {
        return options;
    }

    /** The parts of the host's description: its type code and version. */
    public Vector getMetaParts() {
        return extras;
    }

    /** The parts of the host's value: its state. */
    public Vector getValueParts() {
        return details;
    }

    /**
     * The host's pages, read by loadState when the record was made with them: copies of rows
     * of page, name, entry, host id and database name (the callers drop the host id, [3]).
     */
    public Vector getPages() {
        Vector copy = new Vector(pages.size());
        for (int i = 0; i < pages.size(); i++)
            copy.add(new Vector((Vector) pages.get(i)));
        return copy;
    }

    /**
     * The labels and values of a details table: [0] the labels, [1] the values: the name
     * first, then the id in hex.
     */
    public Vector toColumns() {
        Vector result = collectDetails();
        Vector labels = (Vector) result.get(0);
        Vector values = (Vector) result.get(1);
        labels.add(Messages.get(658));
        values.add(label);
        labels.add(Messages.get(202));
        values.add(UtilityHelper.toHexUpper(getIdString()));
        return result;
    }

    /**
     * Writes the host's name when it was changed.
     *
     * @param worker the network worker: a new name is saved only for one of its hosts; null saves
     *            without the check
     * @return true if the name is saved, false if the database refused it
     * @exception ValidationException if the host is none of the worker's, or the connection fails
     */
    public boolean save(NetworkWorker worker) throws ValidationException {
        this.controllerRef = worker;
        if (label.equals(title))
            return true;
        if (controllerRef != null && !controllerRef.verifyCredentials("" + id, label))
            throw new ValidationException(Messages.get(597));
        try {
            database.setAutoCommit(true);
            if (!database.execute("UPDATE HOSTS SET NAME = ? WHERE HOST_ID = ?",
                    new Object[] { label, Long.valueOf(id) }))
                return false;
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
        title = label;
        return true;
    }

    /**
     * For each id, in order: [0] the host's row (host id, address, state: one row, none when the
     * database has no such host), [1] the host's sync pages (a row of the page number each).
     *
     * @param ids the host ids as decimal text
     * @return one entry per id
     * @exception ValidationException if a query fails
     */
    public Vector fetchByIds(Vector ids) throws ValidationException {
        Vector entries = new Vector(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            Object[] params = new Object[] { Long.valueOf(ids.get(i).toString().trim()) };
            Vector entry = new Vector(2);
            entry.add(queryAll("SELECT HOST_ID, ADDRESS, STATUS FROM HOSTS WHERE HOST_ID = ?", params,
                    "HOST_ID, ADDRESS, STATUS"));
            entry.add(queryAll("SELECT PAGE FROM SYNC_PAGES WHERE HOST_ID = ? ORDER BY PAGE", params, "PAGE"));
            entries.add(entry);
        }
        return entries;
    }
}
