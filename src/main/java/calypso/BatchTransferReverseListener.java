package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchTransferReverseListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>BatchTransferReverseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    BatchTransferReverseListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves the selected items from the second list back to the first.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.twoItems, this.owner.twoValues,
                this.owner.oneItems, this.owner.oneValues, this.owner.listTwo)) {
            ItemTransfer.moveSelected(this.owner.listTwo, this.owner.listOne);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
