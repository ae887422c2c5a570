package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectedIndicesTransferListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>SelectedIndicesTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    SelectedIndicesTransferListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the first list to the third list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        int n = this.owner.listOne.getSelectedIndices().length;
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.oneItems, this.owner.oneValues,
                this.owner.threeItems, this.owner.threeValues, this.owner.listOne, diff)) {
            ItemTransfer.moveSelected(this.owner.listOne, this.owner.listThree);
            ListDialog.addCountOf(this.owner, (-1) * n);
            this.owner.recordTable.mergeEntries(diff, false, 0);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
