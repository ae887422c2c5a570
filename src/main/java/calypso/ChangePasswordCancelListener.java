package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The password dialog's cancelButton, which shows OK (40): submits the new password. */
class ChangePasswordCancelListener implements ActionListener {
    private final ChangePasswordDialog owner;

    ChangePasswordCancelListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.submit();
    }
}
