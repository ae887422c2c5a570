package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedDuplicateCopyListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedDuplicateCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedDuplicateCopyListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves all records from the seventh list to the eighth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveAllAndCollect(this.owner.sevenItems, this.owner.sevenValues,
                this.owner.eightItems, this.owner.eightValues, this.owner.listSeven, diff)) {
            ItemTransfer.moveAll(this.owner.listSeven, this.owner.listEight);
            this.owner.recordTable.mergeEntries(diff, true, 2);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
