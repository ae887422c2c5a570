package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedMoveRightListener implements ActionListener {
    private final WorkspaceModel owner;

    /**
     * Creates a new <CODE>ValidatedMoveRightListener</CODE> object.
     *
     * @param owner the model owning this listener
     */
    ValidatedMoveRightListener(WorkspaceModel owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from list E to list D.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.eFirst, this.owner.eSecond,
                this.owner.cThird, this.owner.cFourth, this.owner.listE)) {
            ItemTransfer.moveSelected(this.owner.listE, this.owner.listD);
        }
    }
}
