package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LookupDialogHideListener implements ActionListener {
    private final LookupDialog owner;

    /**
     * Creates a new <CODE>LookupDialogHideListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    LookupDialogHideListener(LookupDialog owner) {
        this.owner = owner;
    }

    /**
     * Clears any pending result and hides the lookup dialog.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        this.owner.result = 0;
        this.owner.setVisible(false);
    }
}
