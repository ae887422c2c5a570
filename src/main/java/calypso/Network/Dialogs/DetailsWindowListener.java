package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the name entry dialog's window hides it. */
class DetailsWindowListener extends WindowAdapter
{
    private final NameEntryDialog dialog;

    DetailsWindowListener(NameEntryDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event)
    {
        NameEntryDialog.closeDialog(dialog);
    }
}
