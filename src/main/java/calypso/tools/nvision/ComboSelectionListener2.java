/*
 * Reacts to a categoryCombo choice by copying its index into typeCombo. It then clears the grid,
 * sets the tooltip from the trimmed item text and refreshes the detail table.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener2 implements ActionListener {

    private final NetVisionDialog owner;

    ComboSelectionListener2(NetVisionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Index -1 means nothing is selected, so there is no item to copy.
        if (this.owner.categoryCombo.getSelectedIndex() == -1) {
            return;
        }
        this.owner.typeCombo.setSelectedIndex(this.owner.categoryCombo.getSelectedIndex());
        NetVisionDialog.clearGrid(this.owner);
        NetVisionDialog.updateTooltip(this.owner, this.owner.categoryCombo.getSelectedItem().toString().trim());
        NetVisionDialog.refreshDetailTable(this.owner);
    }
}
