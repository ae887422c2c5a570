/*
 * Hides the owning HelpDialog on any action without applying its input, unlike ConfirmListener,
 * which applies valid input first.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {

    private final HelpDialog owner;

    DialogCloseListener(HelpDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.setVisible(false);
    }
}
