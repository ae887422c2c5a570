package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' addPort button: moves the selected items from the port list to the tag list. */
class SettingsDialog_addPortButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_addPortButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.portRows, this.owner.portValues,
                this.owner.tagRows, this.owner.tagValues, this.owner.portList)) {
            ItemTransfer.moveSelected(this.owner.portList, this.owner.tagList);
        }
    }
}
