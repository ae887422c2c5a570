package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The record settings' check button: runs the key check and, when the keys are chosen,
 * takes the chosen keys, agents (mode 1) and sources (mode 2) as the keys to save.
 */
class SettingsDialog_checkButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_checkButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SettingsDialog2.runKeyCheck(this.owner)) {
            SettingsDialog2.applyRows(this.owner, this.owner.getKeysSelected(), 0);
            SettingsDialog2.applyRows(this.owner, this.owner.getAgentsSelected(), 1);
            SettingsDialog2.applyRows(this.owner, this.owner.getSourcesSelected(), 2);
        }
    }
}
