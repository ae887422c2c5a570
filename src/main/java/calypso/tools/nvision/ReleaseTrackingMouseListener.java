/*
 * Sets the owning dialog's busy flag on a click and clears it on a release. Because AWT sends
 * clicked after released, a click leaves the flag true until the next release.
 */
package calypso.tools.nvision;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ReleaseTrackingMouseListener implements MouseListener
{
    private final NetVisionDialog owner;

    ReleaseTrackingMouseListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e)
    {
        owner.busy = true;
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        owner.busy = false;
    }
}
