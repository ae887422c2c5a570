package calypso.Network.Dialogs;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

/** The network progress window's stop button. */
class StopListener implements ActionListener
{
    private final ProgressDialog dialog;

    StopListener(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.stop();
    }
}
