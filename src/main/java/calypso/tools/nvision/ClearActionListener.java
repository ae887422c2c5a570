/*
 * Forwards a button or menu action to the owning NetVisionDialog's help-page opener, passing that
 * dialog along.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener
{
	private final NetVisionDialog owner;

	ClearActionListener(NetVisionDialog owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		NetVisionDialog.openHelpPage(owner);
	}
}
