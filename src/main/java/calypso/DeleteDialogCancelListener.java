package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteDialogCancelListener implements ActionListener {
    private final EntryListDialog owner;

    /**
     * Creates a new <CODE>DeleteDialogCancelListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    DeleteDialogCancelListener(EntryListDialog owner) {
        this.owner = owner;
    }

    /**
     * Hides the delete dialog without deleting anything.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
