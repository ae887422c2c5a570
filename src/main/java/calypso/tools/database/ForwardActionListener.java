/*
 * Forwards every action event it receives to the dialog's handleAction, keeping no state of its
 * own.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionListener implements ActionListener {
	DatabaseInstallDialog frame;
	
	ForwardActionListener(DatabaseInstallDialog frame) {
		this.frame = frame;
	}
    public void actionPerformed(ActionEvent event) {
        frame.handleAction(event);
    }
}
