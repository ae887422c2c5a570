package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The results dialog's refresh button: fills the table with the rows of the selected list items. */
class ResultsActionListener implements ActionListener
{
    private final ResultsDialog dialog;

    ResultsActionListener(ResultsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        ResultsDialog.invokeRefreshTable(dialog);
    }
}
