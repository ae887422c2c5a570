package calypso.Network.Dialogs;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

/** The address dialog's help button. */
class AddressDialogHelpAdapter implements ActionListener
{
    private final AddressDialog dialog;

    AddressDialogHelpAdapter(AddressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.onHelp(event);
    }
}
