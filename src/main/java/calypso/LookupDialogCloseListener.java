package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LookupDialogCloseListener implements ActionListener {
    private final ItemPickerDialog2 owner;

    /**
     * Creates a new <CODE>LookupDialogCloseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    LookupDialogCloseListener(ItemPickerDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Takes the selected entry's id and closes the lookup dialog (nothing while no entry is selected).
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ItemPickerDialog2.handleOk(this.owner);
    }
}
