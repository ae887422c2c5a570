package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' removeSelectedUsers button: moves the selected items from the value list to the user list. */
class SettingsDialog_limitText_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_limitText_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveSelected(this.owner.valueRows, this.owner.valueValues,
                this.owner.userRows, this.owner.userValues, this.owner.valueList)) {
            ItemTransfer.moveSelected(this.owner.valueList, this.owner.userList);
        }
    }
}
