/*
 * Runs the owner dialog's confirm step when a double click arrives, so double clicking makes the
 * choice; single clicks are ignored.
 */
package calypso;

import java.awt.event.MouseAdapter;

class WindowDoubleClickAdapter extends MouseAdapter {

    private final ChooserDialog owner;

    WindowDoubleClickAdapter(ChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        if(e.getClickCount() == 2) ChooserDialog.confirmSelection(owner);
    }
}
