/*
 * Runs the owner dialog's confirm step when a double click arrives, so double clicking a table row
 * selects it; single clicks are ignored.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableDoubleClickAdapter extends MouseAdapter {

    private final TableSelectDialog owner;

    TableDoubleClickAdapter(TableSelectDialog owner) {
        this.owner = owner;
    }

    @Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) TableSelectDialog.confirmSelection(owner);
	}
}
