/*
 * Passes every resize event of the watched component to the owner dialog's handleResize, so the
 * dialog can adjust its layout.
 */
package calypso;

import java.awt.event.ComponentAdapter;

class PanelResizeAdapter extends ComponentAdapter {

    private final ResultsDialog owner;

    PanelResizeAdapter(ResultsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(java.awt.event.ComponentEvent e) {
        owner.handleResize(e);
    }
}
