package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedRestoreAltListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedRestoreAltListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedRestoreAltListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the fifth list to the fourth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.fiveItems, this.owner.fiveValues,
                this.owner.fourItems, this.owner.fourValues, this.owner.listFive, diff)) {
            ItemTransfer.moveSelected(this.owner.listFive, this.owner.listFour);
            this.owner.recordTable.mergeEntries(diff, true, 1);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
