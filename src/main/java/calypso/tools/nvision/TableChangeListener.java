/*
 * Enables the owning dialog's apply control when a table model event names a specific row and
 * column.
 */
package calypso.tools.nvision;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener
{
    private final NetVisionDialog owner;

    TableChangeListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void tableChanged(TableModelEvent e)
    {
        int row = e.getFirstRow();
        int col = e.getColumn();

        // getFirstRow is -1 (HEADER_ROW) for structure changes, and getColumn is -1 (ALL_COLUMNS)
        // for row inserts, deletes and full refreshes; neither enables apply.
        if (row == -1 || col == -1)
        {
            return;
        }

        NetVisionDialog.setApplyEnabled(owner, true);
    }
}
