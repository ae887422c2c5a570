package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' Cancel button (41): drops what was not committed and hides the dialog. */
class SettingsDialog_countLabel_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_countLabel_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.flushNetwork(this.owner);
        this.owner.setVisible(false);
    }
}
