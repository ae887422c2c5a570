package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectedIndicesTransferListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>SelectedIndicesTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    SelectedIndicesTransferListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the fourth list to the third list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        int n = this.owner.fourthList.getSelectedIndices().length;
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.fourthKeys, this.owner.fourthValues,
                this.owner.thirdKeys, this.owner.thirdValues, this.owner.fourthList, diff)) {
            ItemTransfer.moveSelected(this.owner.fourthList, this.owner.thirdList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            EditDialog.addCountOf(this.owner, (-1) * n);
            this.owner.entryPanel.mergeEntries(diff, false, 0);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }
}
