/*
 * Keeps the owner's categoryCombo and the typeCombo editor text in step with the typeCombo
 * selection while the owner's busy flag is false.
 */
package calypso.tools.nvision;

import calypso.BaseDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ComboEditorSyncListener implements ActionListener {

    private final NetVisionDialog owner;

    ComboEditorSyncListener(NetVisionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean debug = NetVisionDialog.debugMode;
        this.owner.typeCombo.getSelectedItem().toString();
        ((JTextField) this.owner.typeCombo.getEditor().getEditorComponent()).getText();
        // A set busy flag skips the whole sync and the debug flag step below.
        if (this.owner.busy) {
            return;
        }
        // Index -1 means no list entry is chosen, as with typed text that matches no entry. The
        // two combos share indices, so selecting type 2 selects category 2.
        if (this.owner.typeCombo.getSelectedIndex() != -1) {
            this.owner.categoryCombo.setSelectedIndex(this.owner.typeCombo.getSelectedIndex());
            ((JTextField) this.owner.typeCombo.getEditor().getEditorComponent()).setText(this.owner.typeCombo.getSelectedItem().toString());
            this.owner.busy = false;
        }
        if (BaseDialog.controlFlag) {
            NetVisionDialog.debugMode = !debug;
        }
    }
}
