package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The log settings' OK button (40): checks and saves the settings, and hides the dialog when they are good. */
class RefreshListener implements ActionListener {
    private final SettingsDialog owner;

    RefreshListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.invokeSaveSettings(this.owner);
    }
}
