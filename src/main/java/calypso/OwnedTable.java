package calypso;

import calypso.Utilities.table.GroupedTableHeader;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * The history table of ResultPanel: a table whose header is a GroupedTableHeader, so that
 * the panel can put its columns under one group label.
 */
class OwnedTable extends JTable
{
    private final ResultPanel owner;

    OwnedTable(ResultPanel owner, TableModel model)
    {
        super(model);
        this.owner = owner;
    }

    protected JTableHeader createDefaultTableHeader()
    {
        return new GroupedTableHeader(columnModel);
    }
}
