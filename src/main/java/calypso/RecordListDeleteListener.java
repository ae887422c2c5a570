package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The delete button of RecordListDialog: asks Yes/No, then deletes the selected
 * sync scopes (as DeleteConfirmListener does for EntryListDialog).
 */
class RecordListDeleteListener implements ActionListener {
    private final RecordListDialog owner;

    RecordListDeleteListener(RecordListDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (this.owner.list.getSelectedIndex() < 0) {
            return;
        }
        int answer = JOptionPane.showConfirmDialog(
                this.owner.panel,
                Messages.get(114),
                Messages.get(113),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        RecordListDialog.deleteFrom(this.owner);
    }
}
