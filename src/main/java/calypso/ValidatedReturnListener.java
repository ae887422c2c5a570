package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedReturnListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedReturnListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedReturnListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves validated selected records from the seventh list to the eighth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.seventhKeys, this.owner.seventhValues,
                this.owner.eighthKeys, this.owner.eighthValues, this.owner.seventhList)) {
            ItemTransfer.moveSelected(this.owner.seventhList, this.owner.eighthList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
