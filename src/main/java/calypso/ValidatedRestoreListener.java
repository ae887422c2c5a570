package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedRestoreListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedRestoreListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedRestoreListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the sixth list to the eighth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.sixthKeys, this.owner.sixthValues,
                this.owner.eighthKeys, this.owner.eighthValues, this.owner.sixthList, diff)) {
            ItemTransfer.moveSelected(this.owner.sixthList, this.owner.eighthList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            this.owner.entryPanel.mergeEntries(diff, true, 1);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
