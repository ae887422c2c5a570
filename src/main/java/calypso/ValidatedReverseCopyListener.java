package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedReverseCopyListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedReverseCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedReverseCopyListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves all records from the eighth list back to the seventh list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveAllAndCollect(this.owner.eightItems, this.owner.eightValues,
                this.owner.sevenItems, this.owner.sevenValues, this.owner.listEight, diff)) {
            ItemTransfer.moveAll(this.owner.listEight, this.owner.listSeven);
            this.owner.recordTable.mergeEntries(diff, false, 2);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
