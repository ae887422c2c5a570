/*
 * Checks the owner HelpDialog's input on confirm. An invalid address, or text equal to the status
 * label after trimming, shows a localized message and reselects the field. Any other valid input
 * is applied and the dialog is hidden.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {

    private final HelpDialog owner;

    ConfirmListener(HelpDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (this.owner.isValidAddress()) {
            // Entering the value the label already shows is refused, so re-applying an unchanged
            // value never closes the dialog.
            if (this.owner.inputField.getText().trim().equals(this.owner.statusLabel.getText().trim())) {
                this.owner.showMessage(HelpDialog.localize(this.owner, xorDecode(""), xorDecode("")),
                        HelpDialog.localize(this.owner, xorDecode(""), xorDecode("")), 0);
                this.owner.inputField.selectAll();
                this.owner.inputField.requestFocus();
                return;
            }
            HelpDialog.applyInputFor(this.owner);
            this.owner.setVisible(false);
            if (!NetVisionDialog.debugMode) {
                return;
            }
        }

        this.owner.showMessage(HelpDialog.localize(this.owner, xorDecode(""), xorDecode("")),
                HelpDialog.localize(this.owner, xorDecode(""), xorDecode("")), 0);
        this.owner.inputField.selectAll();
        this.owner.inputField.requestFocus();
    }

    // Decodes an XOR-obfuscated string literal.
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            // The key repeats every five characters of the index, so index 7 uses 7 % 5 = 2 and is
            // XORed with 0x4C. Applying the method twice restores the input.
            int k = switch (i % 5) {
                case 0 -> 0x3C;
                case 1 -> 0x1C;
                case 2 -> 0x4C;
                case 3 -> 0x40;
                default -> 0x3E;
            };
            chars[i] = (char) (chars[i] ^ k);
            i++;
        }
        return new String(chars);
    }
}
