package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDialogApplyListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>EditDialogApplyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    EditDialogApplyListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected items from the fifth list to the fourth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.fifthKeys, this.owner.fifthValues,
                this.owner.fourthKeys, this.owner.fourthValues, this.owner.fifthList)) {
            ItemTransfer.moveSelected(this.owner.fifthList, this.owner.fourthList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
