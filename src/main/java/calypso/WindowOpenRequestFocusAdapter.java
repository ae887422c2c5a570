package calypso;

import java.awt.event.WindowAdapter;

class WindowOpenRequestFocusAdapter extends WindowAdapter {

    private final ListDialog owner;

    WindowOpenRequestFocusAdapter(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(java.awt.event.WindowEvent e) {
		owner.inputField.requestFocus();
    }
}
