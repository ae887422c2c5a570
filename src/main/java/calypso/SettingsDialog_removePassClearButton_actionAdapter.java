package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' removeSource button: moves the selected items from the role list to the agent list. */
class SettingsDialog_removePassClearButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_removePassClearButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.roleRows, this.owner.roleValues,
                this.owner.agentRows, this.owner.agentValues, this.owner.roleList)) {
            ItemTransfer.moveSelected(this.owner.roleList, this.owner.agentList);
        }
    }
}
