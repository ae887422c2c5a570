package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissDialogListener implements ActionListener {
    private final InfoDialog owner;

    DismissDialogListener(InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.dismiss();
        owner.setVisible(false);
    }
}
