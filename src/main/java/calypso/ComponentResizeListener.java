/*
 * Forwards every component resize event, unchanged, to handleResize on the ResizableDialog
 * supplied at construction, keeping no state of its own.
 */
package calypso;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeListener extends ComponentAdapter
{
    private final ResizableDialog manager;

    ComponentResizeListener(ResizableDialog manager)
    {
        this.manager = manager;
    }

    public void componentResized(ComponentEvent event)
    {
        manager.handleResize(event);
    }
}
