package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedCopyListener implements ActionListener {
    private final WorkspaceModel owner;

    /**
     * Creates a new <CODE>ValidatedCopyListener</CODE> object.
     *
     * @param owner the model owning this listener
     */
    ValidatedCopyListener(WorkspaceModel owner) {
        this.owner = owner;
    }

    /**
     * Runs the validated transfer of the selected items from list C to list D.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.cFirst, this.owner.cSecond,
                this.owner.cThird, this.owner.cFourth, this.owner.listC)) {
            ItemTransfer.moveSelected(this.owner.listC, this.owner.listD);
        }
    }
}
