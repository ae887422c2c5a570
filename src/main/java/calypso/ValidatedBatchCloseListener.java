package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedBatchCloseListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedBatchCloseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedBatchCloseListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves validated selected records from the eighth list to the seventh list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.eighthKeys, this.owner.eighthValues,
                this.owner.seventhKeys, this.owner.seventhValues, this.owner.eighthList)) {
            ItemTransfer.moveSelected(this.owner.eighthList, this.owner.seventhList);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
