package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginActionForwarder implements ActionListener {
    private final LoginDialog owner;

    LoginActionForwarder(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.handleAction(e);
    }
}
