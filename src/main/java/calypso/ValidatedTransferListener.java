package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedTransferListener implements ActionListener {
    private final WorkspaceModel owner;

    /**
     * Creates a new <CODE>ValidatedTransferListener</CODE> object.
     *
     * @param owner the model owning this listener
     */
    ValidatedTransferListener(WorkspaceModel owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from list A to list B.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.aFirst, this.owner.aSecond,
                this.owner.aThird, this.owner.aFourth, this.owner.listA)) {
            ItemTransfer.moveSelected(this.owner.listA, this.owner.listB);
        }
    }
}
