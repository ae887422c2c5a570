package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Drags the status banner by its label: a press notes where on the screen it happened and
 * where the banner was; the release moves the banner by the distance the mouse went.
 */
class StatusLabelMouseListener extends MouseAdapter {
    private final FloatingStatusDialog dialog;
    private int pressX;
    private int pressY;
    private int originX;
    private int originY;

    StatusLabelMouseListener(FloatingStatusDialog dialog) {
        this.dialog = dialog;
    }

    public void mousePressed(MouseEvent e) {
        pressX = FloatingStatusDialog.setPressX(dialog, e.getXOnScreen());
        pressY = FloatingStatusDialog.setPressY(dialog, e.getYOnScreen());
        originX = FloatingStatusDialog.setOriginX(dialog, dialog.getX());
        originY = FloatingStatusDialog.setOriginY(dialog, dialog.getY());
        FloatingStatusDialog.setDragging(dialog, true);
    }

    public void mouseReleased(MouseEvent e) {
        if (!dialog.isDragging())
            return;
        dialog.setLocation(originX + e.getXOnScreen() - pressX, originY + e.getYOnScreen() - pressY);
        FloatingStatusDialog.setDragging(dialog, false);
    }
}
