package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchEnterKeyListener extends KeyAdapter {
    private final SearchField owner;

    /**
     * Creates a new <CODE>SearchEnterKeyListener</CODE> object.
     *
     * @param owner the field owning this listener
     */
    SearchEnterKeyListener(SearchField owner) {
        this.owner = owner;
    }

    /**
     * Runs the search when the Enter key is pressed.
     *
     * @param e the triggering key event
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            SearchField.searchOf(this.owner);
        }
    }
}
