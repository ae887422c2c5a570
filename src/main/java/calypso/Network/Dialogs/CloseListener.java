package calypso.Network.Dialogs;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

/** The network progress window's close button. */
class CloseListener implements ActionListener
{
    private final ProgressDialog dialog;

    CloseListener(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.requestClose();
    }
}
