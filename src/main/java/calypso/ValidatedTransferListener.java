package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedTransferListener implements ActionListener {
    private final SettingsDialog2 owner;

    /**
     * Creates a new <CODE>ValidatedTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedTransferListener(SettingsDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from the user list to the value list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.userRows, this.owner.userValues,
                this.owner.valueRows, this.owner.valueValues, this.owner.userList)) {
            ItemTransfer.moveSelected(this.owner.userList, this.owner.valueList);
        }
    }
}
