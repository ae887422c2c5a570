/*
 * Enables the owning dialog's apply control on every document event, whether insert, remove or
 * attribute change. Any edit to a watched document therefore marks the dialog as having pending
 * changes.
 */
package calypso.tools.nvision;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{
    private final NetVisionDialog owner;

    DocumentChangeListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void changedUpdate(DocumentEvent e)
    {
        NetVisionDialog.setApplyEnabled(owner, true);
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
