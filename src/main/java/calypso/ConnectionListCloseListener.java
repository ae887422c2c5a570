package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The close button (42) of ConnectionListDialog: hides the dialog. */
class ConnectionListCloseListener implements ActionListener {
    private final ConnectionListDialog owner;

    ConnectionListCloseListener(ConnectionListDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
