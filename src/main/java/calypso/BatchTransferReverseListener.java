package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchTransferReverseListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>BatchTransferReverseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    BatchTransferReverseListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves the selected items from the fifth list back to the fourth.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.fifthKeys, this.owner.fifthValues,
                this.owner.fourthKeys, this.owner.fourthValues, this.owner.fifthList)) {
            ItemTransfer.moveSelected(this.owner.fifthList, this.owner.fourthList);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
