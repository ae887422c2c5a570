/*
 * Runs the owner dialog's confirm step when a double click arrives, so double clicking confirms
 * the choice; single clicks do nothing.
 */
package calypso;

import java.awt.event.MouseAdapter;

class PanelDoubleClickAdapter extends MouseAdapter {

    private final ItemPickerDialog owner;

    PanelDoubleClickAdapter(ItemPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        if(e.getClickCount() == 2) ItemPickerDialog.runConfirm(owner);
    }
}
