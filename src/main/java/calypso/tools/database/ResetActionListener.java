/*
 * On any action, calls the static runOpenHelp with the owning dialog. The event itself is not
 * inspected.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {

	private final DatabaseInstallDialog owner;
	
	ResetActionListener(DatabaseInstallDialog owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent event) {
		 DatabaseInstallDialog.runOpenHelp(owner);
	}
}
