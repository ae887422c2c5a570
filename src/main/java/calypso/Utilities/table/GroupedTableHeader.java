package calypso.Utilities.table;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that draws column groups: each group's label spans its columns in a
 * row above them (one row per level of nesting); the columns' own labels fill the rest.
 */
public class GroupedTableHeader extends JTableHeader
{
    /** The outermost groups added. */
    Vector columnGroups = new Vector(0);

    /**
     * Builds the header over the table's column model.
     *
     * @param model TableColumnModel the columns of the table
     */
    public GroupedTableHeader(TableColumnModel model)
    {
        super(model);
        setReorderingAllowed(false);
    }

    public void updateUI()
    {
        setUI(new GroupedTableHeaderUI());
    }

    /**
     * Adds an outermost group to the header.
     *
     * @param group ColumnGroup the group
     */
    public void addColumnGroup(ColumnGroup group)
    {
        columnGroups.add(group);
        resizeAndRepaint();
    }

    /**
     * The groups that hold column, outermost first (empty when none does).
     */
    Vector getColumnGroups(TableColumn column)
    {
        Vector path = new Vector(0);
        for (int i = 0; i < columnGroups.size(); i++)
        {
            if (((ColumnGroup) columnGroups.get(i)).findPath(column, path))
            {
                break;
            }
        }
        return path;
    }

    /** The height of one row of labels: the tallest label of a column. */
    int getRowHeight()
    {
        int height = 0;
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            height = Math.max(height, getLabel(column, column.getHeaderValue(), i)
                              .getPreferredSize().height);
        }
        return height;
    }

    /** The number of rows of group labels above the columns. */
    int getGroupRows()
    {
        int rows = 0;
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            rows = Math.max(rows, getColumnGroups(columnModel.getColumn(i)).size());
        }
        return rows;
    }

    /**
     * The rectangle of a group's label: across its columns, in the row of its level.
     */
    Rectangle getGroupRect(ColumnGroup group)
    {
        Vector columns = new Vector(0);
        group.collectColumns(columns);
        Rectangle rect = null;
        for (int i = 0; i < columns.size(); i++)
        {
            int index = indexOf((TableColumn) columns.get(i));
            if (index >= 0)
            {
                Rectangle cell = getHeaderRect(index);
                rect = rect == null ? cell : rect.union(cell);
            }
        }
        if (rect == null || columns.isEmpty())
        {
            return new Rectangle();
        }
        int rowHeight = getRowHeight();
        rect.y = (getColumnGroups((TableColumn) columns.get(0)).indexOf(group)) * rowHeight;
        rect.height = rowHeight;
        return rect;
    }

    /** The rectangle of a column's own label, under its groups. */
    Rectangle getColumnRect(int index)
    {
        Rectangle rect = getHeaderRect(index);
        int top = getColumnGroups(columnModel.getColumn(index)).size() * getRowHeight();
        rect.y = top;
        rect.height = getGroupRows() * getRowHeight() + getRowHeight() - top;
        return rect;
    }

    /** The renderer component of a label, drawn as the column at index draws. */
    Component getLabel(TableColumn column, Object value, int index)
    {
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null)
        {
            renderer = getDefaultRenderer();
        }
        return renderer.getTableCellRendererComponent(getTable(), value, false, false,
                                                      -1, index);
    }

    private int indexOf(TableColumn column)
    {
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            if (columnModel.getColumn(i) == column)
            {
                return i;
            }
        }
        return -1;
    }
}
