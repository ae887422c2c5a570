package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Close button of ProfileDialog: hides the dialog without saving.
 */
class HideListener implements ActionListener {
    private final ProfileDialog owner;

    /**
     * Creates a new <CODE>HideListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    HideListener(ProfileDialog owner) {
        this.owner = owner;
    }

    /**
     * Hides the dialog.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
