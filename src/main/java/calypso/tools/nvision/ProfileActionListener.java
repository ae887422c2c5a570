/*
 * On action, asks NetVisionDialog to refresh the owning dialog's tables through its static
 * refreshTables entry point.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfileActionListener implements ActionListener
{
    private final NetVisionDialog owner;

    ProfileActionListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        NetVisionDialog.refreshTables(owner);
    }
}
