package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The delete button of ConnectionListDialog: asks Yes/No, then deletes the selected
 * accounts (as DeleteConfirmListener does for EntryListDialog).
 */
class ConnectionListDeleteListener implements ActionListener {
    private final ConnectionListDialog owner;

    ConnectionListDeleteListener(ConnectionListDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (this.owner.list.getSelectedIndex() < 0) {
            return;
        }
        int answer = JOptionPane.showConfirmDialog(
                this.owner.panel,
                Messages.get(84),
                Messages.get(83),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        ConnectionListDialog.deleteFrom(this.owner);
    }
}
