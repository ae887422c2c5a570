package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the network progress window's window, as its close button. */
class PromptWindowListener extends WindowAdapter
{
    private final ProgressDialog dialog;

    PromptWindowListener(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event)
    {
        dialog.requestClose();
    }
}
