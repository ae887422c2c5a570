package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The log settings' pageCountCheck: its field can be edited while the box is ticked. */
class EnableOptionListener implements ActionListener {
    private final SettingsDialog owner;

    EnableOptionListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        boolean on = this.owner.pageCountCheck.isSelected();
        this.owner.pageCountField.setEditable(on);
        this.owner.pageCountField.setEnabled(on);
    }
}
