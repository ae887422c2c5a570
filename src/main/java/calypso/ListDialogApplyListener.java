package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogApplyListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ListDialogApplyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ListDialogApplyListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Commits the entries panel, saves, and hides the dialog if the dialog confirms.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        this.owner.entryPanel.commitAndCheck();
        if (EditDialog.confirmOf(this.owner)) {
            this.owner.setVisible(false);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
