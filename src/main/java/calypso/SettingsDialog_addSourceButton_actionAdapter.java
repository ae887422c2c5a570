package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' addSource button: moves the selected items from the role list to the source list. */
class SettingsDialog_addSourceButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_addSourceButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.roleRows, this.owner.roleValues,
                this.owner.sourceRows, this.owner.sourceValues, this.owner.roleList)) {
            ItemTransfer.moveSelected(this.owner.roleList, this.owner.sourceList);
        }
    }
}
