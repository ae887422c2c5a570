/*
 * Lets the Enter key confirm an ItemPickerDialog: Enter calls ItemPickerDialog.runConfirm with the
 * dialog given at construction, and other keys are ignored.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ListEnterKeyListener extends KeyAdapter {
    private final ItemPickerDialog owner;

    ListEnterKeyListener(ItemPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        int keyCode=keyEvent.getKeyCode();
        switch(keyCode) {
        case KeyEvent.VK_ENTER:
            ItemPickerDialog.runConfirm(owner);
            break;
        }
    }

}
