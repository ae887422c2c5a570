/*
 * Runs the owner dialog's OK handling on a double click, so a double click acts like pressing OK;
 * single clicks are ignored.
 */
package calypso;

import java.awt.event.MouseAdapter;

class DialogDoubleClickAdapter extends MouseAdapter {

    private final ItemPickerDialog2 owner;

    DialogDoubleClickAdapter(ItemPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        if(e.getClickCount() == 2) ItemPickerDialog2.handleOk(owner);
    }
}
