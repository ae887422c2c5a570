package calypso;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class SelectionCellRenderer extends JLabel
    implements ListCellRenderer
{

    public SelectionCellRenderer()
    {
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        if(isSelected)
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
        setText(value.toString());
        return this;
    }
}
