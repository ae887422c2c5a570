package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The search field of ItemPickerDialog2: after every key, selects the first name that
 * begins with what is typed.
 */
class PickerSearchKeyListener extends KeyAdapter {
    private final ItemPickerDialog2 owner;

    PickerSearchKeyListener(ItemPickerDialog2 owner) {
        this.owner = owner;
    }

    public void keyReleased(KeyEvent e) {
        ItemPickerDialog2.handleSearch(this.owner);
    }
}
