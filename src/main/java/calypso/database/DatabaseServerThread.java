/*
 * Runs the HSQLDB server on its own thread, with DatabaseConnection.serverArgument as its only
 * argument, and swallows any exception it throws.
 */
package calypso.database;

import calypso.DatabaseConnection;

import org.hsqldb.Server;

public class DatabaseServerThread extends Thread {

	boolean enabled = true;
	public static boolean started = false;

	public void run() {

		try {

			String[] dbArguments = { DatabaseConnection.serverArgument };

			Server.main(dbArguments);

		} catch (Exception e) {

		}

	}

	public boolean isEnabled() {

		return true;

	}

}
