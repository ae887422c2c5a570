/*
 * Runs the owner panel's confirm step when a double click arrives, so double clicking an entry
 * selects it; single clicks are ignored.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListDoubleClickAdapter extends MouseAdapter {

    private final MainPanel owner;

    ListDoubleClickAdapter(MainPanel owner) {
        this.owner = owner;
    }

    @Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) MainPanel.confirmSelection(owner);
	}
}
