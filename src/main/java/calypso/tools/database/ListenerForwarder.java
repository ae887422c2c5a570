/*
 * Adapts the dialog to StatusListener by passing each success flag and message to the static
 * runShowResult together with the owner.
 */
package calypso.tools.database;

class ListenerForwarder implements StatusListener {

	private final DatabaseInstallDialog owner;

	ListenerForwarder(DatabaseInstallDialog owner) {
		this.owner = owner;
	}

	public void onStatus(boolean successful, String errorMessage) {
		DatabaseInstallDialog.runShowResult(owner, successful, errorMessage);
	}
}
