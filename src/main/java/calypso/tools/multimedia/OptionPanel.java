/*
 * Builds a Swing panel of three option check boxes, a fallback check box and a submit button, and
 * sets their initial state from rows read through a SessionStore for a trimmed key. The
 * constructor queries the store to choose update mode, install mode or neither (mode stays -1),
 * then lays out the components, restores the boxes for that mode and attaches listeners, in that
 * order. save() writes the box states back with the writer that matches the mode, while
 * startSaveTask() runs a ConnectionTask on a new thread with the settings vector that loadSettings
 * prepared. Progress and cancellation go to the SelectionDialog callback when one is set. Setup
 * and query failures are caught and logged rather than thrown, so a panel can end up partly
 * initialised.
 */
package calypso.tools.multimedia;

import calypso.SessionStore;
import calypso.Configuration.SettingsStore;
import calypso.Utilities.UtilityHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class OptionPanel extends JPanel {

	/**
	 * Each constructor adds a new file handler to this logger and copies that handler's level onto
	 * it.
	 */
	private Logger logger = Logger.getLogger(getClass().getName());
	/**
	 * Loaded once at class initialisation and shared by every instance; if the bundle cannot be
	 * found, getBundle throws and the class fails to initialise.
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeText(""));

	/**
	 * mode holds one of these two values only when loadSettings gets exactly one row from the
	 * matching query; otherwise it keeps -1, and save() then writes nothing.
	 */
	public static final int MODE_UPDATE = 0;
	public static final int MODE_INSTALL = 1;

	int mode = -1;
	/**
	 * Trimmed in the constructor, then appended into every query string and, when no mode is
	 * found, parsed as an int.
	 */
	String key = "";
	/**
	 * Filled only by restoreSelections from a single-row query; saveSettings appends it when the
	 * fallback box is unchecked, so it stays "" in any other mode.
	 */
	String storedValue = "";
	/**
	 * May be null; reportProgress and saveSettings check for that before each use.
	 */
	SelectionDialog callback = null;
	boolean done = false;
	/**
	 * In update mode this is replaced by the host list and then cut down to one two-element row or
	 * emptied; startSaveTask hands it to the task.
	 */
	Vector settings = new Vector(0);

	SessionStore dataStore = null;

	JPanel contentPanel = new JPanel();
	JPanel bodyPanel = new JPanel();

	JPanel leftPanel = new JPanel();
	TitledBorder leftBorder;
	JCheckBox firstBox = new JCheckBox();
	JCheckBox secondBox = new JCheckBox();

	JPanel rightPanel = new JPanel();
	TitledBorder rightBorder;
	JCheckBox thirdBox = new JCheckBox();

	GridBagLayout rightLayout = new GridBagLayout();
	GridBagLayout leftLayout = new GridBagLayout();
	GridBagLayout bodyLayout = new GridBagLayout();
	BorderLayout contentLayout = new BorderLayout();
	BorderLayout rootLayout = new BorderLayout();

	JPanel buttonPanel = new JPanel();
	JButton submitButton = new JButton();
	JCheckBox fallbackBox = new JCheckBox();
	GridBagLayout buttonLayout = new GridBagLayout();

	/**
	 * Public, static and shared by all instances, default 0; several methods return or leave their
	 * labelled block early only while it is 0.
	 */
	public static int flag;

	/**
	 * dataStore and key must be set before loadSettings runs its queries, and loadSettings must
	 * set mode before initComponents builds the submit label from it. restore needs the boxes to
	 * exist, and listeners are added last so they are not yet attached while restore selects
	 * boxes.
	 */
	public OptionPanel(SelectionDialog callback, String key, SessionStore dataStore) {

		super();

		try {

			FileHandler fileHandler = UtilityHelper.createLogFileHandler();
			logger.addHandler(fileHandler);
			logger.setLevel(fileHandler.getLevel());
			logEntering(decodeText(""));

			this.dataStore = dataStore;
			// A null key throws here; the catch below logs it and the panel is left without its
			// components.
			this.key = key.trim();
			this.callback = callback;

			loadSettings();
			initComponents();
			restore();
			addListeners();

		}
		catch (Exception exception) {
			logThrowing(decodeText(""), exception);
			logExiting(decodeText(""));
		}

	}

	private void initComponents() throws Exception {

		logEntering(decodeText(""));

		// Both group borders use the same etched style, with a white highlight and a gray shadow
		// of (148, 145, 140).
		leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145 ,140)), localize(decodeText(""), decodeText("")));
		rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145 ,140)), localize(decodeText(""), decodeText("")));

		setLayout(rootLayout);
		contentPanel.setLayout(contentLayout);
		bodyPanel.setLayout(bodyLayout);

		leftPanel.setLayout(leftLayout);
		leftPanel.setBorder(leftBorder);
		firstBox.setActionCommand(decodeText(""));
		firstBox.setText(localize(decodeText(""), decodeText("")));

		secondBox.setActionCommand(decodeText(""));
		secondBox.setText(localize(decodeText(""), decodeText("")));

		rightPanel.setBorder(rightBorder);
		rightPanel.setLayout(rightLayout);
		thirdBox.setText(localize(decodeText(""), decodeText("")));

		buttonPanel.setLayout(buttonLayout);
		// The resource key ends with the mode number, so each mode looks up its own label, e.g. a
		// suffix "0" in update mode and "-1" when no mode was found.
		submitButton.setText(localize(new StringBuffer(decodeText("")).append(mode).toString(), decodeText("")));
		fallbackBox.setText(localize(decodeText(""), decodeText("")));

		add(contentPanel, decodeText(""));
		contentPanel.add(bodyPanel, decodeText(""));

		// bodyPanel is one row of three columns: left group at gridx 0, right group at gridx 1 and
		// the button panel at gridx 2, each with weight 1 so extra width is shared among them.
		bodyPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 15, 0), 0, 0));
		// An ipadx of 19 widens the first box beyond its preferred size; the second box gets 9,
		// and the third box in the right group gets 32.
		leftPanel.add(firstBox, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 7, 0, 7), 19, 0));
		leftPanel.add(secondBox, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 11, 7), 9, 0));

		bodyPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 15, 0), 0, 0));
		rightPanel.add(thirdBox, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 45, 6), 32, 0));

		// Anchored NORTH, unlike the two groups, with 5 pixels of extra width and 23 of extra
		// height.
		bodyPanel.add(buttonPanel, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(10, 10, 15, 19), 5, 23));
		buttonPanel.add(submitButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 25), 0, 2));
		// Placed in row 1 under the submit button and anchored SOUTHWEST.
		buttonPanel.add(fallbackBox, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(12, 10, 10, 5), 0, 0));

		logExiting(decodeText(""));

	}

	private void addListeners() {

		logEntering(decodeText(""));

		// Every listener receives this panel; the fallback box gets no listener, so it only
		// matters when save() reads it.
		firstBox.addActionListener(new ApplyAction(this));
		secondBox.addActionListener(new ReloadAction(this));
		thirdBox.addActionListener(new ResetAction(this));
		submitButton.addActionListener(new FinishListener(this));

		logExiting(decodeText(""));

	}

	/**
	 * Runs before initComponents, so any visibility or enabled change it makes acts on the
	 * field-initialised components and is not undone by the layout code.
	 */
	private void loadSettings() {

		try {

			Vector keyList = new Vector(1);
			keyList.add(decodeText(""));
			Vector existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).toString(), keyList);

			// Exactly one row selects update mode; zero rows or several rows fall through to the
			// second query.
			if (existingSettings.size() == 1) {
				mode = MODE_UPDATE;
				SettingsStore settingsStore = new SettingsStore();
				settings = settingsStore.getHostList();

				// From the host list it keeps only the element at index 1, with its first two
				// fields swapped. For example, [[a, b], [c, d]] becomes [[d, c]]. That result is
				// kept only while flag is 0; a list of one or no entries is emptied.
				if (settings.size() > 1) {
					Vector hostSelected = new Vector(2);
					hostSelected.add(((Vector)settings.elementAt(1)).get(1));
					hostSelected.add(((Vector)settings.elementAt(1)).get(0));
					settings.clear();
					settings.add(hostSelected);
					if (flag == 0)
						return;
				}

				settings.clear();
				return;
			}

			// the previous result vector is reused as the column list
			existingSettings.clear();
			existingSettings.add(decodeText(""));
			// Exactly one row from this second query selects install mode and hides the fallback
			// box, which savePlainSettings never reads.
			existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).toString(), existingSettings);

			if (existingSettings.size() == 1) {
				mode = MODE_INSTALL;
				fallbackBox.setVisible(false);
				return;
			}

			// Reached when neither query gives one row: a negative key disables submit, and a
			// non-numeric key throws NumberFormatException into the catch below, with mode still
			// -1.
			if (Integer.parseInt(key) < 0)
				submitButton.setEnabled(false);

		}
		catch (Exception exception) {
			logMessage(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(exception.getMessage()).toString(), false);
		}

	}

	/**
	 * With flag nonzero, update mode falls through to the install check, which is false because
	 * mode is still MODE_UPDATE, so only one restore ever runs.
	 */
	private void restore() {
		if (mode == MODE_UPDATE) {
			restoreSelections();
			if (flag == 0)
				return;
		}
		if (mode == MODE_INSTALL)
			restoreDefaultSelections();
	}

	/**
	 * Needs the key's row to hold exactly three type values, plus a numeric reference value read
	 * with the key and storedValue. Each box is then selected if its own lookup returns that
	 * reference value. Whether the fallback box is selected depends on whether storedValue equals
	 * the key and on a final single-row lookup.
	 */
	private void restoreSelections() {

		logEntering(decodeText(""));

		boolean adminsAllowed = true;
		boolean includeThis = false;

		// Each break lookup skips the remaining steps yet still reaches the logExiting call after
		// the block.
		lookup: {
			try {

				Vector typeList = new Vector(3);
				typeList.add(decodeText(""));
				typeList.add(decodeText(""));
				typeList.add(decodeText(""));
				Vector typeRows = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).toString(), typeList);

				if (typeRows.size() == 1) {
					typeList = (Vector)typeRows.get(0);

					if (typeList.size() == 3) {

						Vector hostExistsList = new Vector(1);
						hostExistsList.add(decodeText(""));
						Vector hostExists = dataStore.queryRows(decodeText(""), hostExistsList);
						if (hostExists.size() == 1) {
							// The first field of the single row becomes storedValue, and matching
							// the key exactly marks this entry for the includeThis branches.
							storedValue = ((Vector)hostExists.get(0)).get(0).toString();
							if (storedValue.equals(key))
								includeThis = true;
						}

						hostExists.clear();
						hostExists.add(decodeText(""));
						Vector existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(storedValue).toString(), hostExists);

						if (existingSettings.size() == 1) {
							// parseInt throws on a non-numeric value; the catch logs it, and any
							// boxes already selected keep their state.
							int parsedKey = Integer.parseInt(((Vector)existingSettings.get(0)).get(0).toString());

							existingSettings.clear();
							existingSettings.add(decodeText(""));
							existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(storedValue).append(decodeText("")).append(typeList.get(0)).toString(), existingSettings);

							if (existingSettings.size() != 0) {
								// Compares text with the decimal form of parsedKey, so 42 matches
								// "42" but not "042". Any mismatch or empty result clears
								// adminsAllowed, and with flag nonzero even a match clears it.
								if (((Vector)existingSettings.get(0)).get(0).toString().equals(new StringBuffer("").append(parsedKey).toString()) && typeList.get(0).equals("")) {
									firstBox.setSelected(true);
									if (flag != 0)
										adminsAllowed = false;
								}
								else
									adminsAllowed = false;
							}
							else
								adminsAllowed = false;

							existingSettings.clear();
							existingSettings.add(decodeText(""));
							existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(storedValue).append(decodeText("")).append(typeList.get(1)).toString(), existingSettings);

							if (existingSettings.size() != 0) {
								if (((Vector)existingSettings.get(0)).get(0).toString().equals(new StringBuffer("").append(parsedKey).toString()) && typeList.get(1).equals("")) {
									secondBox.setSelected(true);
									if (flag != 0)
										adminsAllowed = false;
								}
								else
									adminsAllowed = false;
							}
							else
								adminsAllowed = false;

							existingSettings.clear();
							existingSettings.add(decodeText(""));
							existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(storedValue).append(decodeText("")).append(typeList.get(2)).toString(), existingSettings);

							if (existingSettings.size() != 0) {
								if (((Vector)existingSettings.get(0)).get(0).toString().equals(new StringBuffer("").append(parsedKey).toString()) && typeList.get(2).equals("")) {
									thirdBox.setSelected(true);
									if (flag != 0)
										adminsAllowed = false;
								}
								else
									adminsAllowed = false;
							}
							else
								adminsAllowed = false;

							// Moving on requires all three lookups to have matched; a single miss
							// leaves the fallback box unchanged.
							if (!adminsAllowed)
								break lookup;

							if (includeThis) {
								fallbackBox.setSelected(true);
								if (flag == 0)
									break lookup;
							}

							existingSettings.clear();
							existingSettings.add(decodeText(""));
							existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(storedValue).append(decodeText("")).append(typeList.get(0)).append(decodeText("")).append(typeList.get(1)).append(decodeText("")).append(typeList.get(2)).toString(), existingSettings);

							// Anything other than exactly one row for storedValue and the three
							// type values leaves the fallback box unselected.
							if (existingSettings.size() != 1)
								break lookup;
							fallbackBox.setSelected(true);
							if (flag == 0)
								break lookup;
						}

						// Reached when the reference-value lookup did not return exactly one row.
						// An entry equal to the key then selects boxes from its type values alone,
						// without any per-type lookup.
						if (includeThis) {
							if (typeList.get(0).equals(""))
								firstBox.setSelected(true);
							if (typeList.get(1).equals(""))
								secondBox.setSelected(true);
							if (typeList.get(2).equals(""))
								thirdBox.setSelected(true);

							fallbackBox.setSelected(true);
							if (flag == 0)
								break lookup;
						}

						// Reuses the non-single-row result of the reference lookup as a one-column
						// list for the last fallback check.
						existingSettings.clear();
						existingSettings.add(decodeText(""));

						if (dataStore.queryRows(new StringBuffer(decodeText("")).append(storedValue).append(decodeText("")).append(typeList.get(0)).append(decodeText("")).append(typeList.get(1)).append(decodeText("")).append(typeList.get(2)).toString(), existingSettings).size() == 1) {
							fallbackBox.setSelected(true);
						}

					}

				}

			}
			catch (Exception exception) {
				logMessage(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(exception.getMessage()).toString(), false);
			}
		}

		logExiting(decodeText(""));

	}

	private void restoreDefaultSelections() {

		// Fixed at -11 and appended into each query string below, where it prints as "-11".
		int mapKey = -11;

		logEntering(decodeText(""));

		lookup: {
			try {

				Vector typeList = new Vector(3);
				typeList.add(decodeText(""));
				typeList.add(decodeText(""));
				typeList.add(decodeText(""));

				Vector existingSettings = dataStore.queryRows(new StringBuffer(decodeText("")).append(key).toString(), typeList);

				if (existingSettings.size() == 1) {
					typeList = (Vector)existingSettings.get(0);

					if (typeList.size() == 3) {
						Vector adminKeyList = new Vector(1);
						adminKeyList.add(decodeText(""));
						Vector adminKeySet = dataStore.queryRows(new StringBuffer(decodeText(""))
						                                           .append(key)
						                                           .append(decodeText(""))
						                                           .append(mapKey)
						                                           .append(decodeText(""))
						                                           .toString(), adminKeyList);
						// An empty result skips the per-type lookups and goes to the checks after
						// this block, which select boxes from the type values alone.
						if (adminKeySet.size() != 0) {

							int parsedKey = Integer.parseInt(((Vector)adminKeySet.get(0)).get(0).toString());
							adminKeySet.clear();
							adminKeySet.add(decodeText(""));

							adminKeySet = dataStore.queryRows(new StringBuffer(decodeText(""))
							                                    .append(key)
							                                    .append(decodeText(""))
							                                    .append(typeList.get(0))
							                                    .append(decodeText(""))
							                                    .append(mapKey)
							                                    .append(decodeText(""))
							                                    .toString(), adminKeySet);
							if (adminKeySet.size() == 1) {
								if (((Vector)adminKeySet.get(0)).get(0).toString().equals(new StringBuffer("").append(parsedKey).toString()) && typeList.get(0).equals("")) {
									firstBox.setSelected(true);
								}
							}

							adminKeySet.clear();
							adminKeySet.add(decodeText(""));

							adminKeySet = dataStore.queryRows(new StringBuffer(decodeText(""))
							                                    .append(key)
							                                    .append(decodeText(""))
							                                    .append(typeList.get(1))
							                                    .append(decodeText(""))
							                                    .append(mapKey)
							                                    .append(decodeText(""))
							                                    .toString(), adminKeySet);
							if (adminKeySet.size() == 1) {
								if (((Vector)adminKeySet.get(0)).get(0).toString().equals(new StringBuffer("").append(parsedKey).toString()) && typeList.get(1).equals("")) {
									secondBox.setSelected(true);
								}
							}

							adminKeySet.clear();
							adminKeySet.add(decodeText(""));

							adminKeySet = dataStore.queryRows(new StringBuffer(decodeText(""))
							                                    .append(key)
							                                    .append(decodeText(""))
							                                    .append(typeList.get(2))
							                                    .append(decodeText(""))
							                                    .append(mapKey)
							                                    .append(decodeText(""))
							                                    .toString(), adminKeySet);
							// The third lookup ends the method early when any of its conditions
							// fails, so the checks after this block run only after it succeeds and
							// flag is nonzero, or when no reference value was found.
							if (adminKeySet.size() != 1
									|| !((Vector)adminKeySet.get(0)).get(0).toString().equals(new StringBuffer("").append(parsedKey).toString())
									|| !typeList.get(2).equals(""))
								break lookup;

							thirdBox.setSelected(true);
							if (flag == 0)
								break lookup;

						}

						if (typeList.get(0).equals("")) {
							firstBox.setSelected(true);
						}
						if (typeList.get(1).equals("")) {
							secondBox.setSelected(true);
						}
						if (typeList.get(2).equals("")) {
							thirdBox.setSelected(true);
						}

					}
				}

			}
			catch (Exception exception) {
				logMessage(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(exception.getMessage()).toString(), false);
			}
		}

		logExiting(decodeText(""));

	}

	/**
	 * The update text records all three box states. When the fallback box is unchecked it also
	 * carries storedValue, and the callback is cancelled before updateRow runs, so the cancel
	 * happens even if the update then fails.
	 */
	private boolean saveSettings() {

		logEntering(decodeText(""));
		boolean success = false;

		try {

			StringBuffer rowBuffer = new StringBuffer(decodeText(""));
			rowBuffer.append(new StringBuffer(decodeText("")).append(firstBox.isSelected() ? "" : "").toString());
			rowBuffer.append(new StringBuffer(decodeText("")).append(secondBox.isSelected() ? "" : "").toString());
			rowBuffer.append(new StringBuffer(decodeText("")).append(thirdBox.isSelected() ? "" : "").toString());

			if (!fallbackBox.isSelected()) {
				rowBuffer.append(new StringBuffer(decodeText("")).append(storedValue).toString());
				if (callback != null)
					callback.cancel();
			}

			success = dataStore.updateRow(rowBuffer.toString());

		}
		catch (Exception exception) {
			logMessage(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(exception.getMessage()).toString(), false);
		}

		logExiting(decodeText(""));
		// false if updateRow reports failure or if anything threw while the text was built or
		// written.
		return success;

	}

	/**
	 * Same three box states as saveSettings, but with a fixed ending in place of storedValue and
	 * no callback use.
	 */
	private boolean savePlainSettings() {

		logEntering(decodeText(""));
		boolean success = false;

		try {

			StringBuffer rowBuffer = new StringBuffer(decodeText(""));
			rowBuffer.append(new StringBuffer(decodeText("")).append(firstBox.isSelected() ? "" : "").toString());
			rowBuffer.append(new StringBuffer(decodeText("")).append(secondBox.isSelected() ? "" : "").toString());
			rowBuffer.append(new StringBuffer(decodeText("")).append(thirdBox.isSelected() ? "" : "").toString());
			rowBuffer.append(decodeText(""));

			success = dataStore.updateRow(rowBuffer.toString());

		}
		catch (Exception exception) {
			logMessage(new StringBuffer(decodeText("")).append(key).append(decodeText("")).append(exception.getMessage()).toString(), false);
		}

		logExiting(decodeText(""));
		return success;

	}

	private void markDone() {
		done = true;
	}

	/**
	 * Every call in this class passes false, which logs at INFO; a detailed message is logged at
	 * FINEST and, with flag nonzero, at INFO as well.
	 */
	void logMessage(String logMessage, boolean detailed) { 
		if (detailed) {
			logger.finest(logMessage);
			if (flag == 0)
				return;
		}
		logger.info(logMessage);
	}

	void logEntering(String methodName, Object param) { 
		// The runtime class name is used, so a subclass logs under its own name; the method label
		// gets a fixed suffix added.
		logger.entering(getClass().getName(), new StringBuffer("").append(methodName).append(decodeText("")).toString(), param);
	}

	void logEntering(String methodName) { 
		logger.entering(getClass().getName(), new StringBuffer("").append(methodName).append(decodeText("")).toString());
	}

	void logExiting(String methodName, Object param) { 
		logger.exiting(getClass().getName(), new StringBuffer("").append(methodName).append(decodeText("")).toString(), param);
	}

	void logExiting(String methodName) { 
		logger.exiting(getClass().getName(), new StringBuffer("").append(methodName).append(decodeText("")).toString());
	}

	void logThrowing(String methodName, Throwable exception) { 
		logger.throwing(getClass().getName(), new StringBuffer("").append(methodName).append(decodeText("")).toString(), exception);
	}

	/**
	 * Any lookup exception, including a missing key, is logged and the given default returned, so
	 * a component label is never left without text.
	 */
	private String localize(String key, String defaultString) {

		logEntering(decodeText(""), new Object[] {key, defaultString});
		String localizedString;

		try {
			localizedString = bundle.getString(key);
		}
		catch (Exception exception) {
			logMessage(new StringBuffer(decodeText("")).append(exception.getMessage()).toString(), false);
			logExiting(decodeText(""), defaultString);
			return defaultString;
		} 

		logExiting(decodeText(""), localizedString);
		return localizedString;

	}

	public boolean isDone() {
		return done;
	}

	/**
	 * With mode -1 nothing is written and true is returned, so callers cannot tell this apart from
	 * a successful write.
	 */
	public boolean save() {
		if (mode == MODE_UPDATE)
			return saveSettings();
		else {
			if (mode == MODE_INSTALL)
				return savePlainSettings();
		}
		return true;
	}

	/**
	 * Each call starts a separate thread, so save work runs off the caller's thread and repeated
	 * calls can overlap.
	 */
	public void startSaveTask() {
		ConnectionTask task = new ConnectionTask(this, 0);
		task.setItems(settings);
		Thread backgroundThread = new Thread(task);
		backgroundThread.start();
	}

	/**
	 * With no callback the result is dropped silently.
	 */
	public void reportProgress(boolean success, int action) {
		if (callback != null)
			callback.finishAction(success, action);
	}

	/**
	 * Disabling submit also shows the wait cursor, and enabling it restores the default cursor.
	 */
	public void setSubmitEnabled(boolean value) {
		submitButton.setEnabled(value);
		setBusyCursor(!value);
	}

	public void setBusyCursor(boolean value) {
		if (value) {
			submitButton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// With flag nonzero the method falls through, and the default cursor set below
			// replaces the wait cursor at once.
			if (flag == 0)
				return;
		}
		submitButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Static and package-visible, so other classes in this package can set done while markDone
	 * stays private.
	 */
	static void finishPanel(OptionPanel panel) { 
		panel.markDone();
	}

	// XOR-decodes an obfuscated string literal with a repeating five-value mask
	private static String decodeText(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
			int mask;
			// The mask repeats every five characters, e.g. index 7 gives 7 % 5 = 2 and uses 39.
			switch (index % 5) {
				case 0:
					mask = 47;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 69;
					break;
				default:
					mask = 53;
					break;
			}
			// XOR with the same mask undoes itself, so running a result through this method again
			// returns the input.
			chars[index] = (char)(chars[index] ^ mask);
		}
        return new String(chars);		
	}

}
