package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptActionForwarder implements ActionListener {
    private final PromptDialog owner;

    PromptActionForwarder(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.handleAction(e);
    }
}
