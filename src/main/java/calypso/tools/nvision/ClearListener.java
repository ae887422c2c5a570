/*
 * Forwards each button action to RecordPanel.runLoadOptions for the panel given at construction,
 * passing no event data along.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearListener implements ActionListener {

    private final RecordPanel owner;

    ClearListener(RecordPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RecordPanel.runLoadOptions(this.owner);
    }
}
