package calypso.tools.nvision;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Marks the network view busy while its category query button (queryButton) is held down, as
 * PressTrackingMouseListener does, so that the type combo's editor does not resync on the
 * focus it loses to the press.
 */
class DeleteHoverListener implements MouseListener
{
    private final NetVisionDialog owner;

    DeleteHoverListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e)
    {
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
