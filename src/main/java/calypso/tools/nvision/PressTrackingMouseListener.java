/*
 * Keeps the owning dialog's busy flag true only while a mouse button is held down: a press sets it
 * and a release clears it.
 */
package calypso.tools.nvision;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class PressTrackingMouseListener implements MouseListener
{
    private final NetVisionDialog owner;

    PressTrackingMouseListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    /**
     * AWT delivers clicked after released, so this clears a flag that is already false.
     */
    public void mouseClicked(MouseEvent e)
    {
        owner.busy = false;
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
        owner.busy = true;
    }

    public void mouseReleased(MouseEvent e)
    {
        owner.busy = false;
    }
}
