/*
 * Turns a window-closing request into a call to close on the MainFrame2 supplied at construction.
 */
package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{
    private final MainFrame2 frame;

    WindowCloseListener(MainFrame2 frame)
    {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent event)
    {
        frame.close();
    }
}
