package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginConfirmListener implements ActionListener {
    private final LoginDialog owner;

    LoginConfirmListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.confirm();
    }
}
