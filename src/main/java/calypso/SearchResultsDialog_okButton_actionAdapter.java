package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The search results dialog's close button: hides the dialog. */
class SearchResultsDialog_okButton_actionAdapter implements ActionListener
{
    private final SearchResultsDialog dialog;

    SearchResultsDialog_okButton_actionAdapter(SearchResultsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.setVisible(false);
    }
}
