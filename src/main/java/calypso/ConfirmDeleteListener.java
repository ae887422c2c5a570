package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** The log settings' flush button (236): asks Yes/No, then empties the log file. */
class ConfirmDeleteListener implements ActionListener {
    private final SettingsDialog owner;

    ConfirmDeleteListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        int answer = JOptionPane.showConfirmDialog(this.owner, this.owner.flushButton.getText(),
                this.owner.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (answer == JOptionPane.YES_OPTION)
            SettingsDialog.invokeFlushLog(this.owner);
    }
}
