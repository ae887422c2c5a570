package calypso.Network.Dialogs;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

/** The address dialog's cancel button. */
class AddressDialogCancelAdapter implements ActionListener
{
    private final AddressDialog dialog;

    AddressDialogCancelAdapter(AddressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.onCancel(event);
    }
}
