/*
 * Sorts the owner panel by a column of its headerTable when that column is clicked once, first
 * printing the column index and click count for every click.
 */
package calypso;

import java.awt.event.MouseAdapter;

class HeaderClickSelectAdapter extends MouseAdapter {

    private final SortableTablePanel owner;

    HeaderClickSelectAdapter(SortableTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        final int columnIndex =
                owner.headerTable.convertColumnIndexToModel(
                owner.headerTable.getColumnModel().getColumnIndexAtX(e.getX()));
        // This print runs before the check, so it also fires for misses (-1) and for double
        // clicks.
        System.out.println(unscramble("") + columnIndex +
                unscramble("") + e.getClickCount());
        if (columnIndex != -1 && e.getClickCount() == 1) {
            SortableTablePanel.sortByColumnOf(owner, columnIndex);
        }
    }

    // Decodes an obfuscated string literal
    private static String unscramble(String value) {
        char[] buffer = value.toCharArray();
        // Each character is XORed with the key at its index modulo the key count, so with five
        // keys index 6 uses key 1.
        for (int ctr = 0, size = buffer.length; ctr < size; ++ctr)
            buffer[ctr] = (char)(buffer[ctr] ^ m_keys[ctr % m_keys.length]);
        return new String(buffer);
    }

    private static final int[] m_keys = { 0x35, 0x11, 0x4, 0x7a, 0x51 };

}
