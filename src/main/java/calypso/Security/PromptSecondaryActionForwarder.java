package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptSecondaryActionForwarder implements ActionListener {
    private final PromptDialog owner;

    PromptSecondaryActionForwarder(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.handleSecondaryAction(e);
    }
}
