package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The query dialog's query button: runs the query of the chosen mode, key and dates. */
class ResetActionListener implements ActionListener
{
    private final QueryDialog dialog;

    ResetActionListener(QueryDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        QueryDialog.applyFilterFor(dialog);
    }
}
