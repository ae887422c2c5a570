package calypso;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import calypso.Utilities.UtilityHelper;

public class MainFrame_AboutBox extends JDialog implements ActionListener {

    JPanel mainPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel iconPanel = new JPanel();
    JPanel infoPanel = new JPanel();
    JButton okButton = new JButton();
    JLabel iconLabel = new JLabel();
    JLabel titleLabel = new JLabel();
    JLabel versionLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout centerLayout = new BorderLayout();
    FlowLayout flowLayout = new FlowLayout();
    GridLayout gridLayout = new GridLayout();
    /**
     * These three texts are defaults; applyAttributes replaces each one for which the manifest has
     * a value.
     */
    String productTitle = Messages.get(653);
    String productVersion = Messages.get(654);
    /**
     * The year is read from the clock when the dialog is built.
     */
    String copyrightText = Messages.get(655) + " " + String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    String blankText = "";

    //Constructor
    public MainFrame_AboutBox(Frame parent) {
        super(parent, true);
        // Enables window events so that processWindowEvent sees the closing event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // A failure in building the UI is printed, and the dialog is still packed and returned.
        try {
            this.initUi();
            centerOnParent();
        }
        catch(Exception e) {
           e.printStackTrace();
        }
        pack();
    }

    //Component initialization
    private void initUi() throws Exception  {

        // The anchor class is loaded on the first use and cached, and the icon resource is
        // resolved relative to it.
        ImageIcon icon = new ImageIcon((anchorClass == null ? (anchorClass = loadClass(unscramble(""))) : anchorClass)
                .getResource(unscramble("")));
        if (icon != null) {
            iconLabel.setIcon(icon);
        }
        setTitle(Messages.get(656) + unscramble("") + Messages.get(652));
        setResizable(false);
        mainPanel.setLayout(mainLayout);
        centerPanel.setLayout(centerLayout);
        buttonPanel.setLayout(flowLayout);
        iconPanel.setLayout(flowLayout);
        iconPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        gridLayout.setRows(4);
        gridLayout.setColumns(1);

        // This must run before the labels get their texts, so that manifest values reach them.
        loadManifest();

        titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        titleLabel.setText(productTitle);
        versionLabel.setText(productVersion);
        copyrightLabel.setText(copyrightText);
        descriptionLabel.setText(unscramble(""));
        infoPanel.setLayout(gridLayout);
        infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        infoPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        infoPanel.setPreferredSize(new Dimension(140, 88));
        okButton.setText(Messages.get(657));
        okButton.addActionListener(this);
        flowLayout.setHgap(0);
        flowLayout.setVgap(0);
        mainPanel.setPreferredSize(new Dimension(390, 137));
        getContentPane().add(mainPanel, null);
        infoPanel.add(titleLabel, null);
        infoPanel.add(versionLabel, null);
        infoPanel.add(copyrightLabel, null);
        infoPanel.add(descriptionLabel, null);
        centerPanel.add(iconPanel, unscramble(""));
        iconPanel.add(iconLabel, null);
        centerPanel.add(infoPanel, unscramble(""));
        buttonPanel.add(okButton, null);
        mainPanel.add(buttonPanel, unscramble(""));
        mainPanel.add(centerPanel, unscramble(""));

		okButton.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
		boolean debug = Settings.debugMode;
		if (e.getKeyCode() == KeyEvent.VK_F5) {
			selectProfile();
			e.consume();
            // In debug mode checking goes on past a handled key; since each test compares the same
            // key code, at most one matches.
            if (!debug) return;
		}
		if (e.getKeyCode() == KeyEvent.VK_F1) {
			showConfigDialog();
			e.consume();
            if (!debug) return;
		}
		if (e.getKeyCode() == KeyEvent.VK_F12) {
			dumpInfo();
			e.consume();
            if (!debug) return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ENTER) close();
        }
        public void keyTyped(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
		});
    }

    //Overridden so the dialog closes when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Disposes on closing before the default handling runs.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) close();
        super.processWindowEvent(e);
    }

    //Close the dialog
    void close() {
        dispose();
    }

    //Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        // Only the OK button's action closes the dialog.
        if (e.getSource() == okButton) close();
    }

    /**
     * Finds the manifest from the resource URL: it cuts the file path at the package name to get
     * the classes root, adds a suffix, and then reads it either through a jar connection or as a
     * plain file.
     */
    void loadManifest() {
        Manifest manifest;
        URL url;
        Attributes attributes;
        JarURLConnection connection;
        String classesURL = "";

        //  locate the manifest from the location of a bundled resource
        url = (anchorClass == null ? (anchorClass = loadClass(unscramble(""))) : anchorClass)
                .getResource(unscramble(""));

        if (url != null) {

            // If the package name is not in the path, indexOf gives -1 and substring throws here,
            // outside the try, so the exception reaches the constructor's catch.
            classesURL = url.getFile().substring(0, url.getFile().indexOf(getClass().getPackage().getName()));
            classesURL += unscramble("");
            try {
                if (classesURL.indexOf("") != -1) {
                    connection = (JarURLConnection)(new URL(unscramble("") + classesURL.substring(0, classesURL.indexOf("") + 2)).openConnection());
                    manifest = connection.getManifest();
                } else {
                    if (classesURL.indexOf(unscramble("")) != -1)
                        classesURL = classesURL.replaceAll(unscramble(""), " ");
                    manifest = new Manifest(new FileInputStream(classesURL));
                }

                String pkg = getClass().getPackage().getName();
                // Looks for a section named after the package, and falls back to the main
                // attributes when that section is missing or empty.
                attributes = manifest.getEntries().get(pkg);
                if (attributes == null || attributes.size() == 0) {
                    attributes = manifest.getMainAttributes();
                }
                applyAttributes(attributes);
            }
            catch (Exception e) {
                // Any read or parse failure is reported on standard error, and the Messages
                // defaults stay in place.
                System.err.println(unscramble("") + e.getMessage());
            }
        }
        else {
            System.err.println(unscramble(""));
        }
    }

    /**
     * Only attributes that are present override a text; a missing one keeps its earlier value, and
     * the version gets a prefix that getVersion later removes.
     */
    void applyAttributes(Attributes attributes) {
        Object value;

        value = attributes.get(new Attributes.Name(unscramble("")));
        if (value != null) copyrightText = value.toString();
        value = attributes.get(Attributes.Name.IMPLEMENTATION_TITLE);
        if (value != null) productTitle = value.toString();
        value = attributes.get(Attributes.Name.IMPLEMENTATION_VERSION);
        if (value != null) productVersion = unscramble("") + value.toString();
    }

	private void showConfigDialog() {
        // Needs the parent to be a MainFrame2 for its connection, and throws ClassCastException
        // otherwise.
        SettingsDialog dialog = new SettingsDialog((Frame) getParent(), ((MainFrame2) getParent()).connection, true);
        dialog.show();
	}

	/**
	 * Offers the parent's profiles plus the Messages.get(0) entry, sorted, in a choice dialog with
	 * the first sorted entry selected at the start.
	 */
	private void selectProfile() {
		boolean debug = Settings.debugMode;
		Vector profiles;
		String profile;

        profiles = ((MainFrame2)getParent()).getProfiles();
		profiles.add(Messages.get(0));
		Collections.sort(profiles);
        profile = (String) JOptionPane.showInputDialog(this,         // parent
                            unscramble(""),             // message string
                            unscramble(""),         // title string
                            JOptionPane.QUESTION_MESSAGE,           // message type
                            null,                                       // icon
                            profiles.toArray(),                        // options
                            profiles.get(0));                         // initial selection

        // A null result means the user cancelled.
        if (profile != null) {
        	// Choosing the extra entry creates a new profile; outside debug mode the method stops
        	// there, and in debug mode it also tries to load that name.
        	if (profile.equals(Messages.get(0))) {
        		((MainFrame2)getParent()).newProfile();
        		if (!debug) return;
        	}
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// On success an info message is shown and, outside debug mode, the error message is
			// skipped; in debug mode both appear.
			showResult: {
            if (((MainFrame2)getParent()).loadProfile(profile)) {
                JOptionPane.showMessageDialog(this, unscramble("") + profile +
                                              unscramble(""));
                if (!debug) break showResult;
			}
            JOptionPane.showMessageDialog(this, unscramble("") + profile,
                                          unscramble(""),
                    JOptionPane.ERROR_MESSAGE);
			}
            // The wait cursor is reset once either message has been shown.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
	}

	/**
	 * Uses only the parent's size: for a 900x600 parent the dialog's corner goes to (300, 200).
	 */
	void centerOnParent() {
      Dimension size;
      int x, y;
		size = getParent().getSize();
        System.out.println(unscramble("") +
                           getContentPane().getSize());
        x = size.width / 3;
        y = size.height / 3;
		setLocation(x, y);
	}

    public String getVersion() {
        String version = productVersion;

        // Strips the prefix that applyAttributes put on the version.
        if (version.indexOf(unscramble("")) != -1) version = version.substring(unscramble("").length());
        return version;
    }

    /**
     * Prints the first three entries of the memory statistics to standard error, which needs at
     * least three entries, and then clears the vector.
     */
    private void dumpInfo() {
      Vector memory;
		memory = UtilityHelper.getMemoryStats();
        System.err.println(unscramble(""));
        System.err.println(unscramble("") + memory.get(0));
        System.err.println(unscramble("") + memory.get(1));
        System.err.println(unscramble("") + memory.get(2));
       memory.clear();
	}

    /**
     * The cache is shared by initUi and loadManifest and by all instances, because the field is
     * static.
     */
    static Class anchorClass;

    // Loads a class by name, rethrowing a missing class as an error
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Decodes an obfuscated string literal
    private static String unscramble(String value) {
        char[] buffer = value.toCharArray();
        // Each character is XORed with the key at its index modulo the key count; with five keys,
        // index 5 wraps to key 0.
        for (int ctr = 0, size = buffer.length; ctr < size; ++ctr)
            buffer[ctr] = (char)(buffer[ctr] ^ KEYS[ctr % KEYS.length]);
        return new String(buffer);
    }

    private static final int[] KEYS = { 0x4b, 0x12, 0x3a, 0x36, 0x6f };

}
