/*
 * Saves the owning panel's changes, then disables its apply button, leaving nothing to apply until
 * other code enables it again.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopListener implements ActionListener {

    private final RecordPanel owner;

    StopListener(RecordPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.saveChanges();
        this.owner.applyButton.setEnabled(false);
    }
}
