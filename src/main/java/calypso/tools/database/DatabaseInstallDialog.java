package calypso.tools.database;

import calypso.Network.SoftwareUpgrades.SoftwareUpgrader;
import calypso.DatabaseConnection;
import calypso.BaseDialog;
import calypso.MainFrame2;
import calypso.Utilities.progress.ProgressDialog;
import calypso.database.StartupThread;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Database install/repair service
 * 
 */
public class DatabaseInstallDialog extends JDialog {
	/**
     * labels
     */
    ResourceBundle labelBundle = ResourceBundle.getBundle(decrypt(""));  // NOI18N

    /**
     * messages
     */
    ResourceBundle messageBundle = ResourceBundle.getBundle(decrypt(""));  // NOI18N

    /**
     * logger
     */
    private Logger logger = Logger.getLogger(decrypt("")); // NOI18N
    /* GUI */
    JPanel mainPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout flowLayout = new FlowLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JButton helpButton = new JButton();

    JPanel pathPanel = new JPanel();
    JTextField pathField = new JTextField(30);
    JButton browseButton = new JButton();
    TitledBorder panelBorder;

    /* Data Members */
    DatabaseConnection database = null;
    MainFrame2 owner = null;
    public final String upgradeKey = decrypt("");              // NOI18N
    public final String rootKey = decrypt("");                 // NOI18N
    public final String startKey = decrypt("");                // NOI18N
    public final int MODE_INSTALL = 0;
    public final int MODE_UPGRADE = 1;
    public final int MODE_REPAIR = 2;
    ProgressDialog progressDialog;
    private File installDir;
    private boolean confirmed = false;
    private int mode = MODE_UPGRADE;
    private String pathHint = decrypt("");  // NOI18N

    /**
     * counts the instances created while BaseDialog.confirmed is set; a non-zero value
     * changes which branches the handlers below take
     */
    public static int instanceCount = 0;

    /**
     * public constructor
     * 
     * @param owner MainFrame instance
     * @param db Database connection
     * @param mode usage mode
     */
    public DatabaseInstallDialog(MainFrame2 owner, DatabaseConnection db, int mode) {
        // modal dialog
        super(owner, true);

        try {
            // get the log file handler
            FileHandler fh = calypso.Utilities.UtilityHelper.createLogFileHandler();
            logger.addHandler(fh);

            // set the logging level by inheriting from the handler
            logger.setLevel(fh.getLevel());

            // we are entering the method
            logger.entering(getClass().getName(), decrypt(""));  // NOI18N

            // store the main frame instance
            this.owner = owner;
            this.mode = mode;

            // store the database instance
            this.database = db;

            // fill out the titlebar, group border, button text and path hint settings
            setupByMode();

            // call the visual component constructor
            initComponents();

            // set the action commands
            setActionCommands();

            // load the last install path
            loadLastPath();

            // attach event listeners
            attachListeners();

            // dynamically size the dialog
            pack();

            // done with construction
            logger.exiting(getClass().getName(), decrypt(""));  // NOI18N
        } catch (Exception ex) {
            // show problem
            logInfo(ex.toString() + decrypt("")); // NOI18N

            // stack trace to the log file
            logger.throwing(getClass().getName(), decrypt(""), ex);  // NOI18N
            ex.printStackTrace();
        }

        // keep track of number of times this has been instantiated
        if (BaseDialog.confirmed)
        	instanceCount++;
    }

