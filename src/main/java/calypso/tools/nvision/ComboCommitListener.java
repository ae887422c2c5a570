/*
 * Handles a commit of edited text in the owner's typeCombo by refusing a name that
 * NetVisionDialog.checkNameUnique rejects and otherwise flagging the dialog as modified.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboCommitListener implements ActionListener {

    private final NetVisionDialog owner;

    ComboCommitListener(NetVisionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int selectedIndex = this.owner.typeCombo.getSelectedIndex();
        // Only acts when the committed text differs from the current selection, so committing the
        // same name again changes nothing.
        if (!event.getActionCommand().equals(this.owner.typeCombo.getSelectedItem())) {
            if (!NetVisionDialog.checkNameUnique(this.owner, event.getActionCommand(), this.owner.typeCombo.getSelectedIndex())) {
                // Puts back the index read before the uniqueness check.
                this.owner.typeCombo.setSelectedIndex(selectedIndex);
            } else {
                this.owner.markModified();
                if (!NetVisionDialog.debugMode) {
                    return;
                }

                this.owner.typeCombo.setSelectedIndex(selectedIndex);
            }
        }
    }
}
