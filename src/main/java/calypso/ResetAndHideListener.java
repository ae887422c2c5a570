package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The cancel button (41) of ItemPickerDialog: clears the choice and hides the dialog. */
class ResetAndHideListener implements ActionListener {
    private final ItemPickerDialog owner;

    ResetAndHideListener(ItemPickerDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.selected = "";
        this.owner.setVisible(false);
    }
}
