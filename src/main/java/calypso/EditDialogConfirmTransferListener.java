/*
 * Handles a button action that moves the rows selected in the owner dialog's third list into its
 * fifth list. The busy cursor is shown first, and the selection size is then checked against the
 * dialog's limit. If the limit would be exceeded, an error is shown and the cursor is reset before
 * returning. Otherwise SelectionValidator moves the key and value entries and collects them into a
 * vector. On success the visible items follow, both changed flags are set, and the collected
 * entries are merged into the entry panel.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class EditDialogConfirmTransferListener implements ActionListener {
    /**
     * Dialog holding the third and fifth lists, their key and value collections, the entry panel
     * and the changed flags.
     */
    private final EditDialog owner;

    /**
     * Creates a new <CODE>EditDialogConfirmTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    EditDialogConfirmTransferListener(EditDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected items from the third list to the fifth list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        EditDialog.setBusyCursorOf(this.owner, true);
        int n = this.owner.thirdList.getSelectedValues().length;
        // Runs while the cursor is already busy, which is why the refusal path below resets it
        // before its return.
        if (EditDialog.wouldExceedLimitOf(this.owner, n)) {
            EditDialog.showErrorOf(this.owner,
                    EditDialog.bundle.getString(decodeString("")),
                    EditDialog.bundle.getString(decodeString("")));
            EditDialog.setBusyCursorOf(this.owner, false);
            return;
        }
        Vector diff = new Vector(0);
        // The visible lists move only after this returns true, keeping them aligned with their key
        // and value collections; diff is filled here for the merge below.
        if (SelectionValidator.moveSelectedAndCollect(this.owner.thirdKeys, this.owner.thirdValues,
                this.owner.fifthKeys, this.owner.fifthValues, this.owner.thirdList, diff)) {
            ItemTransfer.moveSelected(this.owner.thirdList, this.owner.fifthList);
            // Here the changed flags are set before mergeEntries rather than after it.
            this.owner.setChanged(true);
            this.owner.setKeyChanged(true);
            this.owner.entryPanel.mergeEntries(diff, true, 0);
        }
        EditDialog.setBusyCursorOf(this.owner, false);
    }

    /**
     * Each char is XORed with the key selected by its index modulo 5; index 6 gives 6 % 5 = 1 and
     * uses the case 1 key.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
