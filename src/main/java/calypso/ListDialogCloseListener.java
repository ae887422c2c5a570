package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogCloseListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ListDialogCloseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ListDialogCloseListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Runs the dialog's clear step and hides the dialog.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.clearOf(this.owner);
        this.owner.setVisible(false);
    }
}
