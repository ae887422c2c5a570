/*
 * Routes a menu action to the owning RecordPanel's runLoadOptions routine and adds no logic of its
 * own.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteMenuListener implements ActionListener
{
	private final RecordPanel owner;

	DeleteMenuListener(RecordPanel owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		RecordPanel.runLoadOptions(owner);
	}
}
