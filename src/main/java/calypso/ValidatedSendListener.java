package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ValidatedSendListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedSendListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedSendListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the sixth list to the fifth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.sixItems, this.owner.sixValues,
                this.owner.fiveItems, this.owner.fiveValues, this.owner.listSix, diff)) {
            ItemTransfer.moveSelected(this.owner.listSix, this.owner.listFive);
            this.owner.recordTable.mergeEntries(diff, false, 1);
        }
    }
}
