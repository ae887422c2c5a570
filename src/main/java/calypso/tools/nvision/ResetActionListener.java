/*
 * Resets the owning RecordPanel: it deletes its rows, returns the category combo to its first
 * entry, picks a default radio button by mode, and enables apply.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener
{
    private final RecordPanel owner;

    ResetActionListener(RecordPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        RecordPanel.runDeleteRows(owner);
        // JComboBox rejects index 0 on an empty list, so the combo must hold at least one item
        // here.
        owner.categoryCombo.setSelectedIndex(0);
        // In primary mode the second choice is selected, unless debugMode is on, in which case the
        // first choice is then selected over it. Any other mode selects the first choice.
        if (owner.mode == RecordPanel.MODE_PRIMARY)
        {
            owner.secondChoiceRadio.setSelected(true);
            if (NetVisionDialog.debugMode)
            {
                owner.firstChoiceRadio.setSelected(true);
            }
        } else
        {
            owner.firstChoiceRadio.setSelected(true);
        }
        owner.applyButton.setEnabled(true);
    }
}
