package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectedRecordsTransferListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>SelectedRecordsTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    SelectedRecordsTransferListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the second list to the third list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        int n = this.owner.listTwo.getSelectedIndices().length;
        if (SelectionValidator.moveSelectedAndCollect(this.owner.twoItems, this.owner.twoValues,
                this.owner.threeItems, this.owner.threeValues, this.owner.listTwo, diff)) {
            ItemTransfer.moveSelected(this.owner.listTwo, this.owner.listThree);
            ListDialog.addCountOf(this.owner, (-1) * n);
            this.owner.recordTable.mergeEntries(diff, false, 0);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