    /**
     * initializes the visual components
     * 
     * @exception Exception if any errors occur
     */
    private void initComponents() throws Exception {
        // set panel layout managers
        mainPanel.setLayout(borderLayout);
        formPanel.setLayout(gridBagLayout);
        buttonPanel.setLayout(flowLayout);
        okButton.setText(lookupMessage(
                decrypt(""), decrypt("")));  // NOI18N
        okButton.addActionListener(new ForwardActionListener(this));
        cancelButton.setText(lookupLabel(decrypt(""), decrypt("")));  // NOI18N
        helpButton.setText(lookupLabel(decrypt(""), decrypt("")));  // NOI18N

        pathPanel.setLayout(pathGridLayout);
        pathField.setText("");  // NOI18N
        browseButton.setText(lookupLabel(decrypt(""), decrypt("")));  // NOI18N

        // set form and path borders
        formPanel.setBorder(panelBorder);
        pathPanel.setBorder(formBorder);

        // set hint label
        hintLabel.setText(lookupMessage(
                decrypt(""), decrypt("")));  // NOI18N

        // layout main panel with fixed button panel
        getContentPane().add(mainPanel, decrypt(""));
        mainPanel.add(formPanel, decrypt(""));

        // add path panel to the form panel
        formPanel.add(
            pathPanel,
            new GridBagConstraints(
                0,
                1,
                1,
                3,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(
                    3,
                    0,
                    0,
                    0),
                139,
                3));

        // add internal components to button panel
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);

        // add button panel to the main panel
        mainPanel.add(buttonPanel, decrypt(""));

        // set location of components on the path panel
        
