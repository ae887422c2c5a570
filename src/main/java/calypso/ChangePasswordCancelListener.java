package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The password dialog's cancelButton (41): hides the dialog without a change. */
class ChangePasswordCancelListener implements ActionListener {
    private final ChangePasswordDialog owner;

    ChangePasswordCancelListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.onCancel(e);
    }
}
