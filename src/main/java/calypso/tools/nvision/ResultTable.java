/*
 * JTable over a given model whose default header is a GroupedTableHeader built on the table's
 * column model. JTable calls createDefaultTableHeader during its own constructor, before owner is
 * assigned.
 */
package calypso.tools.nvision;

import calypso.Utilities.table.GroupedTableHeader;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

class ResultTable extends JTable
{
    private final NetVisionDialog owner;

    ResultTable(NetVisionDialog owner, TableModel model)
    {
        super(model);
        this.owner = owner;
    }

    @Override
    protected JTableHeader createDefaultTableHeader()
    {
        return new GroupedTableHeader(columnModel);
    }
}
