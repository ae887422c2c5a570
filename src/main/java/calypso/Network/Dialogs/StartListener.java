package calypso.Network.Dialogs;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

/** The network progress window's start button. */
class StartListener implements ActionListener
{
    private final ProgressDialog dialog;

    StartListener(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.startWork();
    }
}
