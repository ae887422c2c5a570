/*
 * Runs the owning RecordPanel's update-record routine and then enables its apply button without
 * checking any result.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
	private final RecordPanel owner;

	RefreshActionListener(RecordPanel owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		RecordPanel.runUpdateRecord(owner);
		owner.applyButton.setEnabled(true);
	}
}
