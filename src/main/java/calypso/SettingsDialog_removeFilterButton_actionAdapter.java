package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' removeFilter button: moves the selected items from the filter list to the tag list. */
class SettingsDialog_removeFilterButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_removeFilterButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.filterRows, this.owner.filterValues,
                this.owner.tagRows, this.owner.tagValues, this.owner.filterList)) {
            ItemTransfer.moveSelected(this.owner.filterList, this.owner.tagList);
        }
    }
}
