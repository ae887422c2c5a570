package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The OK button (40) of ItemPickerDialog: takes the selected entry and closes the dialog. */
class SubmitListener implements ActionListener {
    private final ItemPickerDialog owner;

    SubmitListener(ItemPickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemPickerDialog.runConfirm(this.owner);
    }
}
