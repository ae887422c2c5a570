package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedMoveLeftListener implements ActionListener {
    private final WorkspaceModel owner;

    /**
     * Creates a new <CODE>ValidatedMoveLeftListener</CODE> object.
     *
     * @param owner the model owning this listener
     */
    ValidatedMoveLeftListener(WorkspaceModel owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from list E to list C.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.eFirst, this.owner.eSecond,
                this.owner.cFirst, this.owner.cSecond, this.owner.listE)) {
            ItemTransfer.moveSelected(this.owner.listE, this.owner.listC);
        }
    }
}
