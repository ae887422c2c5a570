package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The log settings' Cancel button (41): hides the dialog. */
class DismissSettingsListener implements ActionListener {
    private final SettingsDialog owner;

    DismissSettingsListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
