package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchTransferListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>BatchTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    BatchTransferListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves the selected items from the first list to the second.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.oneItems, this.owner.oneValues,
                this.owner.twoItems, this.owner.twoValues, this.owner.listOne)) {
            ItemTransfer.moveSelected(this.owner.listOne, this.owner.listTwo);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
