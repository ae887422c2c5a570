/*
 * Runs the owner panel's confirm step when a double click arrives, so double clicking in the tree
 * picks the node; single clicks do nothing.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeDoubleClickAdapter extends MouseAdapter {

    private final EditorPanel owner;

    TreeDoubleClickAdapter(EditorPanel owner) {
        this.owner = owner;
    }

    @Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) EditorPanel.confirmSelection(owner);
	}
}
