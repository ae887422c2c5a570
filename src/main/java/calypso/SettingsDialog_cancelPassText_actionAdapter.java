package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record settings' addUser button: moves all items from the user list to the value list. */
class SettingsDialog_cancelPassText_actionAdapter implements ActionListener {
    private final SettingsDialog2 owner;

    SettingsDialog_cancelPassText_actionAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionValidator.moveAll(this.owner.userRows, this.owner.userValues,
                this.owner.valueRows, this.owner.valueValues, this.owner.userList)) {
            ItemTransfer.moveAll(this.owner.userList, this.owner.valueList);
        }
    }
}
