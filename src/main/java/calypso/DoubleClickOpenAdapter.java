/*
 * Runs the owner dialog's confirm step on a double click, so a double click works as confirmation;
 * single clicks do nothing.
 */
package calypso;

import java.awt.event.MouseAdapter;

class DoubleClickOpenAdapter extends MouseAdapter {

    private final ItemPickerDialog owner;

    DoubleClickOpenAdapter(ItemPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        if(e.getClickCount() == 2) ItemPickerDialog.runConfirm(owner);
    }
}
