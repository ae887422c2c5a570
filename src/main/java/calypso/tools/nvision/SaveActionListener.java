/*
 * Handles the save button of the owning NetVisionDialog. First it checks whether the name typed in
 * the type combo differs from the stored name for the selected category; if so, it requires the
 * name to be unique and marks the dialog modified. Next it validates and saves, hiding the dialog
 * on success. On failure a localised message is shown. Each path restores the normal cursor, and
 * the early exits also clear the dialog's busy flag. In debugMode, a successful rename check stops
 * before saving, and a successful save still falls through to the message.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener
{
    private final NetVisionDialog owner;

    SaveActionListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        boolean debug = NetVisionDialog.debugMode;
        NetVisionDialog.setWaitCursor(owner, true);
        // Reads the combo's editor rather than its selected item, so text typed but not yet
        // committed is what gets compared.
        String newName = owner.typeCombo.getEditor().getItem().toString().trim();
        int position = owner.categoryCombo.getSelectedIndex();
        // Position -1 means nothing is selected, and the rename check is skipped. For example, if
        // "alpha" is stored at index 2 and the editor holds "beta", the uniqueness check runs; if
        // the editor holds "alpha", the code goes straight to validation.
        if (position != -1 && newName.equals(owner.nameValues.get(position)) == false)
        {
            if (NetVisionDialog.checkNameUnique(owner, newName, position))
            {
                owner.markModified();
                if (debug)
                {
                    NetVisionDialog.setWaitCursor(owner, false);
                    owner.busy = false;
                    return;
                }
            } else
            {
                // A name that is not unique aborts the save entirely, leaving the dialog open for
                // correction.
                NetVisionDialog.setWaitCursor(owner, false);
                owner.busy = false;
                return;
            }
        }

        if (NetVisionDialog.validateAndSave(owner))
        {
            NetVisionDialog.setWaitCursor(owner, false);
            owner.setVisible(false);
            if (!debug)
            {
                return;
            }
        }

        // Reached when validation fails, or after a successful save in debugMode, in which case
        // the cursor is reset a second time.
        NetVisionDialog.setWaitCursor(owner, false);
        NetVisionDialog.showMessage(owner, NetVisionDialog.getLocalizedText(owner, decodeString(""),
                decodeString("")),
                NetVisionDialog.getLocalizedText(owner, decodeString(""),
                decodeString("")));
    }

    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String value)
    {
        // The key cycles with index % 5. For example, index 8 gives 8 % 5 = 3 and so key 78.
        // Applying the method twice returns the input.
        char[] chars = value.toCharArray();
        int index = 0;

        while (index < chars.length)
        {
            char current = chars[index];
            char key;

            switch (index % 5)
            {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 6;
                    break;
            }

            chars[index] = (char) (current ^ key);
            ++index;
        }

        return new String(chars);
    }
}
