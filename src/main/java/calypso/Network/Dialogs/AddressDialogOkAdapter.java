package calypso.Network.Dialogs;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

/** The address dialog's OK button. */
class AddressDialogOkAdapter implements ActionListener
{
    private final AddressDialog dialog;

    AddressDialogOkAdapter(AddressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.onOk(event);
    }
}
