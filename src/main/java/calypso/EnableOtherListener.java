package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The log settings' weeksCheck: its field can be edited while the box is ticked. */
class EnableOtherListener implements ActionListener {
    private final SettingsDialog owner;

    EnableOtherListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        boolean on = this.owner.weeksCheck.isSelected();
        this.owner.weeksField.setEditable(on);
        this.owner.weeksField.setEnabled(on);
    }
}
