/*
 * When the window first opens, puts the caret of the owner's text area at position 0 and focuses
 * the area, so the view starts at the top.
 */
package calypso;

import java.awt.event.WindowAdapter;

class WindowOpenFocusAdapter extends WindowAdapter {

    private final SettingsDialog2 owner;

    WindowOpenFocusAdapter(SettingsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(java.awt.event.WindowEvent e) {
		owner.textArea.setCaretPosition(0);
		owner.textArea.requestFocus();
    }
}
