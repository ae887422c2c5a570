package calypso.Utilities.table;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.junit.Test;

import calypso.Utilities.ColumnComparator;

/** The grouped header's groups and their label rectangles; the row comparator's order. */
public class GroupedTableHeaderTest
{
    @Test
    public void groupsSpanTheirColumnsAboveTheColumnLabels()
    {
        JTable table = new JTable(2, 4);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < 4; i++)
        {
            columns.getColumn(i).setPreferredWidth(40 + 10 * i);
            columns.getColumn(i).setWidth(40 + 10 * i);
        }
        GroupedTableHeader header = new GroupedTableHeader(columns);
        table.setTableHeader(header);

        ColumnGroup outer = new ColumnGroup("outer");
        ColumnGroup inner = new ColumnGroup("inner");
        inner.add(columns.getColumn(2));
        inner.add(columns.getColumn(3));
        outer.add(columns.getColumn(1));
        outer.add(inner);
        header.addColumnGroup(outer);
        header.setSize(header.getPreferredSize());

        int row = header.getRowHeight();
        assertEquals(3 * row, header.getPreferredSize().height);
        assertEquals(Collections.EMPTY_LIST, header.getColumnGroups(columns.getColumn(0)));
        assertEquals(Collections.singletonList(outer), header.getColumnGroups(columns.getColumn(1)));
        Vector path = new Vector();
        path.add(outer);
        path.add(inner);
        assertEquals(path, header.getColumnGroups(columns.getColumn(3)));

        assertEquals(new Rectangle(40, 0, 50 + 60 + 70, row), header.getGroupRect(outer));
        assertEquals(new Rectangle(90, row, 60 + 70, row), header.getGroupRect(inner));
        assertEquals(new Rectangle(0, 0, 40, 3 * row), header.getColumnRect(0));
        assertEquals(new Rectangle(40, row, 50, 2 * row), header.getColumnRect(1));
        assertEquals(new Rectangle(150, 2 * row, 70, row), header.getColumnRect(3));

        BufferedImage image = new BufferedImage(220, 3 * row, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        header.paint(g);
        g.dispose();
    }

    @Test
    public void rowsSortNullsFirstThenNumbersAsNumbersElseAsText()
    {
        Vector rows = new Vector();
        String[] values = {"10", null, "9", "b", "a"};
        for (int i = 0; i < values.length; i++)
        {
            Vector row = new Vector();
            row.add("id" + i);
            row.add(values[i]);
            rows.add(row);
        }
        Collections.sort(rows, new ColumnComparator(1));
        Vector sorted = new Vector();
        for (int i = 0; i < rows.size(); i++)
        {
            sorted.add(((Vector) rows.get(i)).get(1));
        }
        Vector expected = new Vector();
        Collections.addAll(expected, null, "9", "10", "a", "b");
        assertEquals(expected, sorted);
    }
}
