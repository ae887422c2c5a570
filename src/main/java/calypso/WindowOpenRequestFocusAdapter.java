/*
 * Gives keyboard focus to the owner's login field when the window first opens, so typing goes
 * straight into that field.
 */
package calypso;

import java.awt.event.WindowAdapter;

class WindowOpenRequestFocusAdapter extends WindowAdapter {

    private final EditDialog owner;

    WindowOpenRequestFocusAdapter(EditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(java.awt.event.WindowEvent e) {
		owner.loginField.requestFocus();
    }
}
