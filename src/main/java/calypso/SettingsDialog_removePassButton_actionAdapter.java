package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' removeUser button: moves all items from the value list to the user list. */
class SettingsDialog_removePassButton_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_removePassButton_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveAll(this.owner.valueRows, this.owner.valueValues,
                this.owner.userRows, this.owner.userValues, this.owner.valueList)) {
            ItemTransfer.moveAll(this.owner.valueList, this.owner.userList);
        }
    }
}
