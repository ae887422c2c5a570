package calypso.database;

import calypso.BaseDialog;
import calypso.DatabaseConnection;
import calypso.Messages;
import calypso.Utilities.progress.ProgressDialog;

import java.awt.Frame;

public class StartupThread extends Thread {

	Frame owner;
	DatabaseConnection dc;

	boolean done = false;

	boolean flag = true;

	public StartupThread(Frame parent, DatabaseConnection dc) {

		boolean s = DatabaseServerThread.started;

		owner = parent;
		parent.setEnabled(false);

		this.dc = dc;

		if (s)
			BaseDialog.confirmed = !BaseDialog.confirmed;

	}

	public void run() {

		ProgressDialog pd = new ProgressDialog(owner, null, Messages.getText(670), false, Messages.getText(671));

		try {

			pd.show();

			dc.createSchema();

			pd.close();

			done = true;

			if (flag)
				System.exit(0);

		} catch (Exception d) {

			pd.close();
			System.exit(0);
		}

	}

	public boolean isFinished() {

		return done;

	}

	public void disableExit() {

		flag = false;

	}

}
