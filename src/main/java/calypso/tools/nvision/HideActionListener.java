/*
 * Hides the owning NetVisionDialog on action; setVisible(false) hides it without disposing it, so
 * it can be shown again.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener
{
	private final NetVisionDialog owner;

	HideActionListener(NetVisionDialog owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		owner.setVisible(false);
	}
}
