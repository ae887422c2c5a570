package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' addTag button: moves the selected items from the tag list to the filter list. */
class SettingsDialog_addTagButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_addTagButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.tagRows, this.owner.tagValues,
                this.owner.filterRows, this.owner.filterValues, this.owner.tagList)) {
            ItemTransfer.moveSelected(this.owner.tagList, this.owner.filterList);
        }
    }
}
