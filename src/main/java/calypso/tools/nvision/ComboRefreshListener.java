/*
 * Passes each combo action straight to NetVisionDialog.refreshSubItems for the owning dialog, so
 * the refresh work lives in the dialog.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboRefreshListener implements ActionListener {

    private final NetVisionDialog owner;

    ComboRefreshListener(NetVisionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        NetVisionDialog.refreshSubItems(this.owner);
    }
}
