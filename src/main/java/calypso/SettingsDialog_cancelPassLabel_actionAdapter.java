package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' OK button (40): saves, and hides the dialog when the save is confirmed. */
class SettingsDialog_cancelPassLabel_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_cancelPassLabel_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.setBusyCursor(this.owner, true);
        if (SettingsDialog2.saveSettings(this.owner) && SettingsDialog2.isConfirmed(this.owner)) {
            this.owner.setVisible(false);
        }
        SettingsDialog2.setBusyCursor(this.owner, false);
    }
}
