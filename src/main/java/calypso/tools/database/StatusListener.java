/*
 * Callback that receives a task's success flag together with its message text.
 */
package calypso.tools.database;

public interface StatusListener {
	public void onStatus(boolean successful, String errorMessage);
}
