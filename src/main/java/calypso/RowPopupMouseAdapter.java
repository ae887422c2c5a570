/*
 * Adds row selection, context popups and double-click activation to the owning table. A press
 * first selects the cell under the pointer and sets owner.rowPressed. Then, at press, release and
 * click alike, the popup trigger is checked, since platforms differ on which of these events marks
 * it. A left double click on a selected row sends the value of the lowest selected row to
 * owner.rowActionHandler.
 */
package calypso;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class RowPopupMouseAdapter extends MouseAdapter {

    private final SelectableTable owner;

    RowPopupMouseAdapter(SelectableTable owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        showPopupIfTriggered(e);
		if (owner.getSelectedRow() != -1) {
				// The mask test limits activation to the left button.
				if (e.getClickCount() == 2 && (e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
					ListSelectionModel lm = owner.getSelectionModel();
					if (!lm.isSelectionEmpty()) {
                        final Object rowValue = ((SortableTableModel) owner.getModel()).getRowValue(lm.getMinSelectionIndex());
                        owner.rowActionHandler.rowActivated(rowValue, e);
					}
				}
		}
	}

    /**
     * Selects the row under the pointer before a popup may be shown.
     *
     */
    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
		Point where = new Point(e.getX(), e.getY());
		int clickedRow = owner.rowAtPoint(where);
		int clickedColumn = owner.columnAtPoint(where);
		// Without extend or toggle this replaces the selection, so the popup applies to the row
		// under the pointer.
		owner.changeSelection(clickedRow, clickedColumn, false, false);
		showPopupIfTriggered(e);
        owner.rowPressed = true;
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
        showPopupIfTriggered(e);
    }

    public void showPopupIfTriggered(java.awt.event.MouseEvent e) {
		if (e.isPopupTrigger()) {
			// The popup only shows when some row is selected.
			if (owner.getSelectedRow() != -1) owner.showRowPopup(e, owner.getSelectedRow());
		}
    }
}
