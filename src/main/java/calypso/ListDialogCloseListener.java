package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogCloseListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ListDialogCloseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ListDialogCloseListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Runs the dialog's clear step and hides the dialog.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.clearOf(this.owner);
        this.owner.setVisible(false);
    }
}
