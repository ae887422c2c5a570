/*
 * When the MainFrame window first opens, moves its textComponent's caret to the start and requests
 * keyboard focus for that component.
 */
package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenFocusListener extends WindowAdapter
{
    private final MainFrame frame;

    WindowOpenFocusListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public void windowOpened(WindowEvent event)
    {
        frame.textComponent.setCaretPosition(0);
        frame.textComponent.requestFocus();
    }
}
