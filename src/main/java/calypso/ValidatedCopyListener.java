package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedCopyListener implements ActionListener {
    private final SettingsDialog2 owner;

    /**
     * Creates a new <CODE>ValidatedCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedCopyListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from the agent list to the role list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.agentRows, this.owner.agentValues,
                this.owner.roleRows, this.owner.roleValues, this.owner.agentList)) {
            ItemTransfer.moveSelected(this.owner.agentList, this.owner.roleList);
        }
    }
}
