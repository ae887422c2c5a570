/*
 * Reloads the owning dialog's page data whenever the category combo fires an action. It passes the
 * selected item's string form with surrounding whitespace trimmed.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener
{
    private final NetVisionDialog owner;

    ComboSelectionListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        NetVisionDialog.loadPageData(owner, owner.categoryCombo.getSelectedItem().toString().trim());
    }
}
