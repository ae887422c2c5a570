package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener3 extends KeyAdapter {
    private final SearchSelectDialog searchselectdialog;

    EnterKeyListener3(SearchSelectDialog dialog) {
        searchselectdialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        int keyCode=keyEvent.getKeyCode();
        switch(keyCode) {
        case KeyEvent.VK_ENTER:
            SearchSelectDialog.acceptAction(searchselectdialog);
            break;
        }
    }

}
