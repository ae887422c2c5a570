package calypso.Utilities.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The look of a GroupedTableHeader: paints each group's label across its columns
 * and each column's label below its groups.
 */
class GroupedTableHeaderUI extends BasicTableHeaderUI
{
    public void paint(Graphics g, JComponent c)
    {
        GroupedTableHeader groupedHeader = (GroupedTableHeader) c;
        TableColumnModel model = groupedHeader.getColumnModel();
        Rectangle clip = g.getClipBounds();
        Vector painted = new Vector(0);
        for (int i = 0; i < model.getColumnCount(); i++)
        {
            TableColumn column = model.getColumn(i);
            Vector groups = groupedHeader.getColumnGroups(column);
            for (int j = 0; j < groups.size(); j++)
            {
                ColumnGroup group = (ColumnGroup) groups.get(j);
                if (!painted.contains(group))
                {
                    painted.add(group);
                    Rectangle rect = groupedHeader.getGroupRect(group);
                    paintLabel(g, clip, groupedHeader.getLabel(column, group.text, i), rect);
                }
            }
            Rectangle rect = groupedHeader.getColumnRect(i);
            paintLabel(g, clip, groupedHeader.getLabel(column, column.getHeaderValue(), i), rect);
        }
        rendererPane.removeAll();
    }

    /** Paints a label; the rectangle is taken first, as measuring reuses the renderer. */
    private void paintLabel(Graphics g, Rectangle clip, Component label, Rectangle rect)
    {
        if (clip == null || rect.intersects(clip))
        {
            rendererPane.paintComponent(g, label, header, rect.x, rect.y,
                                        rect.width, rect.height, true);
        }
    }

    public Dimension getPreferredSize(JComponent c)
    {
        GroupedTableHeader groupedHeader = (GroupedTableHeader) c;
        TableColumnModel model = groupedHeader.getColumnModel();
        long width = 0;
        for (int i = 0; i < model.getColumnCount(); i++)
        {
            width += model.getColumn(i).getPreferredWidth();
        }
        int height = (groupedHeader.getGroupRows() + 1) * groupedHeader.getRowHeight();
        return new Dimension((int) Math.min(width, Integer.MAX_VALUE), height);
    }
}
