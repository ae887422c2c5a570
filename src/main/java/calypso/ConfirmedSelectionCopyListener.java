/*
 * Handles a button action that moves the rows selected in the owner dialog's third list into its
 * fifth list. It first checks the selection size against the dialog's limit. If the limit would be
 * exceeded, it shows an error and moves nothing. Otherwise it shows a busy cursor and has
 * SelectionValidator move the matching key and value entries while collecting them into a vector.
 * Only when that succeeds does it move the visible list items and merge the collected entries into
 * the entry panel.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ConfirmedSelectionCopyListener implements ActionListener {
    /**
     * Dialog whose lists, key and value collections and entry panel this listener reads and
     * changes.
     */
    private final EditDialog owner;

    /**
     * Creates a new <CODE>ConfirmedSelectionCopyListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ConfirmedSelectionCopyListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the third list to the fifth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        int n = this.owner.thirdList.getSelectedValues().length;
        // The limit check runs before the busy cursor is set, so this early return has no cursor
        // to reset.
        if (EditDialog.wouldExceedLimitOf(this.owner, n)) {
            EditDialog.showErrorOf(this.owner,
                    EditDialog.bundle.getString(decodeString("")),
                    EditDialog.bundle.getString(decodeString("")));
            return;
        }
        EditDialog.setBusyCursorOf(this.owner, true);
        Vector diff = new Vector(0);
        // The key and value collections are updated before the visible lists, and this call fills
        // diff for mergeEntries to read; a false result leaves both lists and the panel as they
        // were.
        if (SelectionValidator.moveSelectedAndCollect(this.owner.thirdKeys, this.owner.thirdValues,
                this.owner.fifthKeys, this.owner.fifthValues, this.owner.thirdList, diff)) {
            ItemTransfer.moveSelected(this.owner.thirdList, this.owner.fifthList);
            this.owner.entryPanel.mergeEntries(diff, true, 0);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }

    /**
     * Returns a same-length copy of the input with each char XORed with one of five keys chosen by
     * its index modulo 5; index 7, for example, gives 7 % 5 = 2 and so uses the key from case 2.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
