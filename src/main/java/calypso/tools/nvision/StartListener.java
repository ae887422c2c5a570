/*
 * On each action, runs RecordPanel.runNoop first when the owner's modified flag is set, then runs
 * runReload in every case.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartListener implements ActionListener {

    private final RecordPanel owner;

    StartListener(RecordPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (this.owner.modified) {
            RecordPanel.runNoop(this.owner);
        }
        RecordPanel.runReload(this.owner);
    }
}
