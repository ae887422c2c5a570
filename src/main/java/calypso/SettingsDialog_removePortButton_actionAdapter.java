package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' removePort button: moves the selected items from the tag list to the port list. */
class SettingsDialog_removePortButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_removePortButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.tagRows, this.owner.tagValues,
                this.owner.portRows, this.owner.portValues, this.owner.tagList)) {
            ItemTransfer.moveSelected(this.owner.tagList, this.owner.portList);
        }
    }
}
