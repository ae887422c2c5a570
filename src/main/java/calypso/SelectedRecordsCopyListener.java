package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectedRecordsCopyListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>SelectedRecordsCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    SelectedRecordsCopyListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the seventh list to the sixth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.seventhKeys, this.owner.seventhValues,
                this.owner.sixthKeys, this.owner.sixthValues, this.owner.seventhList, diff)) {
            ItemTransfer.moveSelected(this.owner.seventhList, this.owner.sixthList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            this.owner.entryPanel.mergeEntries(diff, false, 1);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
