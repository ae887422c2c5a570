package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ConfirmedSelectionTransferListener implements ActionListener {
    private final ListDialog owner;

    /**
     * Creates a new <CODE>ConfirmedSelectionTransferListener</CODE> object.
     *
     * @param owner the dialog owning this listener
     */
    ConfirmedSelectionTransferListener(ListDialog owner) {
        this.owner = owner;
    }

    /**
     * Moves selected records from the third list to the first list.
     *
     * @param e the triggering action event
     */
    public void actionPerformed(ActionEvent e) {
        int n = this.owner.listThree.getSelectedValues().length;
        if (ListDialog.wouldExceedLimitOf(this.owner, n)) {
            ListDialog.showErrorOf(this.owner,
                    ListDialog.bundle.getString(decodeString("")),
                    ListDialog.bundle.getString(decodeString("")));
            return;
        }
        ListDialog.setBusyOf(this.owner, true);
        Vector diff = new Vector(0);
        if (SelectionValidator.moveSelectedAndCollect(this.owner.threeItems, this.owner.threeValues,
                this.owner.oneItems, this.owner.oneValues, this.owner.listThree, diff)) {
            ItemTransfer.moveSelected(this.owner.listThree, this.owner.listOne);
            this.owner.recordTable.mergeEntries(diff, true, 0);
        }
        ListDialog.setBusyOf(this.owner, false);
    }

    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
