/*
 * Routes the window-closing event to ConfigDialog's static closeDialog, passing the dialog
 * instance held since construction.
 */
package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingHandler extends WindowAdapter
{
    private final ConfigDialog dialog;

    WindowClosingHandler(ConfigDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event)
    {
        ConfigDialog.closeDialog(dialog);
    }
}
