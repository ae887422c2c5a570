package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The record settings' auto-save box: ticked, it runs the key check (which marks the keys
 * chosen when confirmed) and takes the chosen keys; cleared, no keys are chosen.
 */
class SettingsDialog_autoSaveBox_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_autoSaveBox_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (!this.owner.autoSaveBox.isSelected()) {
            SettingsDialog2.setKeysChosen(this.owner, false);
        } else if (SettingsDialog2.runKeyCheck(this.owner)) {
            SettingsDialog2.applyRows(this.owner, this.owner.getKeysSelected(), 0);
            SettingsDialog2.applyRows(this.owner, this.owner.getAgentsSelected(), 1);
            SettingsDialog2.applyRows(this.owner, this.owner.getSourcesSelected(), 2);
        }
    }
}
