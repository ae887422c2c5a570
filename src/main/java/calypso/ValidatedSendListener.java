package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedSendListener implements ActionListener {
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ValidatedSendListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedSendListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the eighth list to the sixth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.eighthKeys, this.owner.eighthValues,
                this.owner.sixthKeys, this.owner.sixthValues, this.owner.eighthList, diff)) {
            ItemTransfer.moveSelected(this.owner.eighthList, this.owner.sixthList);
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            this.owner.entryPanel.mergeEntries(diff, false, 1);
        }
    }
}
