/*
 * Shows a progress dialog while the given connection creates the schema, then exits the JVM unless
 * disableExit was called before that point. The constructor disables the parent frame, and it
 * toggles BaseDialog.confirmed when DatabaseServerThread.started is set.
 */
package calypso.database;

import calypso.BaseDialog;
import calypso.DatabaseConnection;
import calypso.Messages;
import calypso.Utilities.progress.ProgressDialog;

import java.awt.Frame;

public class StartupThread extends Thread {

	Frame owner;
	DatabaseConnection connection;

	boolean done = false;

	boolean exitWhenDone = true;

	public StartupThread(Frame parent, DatabaseConnection connection) {

		boolean started = DatabaseServerThread.started;

		owner = parent;
		parent.setEnabled(false);

		this.connection = connection;

		if (started)
			BaseDialog.confirmed = !BaseDialog.confirmed;

	}

	public void run() {

		ProgressDialog progressDialog = new ProgressDialog(owner, null, Messages.getText(670), false, Messages.getText(671));

		try {

			progressDialog.show();

			connection.createSchema();

			progressDialog.close();

			done = true;

			if (exitWhenDone)
				System.exit(0);

		} catch (Exception e) {

			progressDialog.close();
			// Exits even when disableExit was called.
			System.exit(0);
		}

	}

	public boolean isFinished() {

		return done;

	}

	public void disableExit() {

		exitWhenDone = false;

	}

}
