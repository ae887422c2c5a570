package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedBatchCloseListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedBatchCloseListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedBatchCloseListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves validated selected records from the sixth list to the fourth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.sixItems, this.owner.sixValues,
                this.owner.fourItems, this.owner.fourValues, this.owner.listSix)) {
            ItemTransfer.moveSelected(this.owner.listSix, this.owner.listFour);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
