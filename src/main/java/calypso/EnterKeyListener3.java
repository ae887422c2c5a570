package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener3 extends KeyAdapter {
    private final ItemPickerDialog searchselectdialog;

    EnterKeyListener3(ItemPickerDialog dialog) {
        searchselectdialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        int keyCode=keyEvent.getKeyCode();
        switch(keyCode) {
        case KeyEvent.VK_ENTER:
            ItemPickerDialog.runConfirm(searchselectdialog);
            break;
        }
    }

}
