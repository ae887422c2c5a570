package calypso.tools.multimedia;

import calypso.SessionStore;

/**
 * OptionPanel under the name MediaPanel and the settings dialog's media tab use: an option
 * panel for one key with no selection dialog behind it; dirty once a box was clicked.
 */
public class SettingsPanel extends OptionPanel {

	public SettingsPanel(String key, SessionStore dataStore) {
		super(null, key, dataStore);
	}

	public boolean isDirty() {
		return isDone();
	}

	static void flagDirty(OptionPanel panel) {
		finishPanel(panel);
	}
}
