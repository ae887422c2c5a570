package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The query dialog's close button: hides the dialog. */
class DismissListener implements ActionListener
{
    private final QueryDialog dialog;

    DismissListener(QueryDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.setVisible(false);
    }
}
