package calypso.tools.nvision;

import javax.swing.table.DefaultTableModel;

/**
 * Public table model that reports every cell as non-editable, so JTable opens no cell editor.
 */
public class ReadOnlyTableModel extends DefaultTableModel
{
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
