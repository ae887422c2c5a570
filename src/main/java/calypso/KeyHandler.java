package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The search field of ItemPickerDialog: after every key, selects the first name that
 * begins with what is typed.
 */
class KeyHandler extends KeyAdapter {
    private final ItemPickerDialog owner;

    KeyHandler(ItemPickerDialog owner) {
        this.owner = owner;
    }

    public void keyReleased(KeyEvent e) {
        ItemPickerDialog.runSearch(this.owner);
    }
}
