package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedMoveLeftListener implements ActionListener {
    private final SettingsDialog2 owner;

    /**
     * Creates a new <CODE>ValidatedMoveLeftListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedMoveLeftListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from the source list to the agent list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.sourceRows, this.owner.sourceValues,
                this.owner.agentRows, this.owner.agentValues, this.owner.sourceList)) {
            ItemTransfer.moveSelected(this.owner.sourceList, this.owner.agentList);
        }
    }
}
