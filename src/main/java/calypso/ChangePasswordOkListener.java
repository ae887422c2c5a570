package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The password dialog's okButton, which shows Cancel (41): hides the dialog without a change. */
class ChangePasswordOkListener implements ActionListener {
    private final ChangePasswordDialog owner;

    ChangePasswordOkListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.onCancel(e);
    }
}
