package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogApplyListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ListDialogApplyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ListDialogApplyListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Commits the record table and hides the dialog if the dialog confirms.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        this.owner.recordTable.commitAndCheck();
        if (ListDialog.confirmOf(this.owner)) {
            this.owner.setVisible(false);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
