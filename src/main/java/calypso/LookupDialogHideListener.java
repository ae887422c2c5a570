package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LookupDialogHideListener implements ActionListener {
    private final ItemPickerDialog2 owner;

    /**
     * Creates a new <CODE>LookupDialogHideListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    LookupDialogHideListener(ItemPickerDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Clears any pending result and hides the lookup dialog.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        this.owner.selectedId = 0;
        this.owner.setVisible(false);
    }
}
