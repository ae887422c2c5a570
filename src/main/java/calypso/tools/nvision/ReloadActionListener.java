/*
 * On action, opens the owning NetVisionDialog's detail dialog through its static openDetailDialog
 * entry point.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener
{
	private final NetVisionDialog owner;

	ReloadActionListener(NetVisionDialog owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		NetVisionDialog.openDetailDialog(owner);
	}
}
