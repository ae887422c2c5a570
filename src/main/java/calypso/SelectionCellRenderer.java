package calypso;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class SelectionCellRenderer extends JLabel
    implements ListCellRenderer
{

    public SelectionCellRenderer()
    {
        setOpaque(true);
        setHorizontalAlignment(2);
        setVerticalAlignment(0);
    }

    public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1)
    {
        if(flag)
        {
            setBackground(Color.blue);
            setForeground(Color.white);
            if(Settings.debugMode)
            {
                setBackground(Color.white);
                setForeground(Color.black);
            }
        } else
        {
            setBackground(Color.white);
            setForeground(Color.black);
        }
        setText(obj.toString());
        return this;
    }
}
