package calypso.Utilities.table;

import java.util.Vector;

import javax.swing.table.TableColumn;

/**
 * A labelled group of table columns that a GroupedTableHeader draws above them;
 * a group may hold other groups as well as columns.
 */
public class ColumnGroup
{
    /** The label drawn above the group's columns. */
    String text;

    /** The TableColumns and ColumnGroups of the group, in order. */
    Vector members = new Vector(0);

    /**
     * Builds an empty group.
     *
     * @param text String the label of the group
     */
    public ColumnGroup(String text)
    {
        this.text = text;
    }

    /**
     * Adds a column (TableColumn) or a nested group (ColumnGroup) to the group.
     *
     * @param member Object the TableColumn or ColumnGroup
     */
    public void add(Object member)
    {
        if (member instanceof TableColumn || member instanceof ColumnGroup)
        {
            members.add(member);
        }
    }

    /**
     * Fills path with the groups from this one down to the one that holds column.
     *
     * @return boolean whether this group holds column
     */
    boolean findPath(TableColumn column, Vector path)
    {
        path.add(this);
        for (int i = 0; i < members.size(); i++)
        {
            Object member = members.get(i);
            if (member == column
                || (member instanceof ColumnGroup
                    && ((ColumnGroup) member).findPath(column, path)))
            {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** Adds the columns of the group and of its nested groups to columns. */
    void collectColumns(Vector columns)
    {
        for (int i = 0; i < members.size(); i++)
        {
            Object member = members.get(i);
            if (member instanceof ColumnGroup)
            {
                ((ColumnGroup) member).collectColumns(columns);
            }
            else
            {
                columns.add(member);
            }
        }
    }
}
