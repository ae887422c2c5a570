package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of ProfileDialog: saves the profile's name and hides the dialog once the
 * name is checked and saved; a refused name leaves the dialog open.
 */
class HideIfConfirmedListener implements ActionListener {
    private final ProfileDialog owner;

    /**
     * Creates a new <CODE>HideIfConfirmedListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    HideIfConfirmedListener(ProfileDialog owner) {
        this.owner = owner;
    }

    /**
     * Saves the name, then hides the dialog if it was saved.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        if (ProfileDialog.saveFrom(this.owner)) {
            this.owner.setVisible(false);
        }
    }
}
