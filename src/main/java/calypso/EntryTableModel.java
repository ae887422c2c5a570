package calypso;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * One category of the entries panel: rows [entry id, option]; only the option can be
 * changed, and only while the panel is not locked.
 */
class EntryTableModel extends DefaultTableModel {
    boolean editable = true;

    EntryTableModel() {
        super(new Vector(0), columns());
    }

    static Vector columns() {
        Vector names = new Vector(2);
        names.add(Messages.get(0));
        names.add(Messages.get(1));
        return names;
    }

    void addEntry(Object id, Boolean option) {
        Vector row = new Vector(2);
        row.add(id);
        row.add(option);
        addRow(row);
    }

    /** The row of an entry id, -1 when it is not shown. */
    int indexOf(Object id) {
        for (int r = 0; r < getRowCount(); r++)
            if (String.valueOf(getValueAt(r, 0)).equals(String.valueOf(id)))
                return r;
        return -1;
    }

    public Class getColumnClass(int column) {
        return column == 1 ? Boolean.class : Object.class;
    }

    public boolean isCellEditable(int row, int column) {
        return editable && column == 1;
    }
}
