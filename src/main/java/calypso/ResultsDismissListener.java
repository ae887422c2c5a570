package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The results dialog's close button: hides the dialog. */
class ResultsDismissListener implements ActionListener
{
    private final ResultsDialog dialog;

    ResultsDismissListener(ResultsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.setVisible(false);
    }
}
