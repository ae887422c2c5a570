/*
 * Handles Delete key presses by printing two lines to standard output, the second ending with the
 * owner's selected tab index, and then consumes the event so nothing else handles that key.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyLogger extends KeyAdapter {

    private final EntriesPanel owner;

    DeleteKeyLogger(EntriesPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            System.out.println(unscramble(""));
            System.out.println(unscramble("") + owner.tabs.getSelectedIndex());
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {}

    @Override
    public void keyReleased(KeyEvent e) {}

    // Decodes an obfuscated string literal
    private static String unscramble(String value) {
        char[] buffer = value.toCharArray();
        // Each character is XORed with the key at its index modulo the key count, so with five
        // keys index 7 uses key 2; an empty input gives an empty result.
        for (int ctr = 0, size = buffer.length; ctr < size; ++ctr)
            buffer[ctr] = (char)(buffer[ctr] ^ m_keys[ctr % m_keys.length]);
        return new String(buffer);
    }

    private static final int[] m_keys = { 0x43, 0x3b, 0x77, 0x6c, 0xf };
}
