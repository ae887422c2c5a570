package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the address dialog's window hides it. */
class AddressDialogWindowAdapter extends WindowAdapter
{
    private final AddressDialog dialog;

    AddressDialogWindowAdapter(AddressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event)
    {
        AddressDialog.hideDialogOf(dialog);
    }
}
