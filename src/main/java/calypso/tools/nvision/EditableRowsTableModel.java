/*
 * Table model that allows editing only in column 1, and only in a leading block of rows whose size
 * is set from outside.
 */
package calypso.tools.nvision;

import javax.swing.table.DefaultTableModel;

class EditableRowsTableModel extends DefaultTableModel
{
    /**
     * Starts at -1, so every cell is read-only until a positive count is set; 0 has the same
     * effect.
     */
    private int editableRowCount = -1;

    @Override
    public boolean isCellEditable(int row, int column)
    {
        // With a count of 3, cells (0,1), (1,1) and (2,1) are editable, while (3,1) and every
        // other column are not.
        return (column == 1 && editableRowCount > 0 && row < editableRowCount);
    }

    public void setEditableRowCount(int rows)
    {
        editableRowCount = rows;
    }
}
