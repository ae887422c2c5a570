package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedReverseCopyListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedReverseCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedReverseCopyListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves all records from the first list back to the second list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveAllAndCollect(this.owner.firstKeys, this.owner.firstValues,
                this.owner.secondKeys, this.owner.secondValues, this.owner.firstList, diff)) {
            ItemTransfer.moveAll(this.owner.firstList, this.owner.secondList);
            this.owner.entryPanel.mergeEntries(diff, false, 2);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
