/*
 * Default table model that reports every cell as non-editable, so JTable never opens a cell
 * editor.
 */
package calypso.tools.nvision;

import javax.swing.table.DefaultTableModel;

class NonEditableTableModel extends DefaultTableModel
{
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
