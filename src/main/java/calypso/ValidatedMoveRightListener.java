package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedMoveRightListener implements ActionListener {
    private final SettingsDialog2 owner;

    /**
     * Creates a new <CODE>ValidatedMoveRightListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedMoveRightListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from the source list to the role list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.sourceRows, this.owner.sourceValues,
                this.owner.roleRows, this.owner.roleValues, this.owner.sourceList)) {
            ItemTransfer.moveSelected(this.owner.sourceList, this.owner.roleList);
        }
    }
}
