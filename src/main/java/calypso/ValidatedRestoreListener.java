package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedRestoreListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedRestoreListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedRestoreListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the fifth list to the sixth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.fiveItems, this.owner.fiveValues,
                this.owner.sixItems, this.owner.sixValues, this.owner.listFive, diff)) {
            ItemTransfer.moveSelected(this.owner.listFive, this.owner.listSix);
            this.owner.recordTable.mergeEntries(diff, true, 1);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
