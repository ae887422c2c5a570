/*
 * Delegates each action to RecordPanel.runLoadSubcategories for the owning panel and holds no
 * state beyond that owner reference.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PauseListener implements ActionListener {

    private final RecordPanel owner;

    PauseListener(RecordPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RecordPanel.runLoadSubcategories(this.owner);
    }
}
