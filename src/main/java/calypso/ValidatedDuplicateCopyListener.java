package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedDuplicateCopyListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedDuplicateCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedDuplicateCopyListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves all records from the second list to the first list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveAllAndCollect(this.owner.secondKeys, this.owner.secondValues,
                this.owner.firstKeys, this.owner.firstValues, this.owner.secondList, diff)) {
            ItemTransfer.moveAll(this.owner.secondList, this.owner.firstList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            this.owner.entryPanel.mergeEntries(diff, true, 2);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
