package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidatedReturnListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ValidatedReturnListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ValidatedReturnListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves validated selected records from the fourth list to the sixth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        ListDialog.setBusyOf(this.owner, true);
        if (SelectionValidator.moveSelected(this.owner.fourItems, this.owner.fourValues,
                this.owner.sixItems, this.owner.sixValues, this.owner.listFour)) {
            ItemTransfer.moveSelected(this.owner.listFour, this.owner.listSix);
        }
        ListDialog.setBusyOf(this.owner, false);
    }
}
