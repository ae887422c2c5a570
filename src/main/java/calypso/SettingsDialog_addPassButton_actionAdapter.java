package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' addAgents button: moves the selected items from the agent list to the source list. */
class SettingsDialog_addPassButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_addPassButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.agentRows, this.owner.agentValues,
                this.owner.sourceRows, this.owner.sourceValues, this.owner.agentList)) {
            ItemTransfer.moveSelected(this.owner.agentList, this.owner.sourceList);
        }
    }
}
