package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedRestoreAltListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedRestoreAltListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedRestoreAltListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the sixth list to the seventh list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.sixthKeys, this.owner.sixthValues,
                this.owner.seventhKeys, this.owner.seventhValues, this.owner.sixthList, diff)) {
            ItemTransfer.moveSelected(this.owner.sixthList, this.owner.seventhList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            this.owner.entryPanel.mergeEntries(diff, true, 1);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
