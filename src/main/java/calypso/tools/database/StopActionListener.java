/*
 * Passes the owning dialog to the static runHide on every action event. None of the event's
 * details are used.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopActionListener implements ActionListener {

	private final DatabaseInstallDialog owner;

	StopActionListener(DatabaseInstallDialog owner) {
		this.owner = owner;
	}	
	public void actionPerformed(ActionEvent event) {
	    DatabaseInstallDialog.runHide(owner);
	}
}
