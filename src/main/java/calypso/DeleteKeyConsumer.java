/*
 * Consumes Delete key presses so that later listeners and default handling don't act on them;
 * every other key passes through untouched.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyConsumer extends KeyAdapter {

    private final EntriesPanel owner;

    DeleteKeyConsumer(EntriesPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {}

    @Override
    public void keyReleased(KeyEvent e) {}
}
