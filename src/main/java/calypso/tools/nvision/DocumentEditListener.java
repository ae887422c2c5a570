/*
 * Enables the owning dialog's apply control when text is inserted into or removed from a watched
 * document.
 */
package calypso.tools.nvision;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentEditListener implements DocumentListener
{
	private final NetVisionDialog owner;

	DocumentEditListener(NetVisionDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Attribute-only changes are deliberately ignored; only real text edits count as pending
	 * changes.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	public void removeUpdate(DocumentEvent e)
	{
		NetVisionDialog.setApplyEnabled(owner, true);
	}

	public void insertUpdate(DocumentEvent e)
	{
		NetVisionDialog.setApplyEnabled(owner, true);
	}
}
