package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectedRecordsTransferListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>SelectedRecordsTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    SelectedRecordsTransferListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the fifth list to the third list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        int n = this.owner.fifthList.getSelectedIndices().length;
        if (SelectionValidator.moveSelectedAndCollect(this.owner.fifthKeys, this.owner.fifthValues,
                this.owner.thirdKeys, this.owner.thirdValues, this.owner.fifthList, diff)) {
            ItemTransfer.moveSelected(this.owner.fifthList, this.owner.thirdList);
            EditDialog.addCountOf(this.owner, (-1) * n);
            this.owner.entryPanel.mergeEntries(diff, false, 0);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
