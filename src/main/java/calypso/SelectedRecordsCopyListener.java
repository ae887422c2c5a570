package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectedRecordsCopyListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>SelectedRecordsCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    SelectedRecordsCopyListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the fourth list to the fifth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.fourItems, this.owner.fourValues,
                this.owner.fiveItems, this.owner.fiveValues, this.owner.listFour, diff)) {
            ItemTransfer.moveSelected(this.owner.listFour, this.owner.listFive);
            this.owner.recordTable.mergeEntries(diff, false, 1);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
