/*
 * Fills the owning RecordPanel's form from the table selection once a selection change has
 * settled.
 */
package calypso.tools.nvision;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{
    private final RecordPanel owner;

    SelectionChangeListener(RecordPanel owner)
    {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent evt)
    {
        // Intermediate events while the user is still dragging are skipped, so the form is filled
        // once per finished change.
        if (evt.getValueIsAdjusting())
        {
            return;
        }

        ListSelectionModel selection = (ListSelectionModel) evt.getSource();
        // An emptied selection is skipped unless debugMode is set.
        if (selection.isSelectionEmpty() == false || NetVisionDialog.debugMode)
        {
            RecordPanel.runPopulateForm(owner);
        }
    }
}
