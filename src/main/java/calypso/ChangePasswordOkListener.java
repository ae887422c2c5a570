package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The password dialog's okButton (40): submits the new password. */
class ChangePasswordOkListener implements ActionListener {
    private final ChangePasswordDialog owner;

    ChangePasswordOkListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.submit();
    }
}