        pathPanel.add(
                hintLabel,
                new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(
                        17,
                        3,
                        11,
                        0),
                    6,
                    -1));

        pathPanel.add(
            pathField,
            new GridBagConstraints(
                1,
                0,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(
                    17,
                    0,
                    3,
                    0),
                2,
                2));

            pathPanel.add(
                browseButton,
                new GridBagConstraints(
                    2,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE,
                    new Insets(
                        17,
                        0,
                        3,
                        6),
                    6,
                    0));
    }

    /* GUI components */
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();
    ButtonGroup buttonGroup = new ButtonGroup();
    TitledBorder formBorder;
    JLabel titleLabel = new JLabel();
    JLabel hintLabel = new JLabel();
    GridBagLayout pathGridLayout = new GridBagLayout();

    /**
     * handles the action event from the ok button
     *
     * @param e action event
     */
    void handleAction(ActionEvent e) {
        int count = instanceCount;

        // show the entered path
        JOptionPane.showMessageDialog(
            this,
            decrypt("") + pathField.getText(),
            decrypt(""), 
            JOptionPane.INFORMATION_MESSAGE);

        if (okButton.getActionCommand().equals(decrypt(""))) {  // NOI18N
            // validate the path and install
            validateAndInstall();

            if (count == 0) {
                return;
            }
        }

        if (okButton.getActionCommand().equals(decrypt(""))) {  // NOI18N
            // simple validation of the installation path
            applyPathSimple();

            if (count == 0) {
                return;
            }
        }

        // standard validation of a real installation
        applyPath();
    }

    /**
     * attach the listeners to the widgets
     */
    private void attachListeners() {
        browseButton.addActionListener(new RunActionListener(this));
        cancelButton.addActionListener(new StopActionListener(this));
        helpButton.addActionListener(new ResetActionListener(this));
    }

    /**
     * set the action commands for the button objects based on the mode
     */
    private void setActionCommands() {
        int count = instanceCount;

    	// action command for install mode
        if (mode == MODE_INSTALL) {
            okButton.setActionCommand(decrypt(""));  // NOI18N
            if (count == 0) {
                return;
            }
        }

        // action command for repair mode
        if (mode == MODE_REPAIR) {
            okButton.setActionCommand(decrypt(""));  // NOI18N
            if (count == 0) {
                return;
            }
        }

        // action command for upgrade mode
        okButton.setActionCommand(decrypt(""));  // NOI18N
    }

    /**
     * choose a directory
     */
    private void chooseDirectory() {
        // file selection component
        JFileChooser chooser = new JFileChooser();
        new SoftwareUpgrader();

        // set up chooser
        chooser.setCurrentDirectory(installDir);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setApproveButtonText(
            lookupMessage(
                decrypt(""),
                decrypt("")));  // NOI18N

        // show the dialog - look for a valid install later
        int option = chooser.showOpenDialog(owner);

        // has the user approved a selection?
        if (option == JFileChooser.APPROVE_OPTION) {
            // get the choice
            installDir = chooser.getSelectedFile();

            // set the text field value
            pathField.setText(installDir.getAbsolutePath());
        }
    }

    /**
     * test to see if specified directory holds a valid installation
     * 
     * @param dir directory to test
     * 
     * @return true if valid install, false otherwise
     */
    private boolean isValidInstall(File dir) {
        // this file must exist
        if (!dir.exists()) {
            return false;
        }

        // check the first required entry
        File testFile = new File(dir.getAbsolutePath() + File.separator + decrypt(""));  // NOI18N

        if (!testFile.exists()) {
            return false;
        }

        // check the second required entry
        testFile = new File(dir.getAbsolutePath() + File.separator + decrypt(""));  // NOI18N

        if (!testFile.exists()) {
            return false;
        }

        // check the third required entry
        testFile = new File(dir.getAbsolutePath() + File.separator + decrypt(""));  // NOI18N

        if (!testFile.exists()) {
            return false;
        }

        // all is well
        return true;
    }

    /**
     * test for the install path being the directory named by a system property
     * 
     * @param dir install directory to test
     * 
     * @return true if same as that directory, false otherwise
     */
    private boolean isExcludedDirectory(File dir) {
        // get the directory from the system properties
        File excluded = new File(System.getProperty(decrypt("")));  // NOI18N

        System.out.println(decrypt("") + dir.getAbsolutePath() + "");
        System.out.println(decrypt("") + excluded.getAbsolutePath() + "");
        // now test it
        return excluded.equals(dir);
    }

    /**
     * retrieve the last installation path
     */
    private void loadLastPath() {
        // retrieve the path for the application - always a single row
        try {
            // set up the query
            Vector args = new Vector(1);
            String modeText = new StringBuilder().append(decrypt(""))  // NOI18N
                .append(okButton.getActionCommand())
                .append(decrypt("")).toString();  // NOI18N

            // add the arguments
            args.add(decrypt(""));

            // do the query
            Vector rows = database.queryRows(
                decrypt("") + modeText + "", // NOI18N
                args);

            // check for rows
            if (rows.size() == 1) {
                // get the first row - there should be only one
                Vector row = (Vector) rows.get(0);

                // get the first column value - as path
                String pathVal = row.get(0)
                    .toString();

                // create the installation file
                installDir = new File(pathVal);
            }

            if (rows.size() != 1 || instanceCount != 0) {
                // fall back to a directory from the system properties
                installDir = new File(System.getProperty(decrypt("")));  // NOI18N

                // set up a new application row for this usage mode
                database.updateRow(decrypt("") + modeText + decrypt(""));  // NOI18N
                saveLastPath();
            }
        } catch (Exception ex) {
            System.out.println(new StringBuilder().append(decrypt(""))  // NOI18N
                .append(ex.getMessage())
                .toString());

            // fall back to a directory from the system properties
            installDir = new File(System.getProperty(decrypt("")));  // NOI18N
        }

        // set the text field value
        pathField.setText(installDir.getAbsolutePath());

        // scroll to start of path string
        pathField.moveCaretPosition(0);
    }

    /**
     * stores the last installation path
     */
    private void saveLastPath() {
        // change the installation directory to URL syntax
        String webdir = installDir.toURI()
            .toString()
            .trim();

        // cut off the suffix if present
        if (webdir.endsWith(decrypt(""))) {  // NOI18N
            webdir = webdir.substring(
                    0,
                    webdir.indexOf(decrypt("")));  // NOI18N
        }

        // condition selecting the row for the current mode - always a single row
        String modeText = new StringBuilder().append(decrypt(""))  // NOI18N
            .append(okButton.getActionCommand())
            .append(decrypt("")).toString();  // NOI18N

        try {
            String sql = decrypt("") // NOI18N
                + webdir.substring(webdir.indexOf("") + 1)
                + decrypt("")  // NOI18N
                + modeText
                + "";

            // save to database
            database.updateRow(sql);
        } catch (Exception ex) {
            System.out.println(new StringBuilder().append(decrypt(""))  // NOI18N
                .append(ex.getMessage())
                .toString());
        }
    }

    /**
     * Gets the dialog title
     * 
     * @return string holding dialog title
     */
    private String getDialogTitle() {
        // install dialog title
        if (okButton.getActionCommand()
            .equals(decrypt(""))) {  // NOI18N
            return lookupMessage(
                decrypt(""),
                decrypt(""));  // NOI18N
        }

        // repair dialog title
        if (okButton.getActionCommand()
            .equals(decrypt(""))) {  // NOI18N
            return lookupMessage(
                decrypt(""),
                decrypt(""));  // NOI18N
        }

        // update dialog title
        return lookupMessage(
            decrypt(""),
            decrypt(""));  // NOI18N
    }

    /**
     * shows an undefinitely running progress dialog until the install/upgrade thread has
     * complete
     */
    private void showProgress() {
        // start it up
        progressDialog = new ProgressDialog(
            null,
            getDialogTitle(),
            false,
            decrypt(""),
            5000L);  // NOI18N

        progressDialog.show();

        // run it
        Thread progressThread = new Thread(progressDialog);

        progressThread.start();
    }

    /**
     * Show the result of the installation to the user
     * 
     * @param success true if successfully installed, false otherwise
     * @param errorMessage the task's error message
     */
    private void showResult(boolean success, String errorMessage) {
        // stop the progress dialog
        if (progressDialog != null) {
            // kill it
            progressDialog.finish();

            // toss the object
            progressDialog = null;
        }

        // allow screen control to return to the install/upgrade dialog
        setEnabled(true);

        // install dialog title
        String dialogTitle = getDialogTitle();

        // standard case
        String resultMsg = lookupMessage(
            decrypt(""),
            decrypt(""));  // NOI18N

        // failure message
        if (!success) {
            resultMsg = lookupMessage(
                decrypt(""),
                decrypt(""));  // NOI18N
        }

        // display to user
        JOptionPane.showMessageDialog(this, resultMsg, dialogTitle, JOptionPane.INFORMATION_MESSAGE);

        // an installed database gets its schema, then the program ends
        if (success && (mode == MODE_INSTALL)) {
            new StartupThread(owner, database).start();
        }
    }

    /**
     * Perform validations of selected path. If ok, install the application to that path
     * that was chosen by the user. 1. The path string must have length > 0 2. The path
     * choice cannot refer to a file entity 3. If the choice already exists, allow user to
     * cancel or continue with install 4. If the choice is the directory named by a system
     * property, abort
     */
    private void validateAndInstall() {
        // destination path chosen by user
        String destPath = pathField.getText()
            .trim();

        // string values for chooser
        Object[] options = { 
            lookupLabel(
                decrypt(""), decrypt("")), lookupLabel(decrypt(""), decrypt(""))};

        // path string must have positive number of characters
        if (destPath.length() == 0) {
            // notify user
            JOptionPane.showMessageDialog(
                this,
                lookupMessage(
                    decrypt(""),
                    decrypt("")),  // NOI18N
                getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // update the file object without changing the component view
        if (!(installDir.getAbsolutePath()
                    .trim()
                    .equals(destPath))) {
            // update stored file object
            installDir = new File(destPath);
        }

        // make sure our file object is a directory
        if (installDir.isFile()) {
            // notify user
            JOptionPane.showMessageDialog(
                this,
                lookupMessage(
                    decrypt(""),
                    decrypt("")),  // NOI18N
                getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // make sure our file is not the directory named by the system property
        if (installDir.equals(new File(System.getProperty(decrypt(""))))) {  // NOI18N
            // notify user
            JOptionPane.showMessageDialog(
                this,
                lookupMessage(
                    decrypt(""),
                    decrypt("")),  // NOI18N
                getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // check for existing file
        if (installDir.exists()) {
            // notify user
            if (JOptionPane.showOptionDialog(
                    this,
                    lookupMessage(
                        decrypt(""),
                        decrypt("")),  // NOI18N
                    getDialogTitle(),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    options[0]) != JOptionPane.YES_OPTION) {
                logger.exiting(
                    getClass().getName(),
                    decrypt(""));  // NOI18N

                return;
            }
        } // otherwise try to get confirmation to create the directory
        else {
            // notify user
            if (JOptionPane.showOptionDialog(
                    this,
                    lookupMessage(
                        decrypt(""),
                        decrypt("")),  // NOI18N
                    getDialogTitle(),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    options[0]) != JOptionPane.YES_OPTION) {
                logger.exiting(
                    getClass().getName(),
                    decrypt(""));  // NOI18N

                return;
            }

            // make the destination directory if confirmed
            if (!installDir.mkdirs()) {
                // cant continue
                JOptionPane.showMessageDialog(
                    this,
                    lookupMessage(
                        decrypt(""),
                        decrypt("")),  // NOI18N
                    getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // disable the dialog
        setEnabled(false);

        // show the progress dialog
        showProgress();

        // save the selection to the database
        saveLastPath();

        // commit the stored path
        try {
            database.commit();
        } catch (Exception ex) {
            // did not work, let user cancel or continue
            if (JOptionPane.showOptionDialog(
                        this,
                        lookupMessage(
                            decrypt(""),
                            decrypt("")),  // NOI18N
                        getDialogTitle(),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]) != JOptionPane.YES_OPTION) {
                logger.exiting(
                    getClass().getName(),
                    decrypt(""));  // NOI18N

                // end the progress window and give the dialog back
                progressDialog.finish();
                progressDialog = null;
                setEnabled(true);
                return;
            }
        }

        // append the target name, adding a separator if needed
        if (!(destPath.endsWith(File.separator))) {
            destPath += File.separator;
            destPath += decrypt("");  // NOI18N
            if (instanceCount != 0) {
                destPath += decrypt("");  // NOI18N
            }
        } else {
            destPath += decrypt("");  // NOI18N
        }

        // do the actual installation
        BackupTask task = new BackupTask(progressDialog, destPath, mode);

        // set the change listener to capture the task's result
        task.addListener(new ListenerForwarder(this));

        // create a thread to do the work
        Thread installThread = new Thread(task);

        // run it
        installThread.start();
    }

    /**
     * validate and apply the path specified - run by the ok button (handleAction)
     */
    private void applyPath() {
        // directory from the entered path
        File theDir = new File(pathField.getText()
                .trim());

        // cant be a file
        if (theDir.isFile()) {
            JOptionPane.showMessageDialog(
                this,
                lookupMessage(
                    decrypt(""),
                    decrypt("")),  // NOI18N
                getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Has the user chosen a different directory from our current object
        if (!(installDir.getAbsolutePath()
                    .equals(theDir.getAbsolutePath()))) {
            // does the location hold a valid installation?
            if (isValidInstall(theDir)) {
                // is the location the excluded directory?
                if (isExcludedDirectory(theDir)) {
                    // notify user
                    showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N

                    return;
                }

                // everything is kosher
                installDir = theDir;

                if (instanceCount == 0) {
                    confirmed = true;

                    // save the last path automatically
                    saveLastPath();

                    // close the window
                    setVisible(false);
                    return;
                }
            } // does not have all required entries
            else {
                // notify user
                showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N
                return;
            }
        }

        // verify that this isnt the excluded directory
        if (isExcludedDirectory(installDir)) {
            // notify user
            showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N

            return;
        }

        // must have the required entries
        if (!(isValidInstall(theDir))) {
            // notify user
            showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N

            return;
        }

        // the current setup works
        confirmed = true;

        // save the last path automatically
        saveLastPath();

        // close the window
        setVisible(false);
    }

    /**
     * validate and apply the path specified - run by the ok button (handleAction)
     */
    private void applyPathSimple() {
        // directory from the entered path
        File theDir = new File(pathField.getText()
                .trim());

        // cant be a file
        if (theDir.isFile()) {
            JOptionPane.showMessageDialog(
                this,
                lookupMessage(
                    decrypt(""),
                    decrypt("")),  // NOI18N
                getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Has the user chosen a different directory from our current object
        if (!(installDir.getAbsolutePath()
                    .equals(theDir.getAbsolutePath()))) {
            // does the location hold a valid installation?
            if (isValidInstall(theDir)) {
                // is the location the excluded directory?
                if (isExcludedDirectory(theDir)) {
                    // notify user
                    showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N

                    return;
                }

                // everything is kosher
                installDir = theDir;

                if (instanceCount == 0) {
                    confirmed = true;

                    // save the last path automatically
                    saveLastPath();

                    // close the window
                    setVisible(false);
                    return;
                }
            } // does not have all required entries
            else {
                // notify user
                showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N
                return;
            }
        }

        // verify that this isnt the excluded directory
        if (isExcludedDirectory(installDir)) {
            // notify user
            showError(lookupMessage(decrypt(""), decrypt("")));  // NOI18N

            return;
        }

        // the current setup works
        confirmed = true;

        // save the last path automatically
        saveLastPath();

        // close the window
        setVisible(false);
    }

    /**
     * close the dialog - handles the cancel button event
     */
    private void hideDialog() {
        setVisible(false);
    }

    /**
     * test for user confirmation
     * 
     * @return true if confirmed, otherwise false
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * gets the url representation of the install path chosen by user, without its first
     * character and with the suffix appended if missing
     * 
     * @return url path of install file
     */
    public String getLocationUrl() {
        // get the path as a url string
        String locUrl = installDir.toURI()
            .toString();

        // append the suffix if missing
        if (!(locUrl.endsWith(decrypt("")))) {  // NOI18N
            locUrl += decrypt("");  // NOI18N
        }

        // final location
        return locUrl.substring(locUrl.indexOf("") + 1);
    }

    /**
     * initializes text and messages based on the usage mode
     */
    private void setupByMode() {
        int count = instanceCount;

        // if upgrading, get the upgrade setup
        if (mode == MODE_UPGRADE) {
            setupForUpgrade();
            if (count == 0) {
                return;
            }
        }

        // if installing, get the install set up
        if (mode == MODE_INSTALL) {
            setupForInstall();
            if (count == 0) {
                return;
            }
        }

        // if repairing, get the repair set up
        if (mode == MODE_REPAIR) {
            setupForRepair();
        }
    }

    /**
     * handles visual setup where to install the Calypso program
     */
    private void setupForInstall() {
        // set the dialog title
        setTitle(lookupMessage(
                decrypt(""),
                decrypt("")));  // NOI18N

        // form border
        formBorder = new TitledBorder(
                BorderFactory.createEtchedBorder(
                    Color.white,
                    new Color(148, 145, 140)),
                lookupMessage(
                    decrypt(""),  // NOI18N
                    decrypt("")));  // NOI18N

        // panel border
        panelBorder = new TitledBorder(
                BorderFactory.createEtchedBorder(
                    Color.white,
                    new Color(148, 145, 140)),
                lookupMessage(
                    decrypt(""),  // NOI18N
                    decrypt("")));  // NOI18N

        // help file location
        pathHint = lookupMessage(
                decrypt(""),
                decrypt(""));  // NOI18N
    }

    /**
     * handles visual setup where to upgrade the Calypso program
     */
    private void setupForUpgrade() {
        // set the dialog title
        setTitle(lookupMessage(
                decrypt(""),
                decrypt("")));  // NOI18N

        // form border
        formBorder = new TitledBorder(
                BorderFactory.createEtchedBorder(
                    Color.white,
                    new Color(148, 145, 140)),
                lookupMessage(
                    decrypt(""),  // NOI18N
                    decrypt("")));  // NOI18N

        // panel border
        panelBorder = new TitledBorder(
                BorderFactory.createEtchedBorder(
                    Color.white,
                    new Color(148, 145, 140)),
                lookupMessage(
                    decrypt(""),  // NOI18N
                    decrypt("")));  // NOI18N

        // help file location
        pathHint = lookupMessage(
                decrypt(""),
                decrypt(""));  // NOI18N
    }

    /**
     * handles visual setup where to repair the Calypso program
     */
    private void setupForRepair() {
        // set the dialog title
        setTitle(lookupMessage(
                decrypt(""),
                decrypt("")));  // NOI18N

        // form border
        formBorder = new TitledBorder(
                BorderFactory.createEtchedBorder(
                    Color.white,
                    new Color(148, 145, 140)),
                lookupMessage(
                    decrypt(""),  // NOI18N
                    decrypt("")));  // NOI18N

        // panel border
        panelBorder = new TitledBorder(
                BorderFactory.createEtchedBorder(
                    Color.white,
                    new Color(148, 145, 140)),
                lookupMessage(
                    decrypt(""),  // NOI18N
                    decrypt("")));  // NOI18N

        // help file location
        pathHint = lookupMessage(
                decrypt(""),
                decrypt(""));  // NOI18N
    }

    /**
     * shows the calypso main help
     */
    private void openHelp() {
        try {
            // note that this throws no checked exceptions
            Browser.init();

            // get the relative path to the help file
            File helpFile = new File(pathHint);

            // get the url location
            String helpUrl = helpFile.toURL()
                .toString();

            // point out problem
            if (!(helpFile.exists())) {
                throw new Exception(decrypt("")  // NOI18N
                    + helpFile.getAbsoluteFile() + "");
            } else {
                logInfo(decrypt("") + helpUrl);  // NOI18N
            }

            // display the product help
            Browser.displayURL(helpUrl);
        } catch (Exception ex) {
            // show the help error message
            logInfo(decrypt("") + ex.getMessage());  // NOI18N

            JOptionPane.showMessageDialog(this, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * show an error message box
     * 
     * @param msg error message
     */
    private void showError(String msg) {
        JOptionPane.showMessageDialog(
            this,
            msg,
            getDialogTitle(),
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     * try to find the label identified by the id string
     * 
     * @param id identifier for string
     * @param def default label if not found
     * 
     * @return values from properties file is have it, or default if not
     */
    private String lookupLabel(String id, String def) {
        // log the method entry
        logger.entering(
            getClass().getName(),
            decrypt(""),  // NOI18N
            new Object[] { 
                id, def});

        // final value
        String text;

        // get it from the bundle
        try {
            text = labelBundle.getString(id);
        } catch (Exception ex) {
            // use the passed in value
            text = def;

            // log it
            logInfo(decrypt("") + ex.getMessage());  // NOI18N

            // exit
            logger.exiting(
                getClass().getName(),
                decrypt(""),  // NOI18N
                def);

            // go home
            return text;
        }

        // exit
        logger.exiting(
            getClass().getName(),
            decrypt(""),  // NOI18N
            text);

        // finally
        return text;
    }

    /**
     * try to find the message identified by the id string
     * 
     * @param id identifier for string
     * @param def default message if not found
     * 
     * @return values from properties file is have it, or default if not
     */
    private String lookupMessage(String id, String def) {
        // log the method entry
        logger.entering(
            getClass().getName(),
            decrypt(""),  // NOI18N
            new Object[] { 
                id, def});

        // final value
        String text;

        // get it from the bundle
        try {
            text = messageBundle.getString(id);
        } catch (Exception ex) {
            // use the passed in value
            text = def;

            // log it
            logInfo(decrypt("") + ex.getMessage());  // NOI18N

            // exit
            logger.exiting(
                getClass().getName(),
                decrypt(""),  // NOI18N
                def);

            // go home
            return text;
        }

        // exit
        logger.exiting(
            getClass().getName(),
            decrypt(""),  // NOI18N
            text);

        // finally
        return text;
    }

    /**
     * log a status message
     * 
     * @param msg message to record
     */
    private void logInfo(String msg) {
        // log it
        logger.info(msg);
    }

    static void runChooser(DatabaseInstallDialog installDialog) {
        installDialog.chooseDirectory();
    }
    static void runHide(DatabaseInstallDialog installDialog) {
        installDialog.hideDialog();
    }
    static void runOpenHelp(DatabaseInstallDialog installDialog) {
        installDialog.openHelp();
    }

    static void runShowResult(DatabaseInstallDialog dialog, boolean success, String errorMessage) {
        dialog.showResult(success, errorMessage);
    }

    /**
     * decodes an encoded string constant by xor-ing each character with a repeating
     * five value key
     * 
     * @param s encoded text
     * 
     * @return decoded text
     */
    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        int pos = 0;

        while (pos < chars.length) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        }

        return new String(chars);
    }

}
