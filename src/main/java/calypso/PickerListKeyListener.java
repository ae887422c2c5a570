package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** The list of ItemPickerDialog2: Enter takes the selected entry and closes the dialog. */
class PickerListKeyListener extends KeyAdapter {
    private final ItemPickerDialog2 owner;

    PickerListKeyListener(ItemPickerDialog2 owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ItemPickerDialog2.handleOk(this.owner);
        }
    }
}
