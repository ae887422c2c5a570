package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The search results dialog's query button: runs the query of the chosen view, name and dates. */
class SearchResultsDialog_clearButton_actionAdapter implements ActionListener
{
    private final SearchResultsDialog dialog;

    SearchResultsDialog_clearButton_actionAdapter(SearchResultsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        SearchResultsDialog.performQuery(dialog);
    }
}
