/*
 * When the window first opens, moves the owner's text area caret to the start and gives the area
 * focus, so the text shows from the top.
 */
package calypso;

import java.awt.event.WindowAdapter;

class WindowOpenCaretAdapter extends WindowAdapter {

    private final TextViewerDialog owner;

    WindowOpenCaretAdapter(TextViewerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(java.awt.event.WindowEvent e) {
		owner.textArea.setCaretPosition(0);
		owner.textArea.requestFocus();
    }
}
