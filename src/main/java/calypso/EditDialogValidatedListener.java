package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDialogValidatedListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>EditDialogValidatedListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    EditDialogValidatedListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected items from the eighth list to the seventh list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.eighthKeys, this.owner.eighthValues,
                this.owner.seventhKeys, this.owner.seventhValues, this.owner.eighthList)) {
            ItemTransfer.moveSelected(this.owner.eighthList, this.owner.seventhList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
