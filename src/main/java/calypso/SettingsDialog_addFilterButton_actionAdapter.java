package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' addFilter button: moves the selected items from the filter list to the port list. */
class SettingsDialog_addFilterButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_addFilterButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.filterRows, this.owner.filterValues,
                this.owner.portRows, this.owner.portValues, this.owner.filterList)) {
            ItemTransfer.moveSelected(this.owner.filterList, this.owner.portList);
        }
    }
}
