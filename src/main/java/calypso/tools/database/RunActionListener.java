/*
 * Passes the owning dialog to the static runChooser whenever an action fires, without looking at
 * the event details.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener implements ActionListener {
	
	private final DatabaseInstallDialog owner;

	RunActionListener(DatabaseInstallDialog owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent event) {
        DatabaseInstallDialog.runChooser(owner);
    }
}
