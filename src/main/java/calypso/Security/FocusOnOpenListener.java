package calypso.Security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenListener extends WindowAdapter {
    private final LoginDialog owner;

    FocusOnOpenListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.userNameField.requestFocus();
        owner.passwordField.requestFocus();
    }
}
