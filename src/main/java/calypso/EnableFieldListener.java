package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The log settings' cacheSizeCheck: its field can be edited while the box is ticked. */
class EnableFieldListener implements ActionListener {
    private final SettingsDialog owner;

    EnableFieldListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        boolean on = this.owner.cacheSizeCheck.isSelected();
        this.owner.cacheSizeField.setEditable(on);
        this.owner.cacheSizeField.setEnabled(on);
    }
}
