package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * The entries panel of the account editor and of the password dialog: an account's entries,
 * rows [entry id, category, option], one tab of entry ids and option boxes per category
 * (0, 1, 2). The editor's list moves add and remove entries (mergeEntries); the panel tells
 * whether entries were added or removed (isChanged) or options changed (isDirty) since it
 * was filled. Not the table model calypso.RecordTable.
 */
public class EntriesPanel extends JPanel {
    JTabbedPane tabs = new JTabbedPane();
    JTable[] tables = new JTable[3];
    EntryTableModel[] models = new EntryTableModel[3];
    /** The entries the panel was filled with; commitAndCheck writes the shown ones back into it. */
    Vector entries;
    Vector original = new Vector(0);

    /**
     * The account editor's panel over the record's entries.
     *
     * @param owner the editor
     * @param entries the record's entries, rows [entry id, category, option], changed in place
     * @param database the connection the entries were read through (the record writes them)
     */
    public EntriesPanel(EditDialog owner, Vector entries, Connection2 database) {
        this.entries = entries;
        buildUi();
    }

    /**
     * The password dialog's panel over the entries the database holds for one account.
     *
     * @param owner the dialog
     * @param userId the account's id
     * @param store the connection
     */
    public EntriesPanel(ChangePasswordDialog owner, int userId, SessionStore store) {
        Vector columns = new Vector(3);
        columns.add("ENTRY_ID");
        columns.add("CATEGORY");
        columns.add("OPTION");
        try {
            entries = store.queryRowsWithArgs("SELECT ENTRY_ID, CATEGORY, OPTION FROM USER_ENTRIES WHERE USER_ID = ?",
                    new Object[] { Integer.valueOf(userId) }, columns);
        } catch (CheckException e) {
            entries = new Vector(0);
        }
        buildUi();
    }

    void buildUi() {
        setLayout(new BorderLayout());
        int[] titles = { 58, 59, 56 };
        for (int c = 0; c < 3; c++) {
            models[c] = new EntryTableModel();
            tables[c] = new JTable(models[c]);
            tables[c].setName("entries" + c);
            tables[c].addKeyListener(new DeleteKeyConsumer(this));
            tabs.add(new JScrollPane(tables[c]), Messages.get(titles[c]));
        }
        tabs.addKeyListener(new DeleteKeyLogger(this));
        for (int i = 0; i < entries.size(); i++) {
            Vector entry = (Vector) entries.get(i);
            int category = categoryOf(entry.get(1));
            if (category >= 0)
                models[category].addEntry(entry.get(0), optionOf(entry.get(2)));
        }
        original = shown();
        add(tabs, BorderLayout.CENTER);
    }

    static int categoryOf(Object value) {
        try {
            int category = Integer.parseInt(String.valueOf(value).trim());
            return category >= 0 && category < 3 ? category : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Boolean optionOf(Object value) {
        String text = String.valueOf(value).trim();
        return Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true"));
    }

    /** The shown entries as rows [entry id, category, option]. */
    Vector shown() {
        Vector rows = new Vector(0);
        for (int c = 0; c < 3; c++)
            for (int r = 0; r < models[c].getRowCount(); r++) {
                Vector row = new Vector(3);
                row.add(models[c].getValueAt(r, 0));
                row.add(Integer.valueOf(c));
                row.add(models[c].getValueAt(r, 1));
                rows.add(row);
            }
        return rows;
    }

    /**
     * Adds items to one category as entries (with the option off), or takes them out of it.
     *
     * @param items the entry ids
     * @param add true adds, false removes
     * @param category 0, 1 or 2
     */
    public void mergeEntries(Vector items, boolean add, int category) {
        if (category < 0 || category > 2)
            return;
        for (int i = 0; i < items.size(); i++) {
            int row = models[category].indexOf(items.get(i));
            if (add && row < 0)
                models[category].addEntry(items.get(i), Boolean.FALSE);
            else if (!add && row >= 0)
                models[category].removeRow(row);
        }
    }

    /** Shows the tab of a category. */
    public void setPanelType(int category) {
        if (category >= 0 && category < tabs.getTabCount())
            tabs.setSelectedIndex(category);
    }

    /** The options can no longer be changed. */
    public void lockEditing() {
        stopEditing();
        for (int c = 0; c < 3; c++)
            models[c].editable = false;
    }

    void stopEditing() {
        for (int c = 0; c < 3; c++)
            if (tables[c].isEditing())
                tables[c].getCellEditor().stopCellEditing();
    }

    /**
     * Ends an open edit and writes the shown entries into the entries the panel was filled with.
     *
     * @return true when entries or options differ from what the panel was filled with
     */
    public boolean commitAndCheck() {
        stopEditing();
        entries.clear();
        entries.addAll(shown());
        return isDirty() || isChanged();
    }

    /** True when an entry shown from the start has another option now. */
    public boolean isDirty() {
        Vector now = shown();
        for (int i = 0; i < now.size(); i++) {
            Vector row = (Vector) now.get(i);
            int was = find(original, row);
            if (was >= 0 && !((Vector) original.get(was)).get(2).equals(row.get(2)))
                return true;
        }
        return false;
    }

    /** True when entries were added or removed since the panel was filled. */
    public boolean isChanged() {
        Vector now = shown();
        if (now.size() != original.size())
            return true;
        for (int i = 0; i < now.size(); i++)
            if (find(original, (Vector) now.get(i)) < 0)
                return true;
        return false;
    }

    /** The same as isChanged. */
    public boolean hasChanges() {
        return isChanged();
    }

    static int find(Vector rows, Vector row) {
        for (int i = 0; i < rows.size(); i++) {
            Vector other = (Vector) rows.get(i);
            if (other.get(1).equals(row.get(1)) && String.valueOf(other.get(0)).equals(String.valueOf(row.get(0))))
                return i;
        }
        return -1;
    }

    /** The shown entries as rows [entry id, category]; getEntryOptions gives their options in the same order. */
    public Vector getSelectedEntries() {
        stopEditing();
        Vector rows = shown();
        for (int i = 0; i < rows.size(); i++)
            ((Vector) rows.get(i)).remove(2);
        return rows;
    }

    /** The options of the entries getSelectedEntries gives, in the same order. */
    public Vector getEntryOptions() {
        stopEditing();
        Vector rows = shown();
        Vector options = new Vector(rows.size());
        for (int i = 0; i < rows.size(); i++)
            options.add(((Vector) rows.get(i)).get(2));
        return options;
    }
}
