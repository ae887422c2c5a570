package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Any key pressed on the status banner dismisses it. */
class StatusDialogKeyListener extends KeyAdapter {
    private final FloatingStatusDialog dialog;

    StatusDialogKeyListener(FloatingStatusDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
        dialog.dismiss();
    }
}
