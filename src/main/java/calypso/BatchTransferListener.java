package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchTransferListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>BatchTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    BatchTransferListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves the selected items from the fourth list to the fifth.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.fourthKeys, this.owner.fourthValues,
                this.owner.fifthKeys, this.owner.fifthValues, this.owner.fourthList)) {
            ItemTransfer.moveSelected(this.owner.fourthList, this.owner.fifthList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
