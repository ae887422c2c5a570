package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedDuplicateListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedDuplicateListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedDuplicateListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the seventh list to the eighth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.sevenItems, this.owner.sevenValues,
                this.owner.eightItems, this.owner.eightValues, this.owner.listSeven, diff)) {
            ItemTransfer.moveSelected(this.owner.listSeven, this.owner.listEight);
            this.owner.recordTable.mergeEntries(diff, true, 2);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
