/*
 * Runs the owner search field's confirm step when a double click arrives, so double clicking a row
 * picks it; single clicks are ignored.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowDoubleClickAdapter extends MouseAdapter {

    private final SearchField owner;

    RowDoubleClickAdapter(SearchField owner) {
        this.owner = owner;
    }

    @Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) SearchField.confirmSelection(owner);
	}
}
