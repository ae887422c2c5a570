/*
 * Each time the FloatingStatusDialog is activated, clears its dragging state through the static
 * setDragging, passing the dialog held since construction.
 */
package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowActivatedListener extends WindowAdapter
{
    private final FloatingStatusDialog dialog;

    WindowActivatedListener(FloatingStatusDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowActivated(WindowEvent event)
    {
        FloatingStatusDialog.setDragging(dialog, false);
    }
}
