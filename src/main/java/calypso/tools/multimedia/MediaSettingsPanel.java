package calypso.tools.multimedia;

import calypso.SessionStore;

/**
 * OptionPanel under the name SelectionDialog and ConnectionTask use for the two option
 * panels of the selection dialog; it adds only the flow flag.
 */
public class MediaSettingsPanel extends OptionPanel {
	/** Breaks the push task's loops when set: starts 0. */
	public static int flowFlag = 0;

	public MediaSettingsPanel(SelectionDialog callback, String key, SessionStore dataStore) {
		super(callback, key, dataStore);
	}
}
