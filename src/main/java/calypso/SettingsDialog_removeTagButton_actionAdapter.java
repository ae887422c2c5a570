package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' removeTag button: moves the selected items from the port list to the filter list. */
class SettingsDialog_removeTagButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_removeTagButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.portRows, this.owner.portValues,
                this.owner.filterRows, this.owner.filterValues, this.owner.portList)) {
            ItemTransfer.moveSelected(this.owner.portList, this.owner.filterList);
        }
    }
}
