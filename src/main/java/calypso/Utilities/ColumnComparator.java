package calypso.Utilities;

import java.util.Comparator;
import java.util.Vector;

/**
 * Orders table rows (Vectors) by one column: two values that both read as numbers
 * compare as numbers, any others as text; a missing value comes first.
 */
public class ColumnComparator implements Comparator<Vector>
{
    /** The column compared. */
    int column;

    /**
     * Builds a comparator over the given column of the rows.
     *
     * @param column int the column index
     */
    public ColumnComparator(int column)
    {
        this.column = column;
    }

    public int compare(Vector row1, Vector row2)
    {
        Object value1 = valueOf(row1);
        Object value2 = valueOf(row2);
        if (value1 == null || value2 == null)
        {
            return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
        }
        String text1 = value1.toString().trim();
        String text2 = value2.toString().trim();
        try
        {
            return Double.compare(Double.parseDouble(text1), Double.parseDouble(text2));
        }
        catch (NumberFormatException e)
        {
            return text1.compareTo(text2);
        }
    }

    private Object valueOf(Vector row)
    {
        if (row == null || column >= row.size())
        {
            return null;
        }
        return row.get(column);
    }
}
