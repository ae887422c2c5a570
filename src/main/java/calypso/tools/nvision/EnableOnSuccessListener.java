/*
 * Runs the owning RecordPanel's add-record routine and enables its apply button only when that
 * routine reports success. On false the button is left as it was.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableOnSuccessListener implements ActionListener
{
    private final RecordPanel owner;

    EnableOnSuccessListener(RecordPanel owner)
    {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        if (RecordPanel.runAddRecord(owner))
        {
            owner.applyButton.setEnabled(true);
        }   
    }
}
