package calypso;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.sql.Timestamp;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog that adjusts the table of its visible scroll pane when resized.
 */
public class ResizableDialog extends BaseDialog
{
    JPanel contentPane;
    protected Rectangle scrollBounds;
    /** Set until the constructor's first query has run: that one shows no message when it finds nothing. */
    boolean initialLoad = true;

    public ResizableDialog(Frame modelessParent, Lifecycle connectionProvider,
        Dimension minimumSize, boolean hasHelpButton) 
    {
        super( modelessParent, connectionProvider,
            minimumSize, hasHelpButton );
    }

    /**
     * Sets the panel whose scroll panes are tracked.
     */
    protected void setContentPanel(JPanel panel)
    {
        contentPane = panel;
    }

    void handleResize(ComponentEvent event)
    {
        try
        {
            Component[] components = contentPane.getComponents();
            JScrollPane sp = null;

            for(int i = 0; i < components.length; i++)
            {
                if(components[i].isVisible())
                {
                    if(components[i] instanceof JScrollPane)
                    {
                        sp = (JScrollPane)components[i];
                    }
                }
            }

            SelectableTable t = (SelectableTable)
                sp.getViewport().getComponent(0);

            // reset the column size after the viewport has been resized
            t.resizeColumns( sp.getWidth() );
        }
        catch (Exception x)
        {
            if(Settings.isFlagM())
                System.out.print(xorDecode("") + x.toString());
        }
    }

    /**
     * Stores the bounds of the visible scroll pane.
     */
    void captureScrollBounds()
    {
        Component[] components = contentPane.getComponents();

        for(int i = 0, j = components.length; i < j; i++)
        {
            if(components[i].isVisible())
            {
                if(components[i] instanceof JScrollPane)
                {
                    JScrollPane sp = (JScrollPane)components[i];
                    this.scrollBounds = sp.getBounds();
                }
            }
        }
    }

    /**
     * Checks the dates of a dialog's two date fields as the bounds of its query: a bound
     * given must be a timestamp as JDBC writes it (Timestamp.valueOf), and the first may
     * not come after the last.
     *
     * @param from the first bound, or "" for none
     * @param to the last bound, or "" for none
     * @return false if the first bound comes after the last
     * @exception IllegalArgumentException if a bound given is no timestamp
     */
    boolean validateDateRange(String from, String to)
    {
        if (from.equals("") || to.equals(""))
            return true;
        return !Timestamp.valueOf(from).after(Timestamp.valueOf(to));
    }

    private static String xorDecode(String s)
    {
        char[] c = s.toCharArray();
        for(int i = 0, j = c.length; i < j; i++)
        {
            int k;
            switch(i % 5)
            {
                case 0:
                    k = 80;
                    break;

                case 1:
                    k = 114;
                    break;

                case 2:
                    k = 12;
                    break;

                case 3:
                    k = 119;
                    break;

                default:
                    k = 74;
                    break;
            }
            c[i] = (char)(c[i] ^ k);
        }
        return new String(c);
    }
}
