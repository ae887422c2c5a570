/*
 * Delegates each action to HelpDialog.openHelpFor with the owning dialog and keeps no state beyond
 * that reference.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    private final HelpDialog owner;

    ResetListener(HelpDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        HelpDialog.openHelpFor(this.owner);
    }
}
