/*
 * Asks the user to confirm deleting the selected entry of the owner list dialog, and calls
 * EntryListDialog.handleDelete only when the answer is Yes.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DeleteConfirmListener implements ActionListener {
    private final EntryListDialog owner;

    DeleteConfirmListener(EntryListDialog owner) {
        this.owner = owner;
    }

    /**
     * Handles the delete with a Yes/No confirm dialog.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        // A negative index means nothing is selected, so no dialog is shown.
        if (this.owner.list.getSelectedIndex() < 0) {
            return;
        }
        int answer = JOptionPane.showConfirmDialog(
                this.owner.panel,
                MessageBundle.getMessage(144),
                MessageBundle.getMessage(143),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        // Any answer but Yes, including closing the dialog, cancels the delete.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        EntryListDialog.handleDelete(this.owner);
    }
}
