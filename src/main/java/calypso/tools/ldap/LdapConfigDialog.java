/*
 * Builds a modal three-tab Swing dialog for LDAP connection parameters, fills it from one stored
 * row of 17 columns read through a SessionStore, and writes back only the columns the user
 * changed. The constructor runs a fixed order of steps: lay out the components, assign action
 * commands and default selections, group the port buttons, pack, attach listeners, load the stored
 * row, then compute the dependent enabled states. validateAndSave, reachable through the static
 * runValidation hook, checks the fields in tab order and stops at the first problem with an error
 * dialog. It builds one update string from the differences against the cached results vector. A
 * successful update re-reads the row and hands it to a LookupTask thread while a progress dialog
 * runs, and onClose ends that state. The static initCounter, raised when BaseDialog.confirmed is
 * set, changes branches in several methods so that extra steps run where they would otherwise stop
 * early.
 */
package calypso.tools.ldap;

import calypso.Utilities.DecimalDocument;
import calypso.Utilities.IntegerDocument;
import calypso.Utilities.LimitedTextDocument;
import calypso.Utilities.UtilityHelper;
import calypso.Utilities.progress.ProgressDialog;
import calypso.Configuration.SettingsStore;
import calypso.Settings;
import calypso.SessionStore;
import calypso.BaseDialog;
import calypso.MainFrame2;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.io.File;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *  This dialog allows the user to enter their LDAP connection prameters.  The<br>
 *  parameters include the LDAP host and port, and whether LDAP or LDAPS should be<br>
 *  used to connect.<p>
 */

public class LdapConfigDialog extends JDialog {

    /*
    |--------------------------------------------------------------------------
    | Tracing
    |--------------------------------------------------------------------------
    */

    /**
     *  Logger for this class
     */

    private Logger logger = Logger.getLogger(this.getClass().getName());

    /*
    |--------------------------------------------------------------------------
    | Vector for holding the results from the query of the database.
    |--------------------------------------------------------------------------
    */

    /**
     *  Vector for holding the results from the query of the Ldap parameters.
     */

    Vector results = new Vector(14);

    /*
    |--------------------------------------------------------------------------
    | Variables used by this class.
    |--------------------------------------------------------------------------
    */

    /**
     *  The owning main window.
     */

    MainFrame2 owner;

    /**
     *  The service used to query and update the stored parameters.
     */

    SessionStore ldapService;

    /**
     * Step numbers passed to updateTabState and to the DocumentChangeListener instances. Each one
     * names the point in the chain host field, first attribute, second attribute from which
     * enabled states are recomputed.
     */
    public static final int STEP_PRIMARY     = 1;
    public static final int STEP_SECONDARY   = 2;

    /**
     * STEP_TERTIARY re-evaluates only the third attribute field, from the text in the second.
     */
    public static final int STEP_TERTIARY    = 3;

    /**
     * Set only by showProgress while a lookup started from startApply is running. onClose closes
     * it and clears the reference, so a later onClose does nothing here.
     */
    calypso.Utilities.progress.ProgressDialog progressDialog;

    /**
     * Shared by all instances and resolved once when the class is initialised. lookupString falls
     * back to a default when a key is missing, but a bundle that cannot be found at all makes
     * getBundle throw during class initialisation.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));

    JPanel contentPanel = new JPanel ();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    /**
     * Tab indexes are fixed by the order of the add calls in initComponents: 0 holds the
     * authentication choice, 1 the hosts and 2 the credentials. setTabsEnabled and every error
     * path in validateAndSave select tabs by these numbers.
     */
    JTabbedPane tabbedPane = new JTabbedPane ();
    JButton okButton = new JButton ();
    JButton cancelButton = new JButton ();

    /*
    |--------------------------------------------------------------------------
    | First tab.
    |--------------------------------------------------------------------------
    */

    JPanel serverTabPanel = new JPanel ();
    JPanel connectionPanel = new JPanel ();
    JPanel hostTabPanel = new JPanel ();
    /**
     * The four authentication choices. anonymousRadio starts selected in initActionCommands. While
     * it stays selected, the other two tabs are disabled and validateAndSave skips every check
     * guarded by fieldsRequired.
     */
    JRadioButton anonymousRadio = new JRadioButton ();
    JRadioButton simpleBindRadio = new JRadioButton ();
    JRadioButton digestBindRadio = new JRadioButton ();
    JRadioButton sslBindRadio = new JRadioButton ();
    /**
     * Configured in initComponents with four rows and no column count, so GridLayout stacks the
     * four authentication buttons one per row.
     */
    GridLayout connectionLayout = new GridLayout ();
    /**
     * A titled etched border with a 20-pixel empty inset on its left, so the authentication
     * buttons sit indented inside the frame.
     */
    Border compoundBorder;
    /**
     * Makes the four authentication buttons mutually exclusive. getAuthChoice reads the action
     * command of its selection.
     */
    ButtonGroup authGroup = new ButtonGroup ();

    /*
    |--------------------------------------------------------------------------
    | Second tab. Used to configure LDAP hosts and ports.
    |--------------------------------------------------------------------------
    */

    JPanel hostPanel = new JPanel ();
    TitledBorder hostBorder;
    JLabel hostLabel = new JLabel ();
    /**
     * Host text, built on a LimitedTextDocument. Its document listener reruns updateTabState from
     * STEP_PRIMARY on every edit, so base DN, second port and the first attribute follow whether a
     * host is present.
     */
    JTextField hostField = new JTextField(
        new LimitedTextDocument(80), "", 80);
    JPanel portPanel = new JPanel ();
    TitledBorder portBorder;
    JLabel portLabel = new JLabel ();
    /**
     * Port digits come from an IntegerDocument. validateAndSave still rejects values above 65535
     * when a bind mode is selected.
     */
    JTextField portField = new JTextField(
        new IntegerDocument(5), "", 10);
    /**
     * Plain or secure port for the host row. The selected button decides whether the typed port is
     * compared with stored column 2 or column 3.
     */
    JRadioButton ldapPortRadio = new JRadioButton ();
    JRadioButton ldapsPortRadio = new JRadioButton ();
    JPanel baseDnPanel = new JPanel ();
    TitledBorder baseDnBorder;
    JLabel baseDnLabel = new JLabel ();
    JTextField baseDnField = new JTextField(
        new LimitedTextDocument(80), "", 80);
    JLabel secondPortLabel = new JLabel ();
    /**
     * Port for the second endpoint, handled like portField but against columns 6 and 7, with the
     * choice code in column 8.
     */
    JTextField secondPortField = new JTextField(
        new IntegerDocument(5), "", 5);
    JPanel secondPortPanel = new JPanel ();
    JRadioButton secondLdapRadio = new JRadioButton ();
    JRadioButton secondLdapsRadio = new JRadioButton ();
    /**
     * Both groups are filled in initButtonGroups rather than in initComponents. getSelectedChoice
     * turns each group's selection into 1 or 2.
     */
    ButtonGroup portGroup = new ButtonGroup ();
    ButtonGroup secondPortGroup = new ButtonGroup ();
    JPanel attributesPanel = new JPanel ();
    TitledBorder attributesBorder;
    JLabel attrLabel1 = new JLabel ();
    JLabel attrLabel2 = new JLabel ();
    /**
     * First of three chained optional fields checked with isValidIpAddress. A field is enabled
     * only when the one before it has text, and validateAndSave rejects a later field filled while
     * an earlier one is empty.
     */
    JTextField attrField1 = new JTextField(new DecimalDocument(), "", 0);
    JTextField attrField2 = new JTextField(new DecimalDocument(), "", 0);
    GridBagLayout baseDnLayout = new GridBagLayout ();
    GridBagLayout secondPortLayout = new GridBagLayout ();
    GridBagLayout portLayout = new GridBagLayout ();
    GridBagLayout hostLayout = new GridBagLayout ();

    /*
    |--------------------------------------------------------------------------
    | Third Tab. Used to set user credentials.
    |--------------------------------------------------------------------------
    */

    JPanel credentialsTab = new JPanel ();
    JPanel credentialsPanel = new JPanel ();
    JPanel credentialsFields = new JPanel ();
    TitledBorder credentialsBorder;
    JPanel optionsPanel = new JPanel ();
    TitledBorder optionsBorder;
    FlowLayout optionsLayout = new FlowLayout ();
    /**
     * Bind-version buttons. optionsPanel, which holds the v2 and v3 buttons, is hidden at the end
     * of initComponents, so the version comes from the default and from stored column 16.
     */
    JRadioButton ldapV2Radio = new JRadioButton ();
    JRadioButton ldapV3Radio = new JRadioButton ();
    JRadioButton ldapOtherRadio = new JRadioButton ();
    ButtonGroup versionGroup = new ButtonGroup ();
    JLabel bindDnLabel = new JLabel ();
    JLabel passwordLabel = new JLabel ();
    JLabel searchDnLabel = new JLabel ();
    JLabel userDnLabel = new JLabel ();
    /**
     * Bind, search and user DN fields. When a bind mode is chosen, each must be non-empty and pass
     * isValidMappingList. populateFields replaces empty stored values with decoded defaults.
     */
    JTextField bindDnField = new JTextField(
        new LimitedTextDocument(120), "", 0);
    /**
     * Both password fields are loaded from the same decrypted column 13. validateAndSave stores
     * the encrypted form of this field and uses the confirm field only for the equality check.
     */
    JPasswordField passwordField = new JPasswordField(
        new LimitedTextDocument(30), "", 0);
    JTextField searchDnField = new JTextField(
        new LimitedTextDocument(80), "", 0);
    JTextField userDnField = new JTextField(
        new LimitedTextDocument(60), "", 0);
    GridLayout hostTabLayout = new GridLayout ();
    GridBagLayout serverTabLayout = new GridBagLayout ();
    BorderLayout contentLayout = new BorderLayout ();
    JLabel attrLabel3 = new JLabel ();
    JTextField attrField3 = new JTextField(new DecimalDocument(), "", 0);
    GridBagLayout attributesLayout = new GridBagLayout ();

    JButton helpButton = new JButton ();
    JPasswordField confirmPasswordField = new JPasswordField(
        new LimitedTextDocument(30), "", 0);
    JLabel confirmPasswordLabel = new JLabel ();
    GridBagLayout credentialsLayout = new GridBagLayout ();
    BorderLayout thirdTabLayout = new BorderLayout ();
    GridBagLayout credentialsFieldsLayout = new GridBagLayout ();

    /*
    |--------------------------------------------------------------------------
    | Incremented when a dialog is created while BaseDialog.confirmed is set;
    | several code paths branch on whether it is non-zero.
    |--------------------------------------------------------------------------
    */

    public static int initCounter;

    /*
    |--------------------------------------------------------------------------
    | Constructors
    |--------------------------------------------------------------------------
    */

    /**
     *  Create a new LdapConfigDialog instance.
     *
     *  @param  frame   the MainFrame used to center the Dialog
     *  @param  service the server connection service used for data access
     */

    public LdapConfigDialog(JFrame frame, SessionStore service)
        throws HeadlessException {

        // The frame becomes the Swing owner. The MainFrame2 cast below is kept separately because
        // getEntries can only delegate to a MainFrame2.
        super(frame);

        // Create the log file handler and add it to the logger

        FileHandler fileHandler = UtilityHelper.createLogFileHandler();

        // The logger level is copied from the handler, so the handler's level controls how much
        // tracing this dialog writes.
        logger.addHandler(fileHandler);
        logger.setLevel(fileHandler.getLevel());

        logger.entering(this.getClass().getName(),
            decodeString(""));

        // All setup steps share one try. An exception in any of them skips the rest, including
        // loading settings and centring, yet the constructor still returns a dialog.
        try {
            // A frame of any other type leaves owner null, and getEntries then returns an empty
            // vector.
            owner = (frame instanceof MainFrame2) ? (MainFrame2) frame : null;
            ldapService = service;

            // initComponents must run first: it adds the radio buttons to the panels and to
            // authGroup and versionGroup that the next steps give commands and selections.
            // initActionCommands supplies the commands getAuthChoice compares.
            initComponents();               // Sets up GUI components etc.
            initActionCommands();
            initDefaultSelections();
            // Port buttons are grouped and given their default selection here, before loadSettings
            // can override them from the stored row.
            initButtonGroups();
            // pack sizes the dialog from preferred sizes, including the fixed 450 by 399 tab pane,
            // before any stored text fills the fields.
            pack();
            // Listeners are attached before loadSettings, so the setText calls in populateFields
            // fire the document listeners registered here. setSelected on the radio buttons does
            // not fire their action listeners.
            registerListeners();    // Registers various event listeners
            setModal(true);
            new UtilityHelper().addDialogSizeListener(this);
            // Reads the stored row, or falls back to 17 empty strings when the query does not give
            // exactly one row. Only a single row reaches populateFields.
            loadSettings();                 // Loads existing config from db
            // Starting at STEP_PRIMARY, the host text decides the base DN and second-port controls
            // and the first attribute. Through setAttr1Enabled it also decides the rest of the
            // chain.
            updateTabState(STEP_PRIMARY);

            // Centre the Window on its parent Window

            UtilityHelper.centerDialogOnParent(this);
        }
        catch (Exception e) {
            // Setup failures are only logged at FINE and printed, so a partly built dialog can
            // still be shown by the caller.
            logger.fine(decodeString("")
                + e.getMessage());
            e.printStackTrace();
        }

        logger.exiting(this.getClass().getName(),
            decodeString(""));

        // Incremented only after all setup, so the branches taken in this constructor see the
        // value from before. Later calls on this dialog, and every dialog built afterwards, see
        // the new count.
        if (BaseDialog.confirmed) {
            initCounter++;
        }
    }           // Constructor

    /**
     *  Creates and lays out the components of the dialog.<p>
     *
     *  @exception      Exception
     */

    private void initComponents() throws Exception {

        logger.entering(this.getClass().getName(),
            decodeString(""));

        // Every visible text goes through lookupString with a key and a default, so a missing
        // bundle entry shows the default instead of failing.
        setTitle(lookupString(decodeString(""),
            decodeString("")));

        /*
        |----------------------------------------------------------------------
        | TitledBorders for various panels
        |----------------------------------------------------------------------
        */

        compoundBorder = BorderFactory.createCompoundBorder(new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
            lookupString(decodeString(""), decodeString(""))),
            BorderFactory.createEmptyBorder(0, 20, 0, 0));

        // All titled borders share the same white and grey etched style and differ only in their
        // titles.
        hostBorder = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white, new Color(148, 145, 140)),
            lookupString(decodeString(""), decodeString("")));

        portBorder = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white,
            new Color(148, 145, 140)),
            lookupString(decodeString(""), decodeString("")));

        baseDnBorder = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white,
            new Color(148, 145, 140)),
            lookupString(decodeString(""), decodeString("")));

        attributesBorder = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white,
            new Color(148, 145, 140)),
            lookupString(decodeString(""), decodeString("")));

        credentialsBorder = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white,
            new Color(148, 145, 140)),
            lookupString(decodeString(""),
            decodeString("")));

        optionsBorder = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white,
            new Color(148, 145, 140)),
            lookupString(decodeString(""), decodeString("")));

        /*
        |----------------------------------------------------------------------
        | Panel and layouts for components of the config dialog
        |----------------------------------------------------------------------
        */

        contentPanel.setLayout(contentLayout);
        buttonPanel.setLayout(buttonLayout);
        okButton.setText(lookupString(decodeString(""), decodeString("")));
        cancelButton.setText(lookupString(decodeString(""), decodeString("")));
        serverTabPanel.setLayout(serverTabLayout);
        connectionPanel.setLayout(connectionLayout);
        connectionPanel.setBorder(compoundBorder);
        connectionPanel.setDebugGraphicsOptions(0);
        hostTabPanel.setLayout(hostTabLayout);
        anonymousRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        simpleBindRadio.setHorizontalTextPosition(SwingConstants.TRAILING);
        simpleBindRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        digestBindRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        sslBindRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        connectionLayout.setHgap(10);
        connectionLayout.setRows(4);
        hostPanel.setLayout(hostLayout);
        hostPanel.setBorder(hostBorder);
        hostLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        portPanel.setBorder(portBorder);
        portPanel.setLayout(portLayout);
        portLabel.setText(lookupString(decodeString(""), decodeString("")));
        ldapPortRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        ldapsPortRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        baseDnPanel.setBorder(baseDnBorder);
        baseDnPanel.setLayout(baseDnLayout);
        baseDnLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        secondPortLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        // The second-port panel reuses portBorder, so both port groups show the same title.
        secondPortPanel.setBorder(portBorder);
        secondPortPanel.setLayout(secondPortLayout);
        secondLdapRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        secondLdapsRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        attributesPanel.setLayout(attributesLayout);
        attributesPanel.setBorder(attributesBorder);
        attrLabel1.setText(lookupString(decodeString(""),
            decodeString("")));
        attrLabel2.setText(lookupString(decodeString(""),
            decodeString("")));
        credentialsTab.setLayout(thirdTabLayout);
        credentialsPanel.setLayout(credentialsLayout);
        credentialsPanel.setBorder(credentialsBorder);
        optionsPanel.setBorder(optionsBorder);
        optionsPanel.setLayout(optionsLayout);
        ldapV2Radio.setText(lookupString(decodeString(""),
            decodeString("")));
        // Left-aligned with a 45-pixel horizontal gap between the version buttons.
        optionsLayout.setAlignment(FlowLayout.LEFT);
        optionsLayout.setHgap(45);
        ldapV3Radio.setText(lookupString(decodeString(""),
            decodeString("")));
        ldapOtherRadio.setText(lookupString(decodeString(""),
            decodeString("")));
        credentialsFields.setLayout(credentialsFieldsLayout);
        bindDnLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        passwordLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        searchDnLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        userDnLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        // Three rows, filled below in add order: host panel, base DN panel, attributes panel.
        hostTabLayout.setRows(3);
        attrLabel3.setText(lookupString(decodeString(""),
            decodeString("")));
        confirmPasswordLabel.setText(lookupString(decodeString(""),
            decodeString("")));
        // A fixed preferred size that pack uses for the tab area, so the dialog's size does not
        // depend on which tab holds the most content.
        tabbedPane.setPreferredSize(new Dimension(450, 399));

        /*
        |----------------------------------------------------------------------
        | Panels to hold the various components of the the config dialog
        |----------------------------------------------------------------------
        */

        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        helpButton.setText(lookupString(decodeString(""),
            decodeString("")));
        buttonPanel.add(helpButton, null);
        getContentPane().add(contentPanel, decodeString(""));
        contentPanel.add(tabbedPane, decodeString(""));
        // Tabs are added in the order that fixes the indexes 0, 1 and 2 used by setTabsEnabled and
        // validateAndSave.
        tabbedPane.add(serverTabPanel, lookupString(decodeString(""),
            decodeString("")));
        // The 221-pixel bottom inset and the internal padding keep the authentication panel near
        // the top of its tab instead of centred.
        serverTabPanel.add(connectionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(15, 0, 221, 0), 187, 41));
        // Buttons fill the four grid rows in add order: anonymous, then simple, digest and SSL
        // just below.
        connectionPanel.add(anonymousRadio, null);
        tabbedPane.add(hostTabPanel, lookupString(decodeString(""),
            decodeString("")));
        hostTabPanel.add(hostPanel, null);
        connectionPanel.add(simpleBindRadio, null);
        connectionPanel.add(digestBindRadio, null);
        connectionPanel.add(sslBindRadio, null);
        authGroup.add(anonymousRadio);
        authGroup.add(simpleBindRadio);
        authGroup.add(digestBindRadio);
        authGroup.add(sslBindRadio);
        // Host row by grid cell: label in column 0, host field in column 1 taking all extra width
        // (weightx 1.0), port label and field in columns 2 and 3. The port radio panel sits under
        // the label in row 1.
        hostPanel.add(
            hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 8, 0, 0), 49, 0));
        hostPanel.add(
            portPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 0, 5, 0), 0, 0));
        portPanel.add(
            ldapPortRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1, 2, 5, 0), 13, -5));
        hostPanel.add(
            portLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 29, 0, 0), 12, 10));
        hostPanel.add(portField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 10), 35, 2));
        hostPanel.add(hostField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 144, 2));
        hostTabPanel.add(baseDnPanel, null);
        portPanel.add(
            ldapsPortRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(1, 9, 5, 0), 13, -5));
        // The base DN panel repeats the host panel's grid cell for cell, with the second port
        // label, field and radio panel in the same positions.
        baseDnPanel.add(
            baseDnLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 8, 0, 0), 49, 0));
        baseDnPanel.add(
            secondPortLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 29, 0, 0), 12, 10));
        baseDnPanel.add(
            secondPortField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 10), 35, 2));
        baseDnPanel.add(
            secondPortPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 0, 5, 0), 0, 0));
        secondPortPanel.add(
            secondLdapRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(1, 2, 5, 0), 13, -5));
        secondPortPanel.add(
            secondLdapsRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(1, 9, 5, 0), 13, -5));
        baseDnPanel.add(
            baseDnField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 144, 2));
        hostTabPanel.add(attributesPanel, null);
        contentPanel.add(buttonPanel, decodeString(""));
        // Attribute labels go in column 0 and fields in column 1, one row each. The 150-pixel
        // right inset keeps the fields short even though they take the extra width.
        attributesPanel.add(
            attrLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, 5, 0, 10), 49, 8));
        attributesPanel.add(
            attrField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 0, 0, 150), 100, 2));
        attributesPanel.add(
            attrLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 5), 30, 8));
        attributesPanel.add(
            attrField2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 150), 100, 2));
        attributesPanel.add(
            attrLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 30, 8));
        tabbedPane.add(
            credentialsTab, lookupString(decodeString(""),
            decodeString("")));
        credentialsTab.add(credentialsPanel, decodeString(""));
        // Credential rows by gridy: 0 bind DN, 1 password, 2 confirm password, 3 search DN, 4 user
        // DN. The labels and fields are added out of order, but their constraints place them in
        // these rows.
        credentialsPanel.add(
            credentialsFields, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(7, 4, 0, 4), 66, -7));
        optionsPanel.add(ldapV2Radio, null);
        optionsPanel.add(ldapV3Radio, null);
        // ldapOtherRadio joins the version group but is placed in no panel here, so only code can
        // select it.
        versionGroup.add(ldapV2Radio);
        versionGroup.add(ldapV3Radio);
        versionGroup.add(ldapOtherRadio);
        credentialsFields.add(
            passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 40, 9));
        credentialsFields.add(bindDnField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(13, 0, 0, 9), 80, 2));
        credentialsFields.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 9), 80, 2));
        credentialsFields.add(searchDnField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 9), 80, 2));
        credentialsFields.add(
            userDnLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 7, 23), 40, 9));
        credentialsFields.add(userDnField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 9), 80, 2));
        credentialsFields.add(
            searchDnLabel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 7, 0), 40, 9));
        credentialsFields.add(
            confirmPasswordField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 9), 80, 2));
        credentialsPanel.add(
            optionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(13, 4, 28, 4), 200, 21));
        // With the version panel hidden, the bind version is whatever initDefaultSelections and
        // populateFields leave selected.
        optionsPanel.setVisible(false);
        attributesPanel.add(attrField3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 5, 150), 100, 1));
        credentialsFields.add(
            confirmPasswordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 40, 9));
        credentialsFields.add(
            bindDnLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(13, 5, 0, 0), 40, 9));

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }           // InitComponents()

    /**
     *  Registers various listener objects with components in the dialog.<p>
     */

    private void registerListeners() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        // Buttons
        cancelButton.addActionListener(new HideDialogAction(this));
        // Button behaviour lives in the action classes, each given this dialog. The static hooks
        // at the end of the class let code outside it call the private validateAndSave, openHelp
        // and setTabsEnabled.
        okButton.addActionListener(new RefreshAction(this));
        helpButton.addActionListener(new ClearAction(this));

        // Document Listeners
        hostField.getDocument().addDocumentListener(
            new DocumentChangeListener(this, STEP_PRIMARY));
        // Each listener carries the step for its field: host edits start at STEP_PRIMARY,
        // first-attribute edits at STEP_SECONDARY, second-attribute edits at STEP_TERTIARY.
        // updateTabState has no step driven by the third attribute, so that field has no listener.
        attrField1.getDocument().addDocumentListener(
            new DocumentChangeListener(this, STEP_SECONDARY));
        attrField2.getDocument().addDocumentListener(
            new DocumentChangeListener(this, STEP_TERTIARY));

        // Radio Buttons
        anonymousRadio.addActionListener(new SetOptionSAction(this));
        // One action object per radio button. These fire on user clicks, not on the setSelected
        // calls made during loading.
        simpleBindRadio.addActionListener(new SetOptionTAction(this));
        digestBindRadio.addActionListener(new SetOptionUAction(this));
        sslBindRadio.addActionListener(new SetOptionVAction(this));
        ldapPortRadio.addActionListener(new FillField2Action(this));
        ldapsPortRadio.addActionListener(new FillField3Action(this));
        secondLdapRadio.addActionListener(new FillField6Action(this));
        secondLdapsRadio.addActionListener(new FillField7Action(this));

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     * Gives the four authentication buttons the commands getAuthChoice compares against, and
     * selects anonymous until a stored row says otherwise.
     */
    private void initActionCommands() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        // Auth group

        anonymousRadio.setActionCommand(decodeString(""));
        anonymousRadio.setSelected(true);
        simpleBindRadio.setActionCommand(decodeString(""));
        digestBindRadio.setActionCommand(decodeString(""));
        sslBindRadio.setActionCommand(decodeString(""));

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     * Sets the version commands read by getBindVersion and selects the v2 button by default.
     * ldapOtherRadio gets a command but is never the default.
     */
    private void initDefaultSelections() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        ldapV2Radio.setActionCommand(decodeString(""));
        ldapV2Radio.setSelected(true);
        ldapV3Radio.setActionCommand(decodeString(""));
        ldapOtherRadio.setActionCommand(decodeString(""));

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     * Puts each pair of port buttons in its group and sets their commands. Both groups start on
     * their first button until populateFields applies columns 4 and 8.
     */
    private void initButtonGroups() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        portGroup.add(ldapPortRadio);
        ldapPortRadio.setActionCommand(decodeString(""));
        ldapPortRadio.setSelected(true);
        portGroup.add(ldapsPortRadio);
        ldapsPortRadio.setActionCommand(decodeString(""));
        secondPortGroup.add(secondLdapRadio);
        secondLdapRadio.setActionCommand(decodeString(""));
        secondLdapRadio.setSelected(true);
        secondPortGroup.add(secondLdapsRadio);
        secondLdapsRadio.setActionCommand(decodeString(""));

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     *  Sets all tabs other than the first tab enabled or disabled.<p>
     *
     *  @param  enabled true allows the tabs to be selected, or not
     */

    private void setTabsEnabled(boolean enabled) {
        // Indexes 1 and 2 are the host and credentials tabs. Tab 0 is never touched, so the
        // authentication choice can always be changed.
        tabbedPane.setEnabledAt(1, enabled);
        tabbedPane.setEnabledAt(2, enabled);
    }

    /**
     * Asks the service for 17 named columns. If no row comes back, it issues an update and asks
     * again. results ends as either the single row's vector or 17 empty strings.
     */
    private void loadSettings() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        // 16 is only the initial capacity; the Vector grows to hold the 17 names added below.
        Vector params = new Vector(16);

        // Order matters: the name at position n becomes results.get(n) in populateFields and the
        // column compared at index n in validateAndSave.
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));

        try {
            // A failure is logged and leaves results as it was before the failing call. On the
            // first call that is the initial empty vector, which the size check below replaces
            // with empty strings.
            results = ldapService.queryRows(decodeString(""), params);

            if (results.size() == 0) {
                // Issues an update only when no row came back, then repeats the same query.
                ldapService.updateRow(
                    decodeString(""));
                results = ldapService.queryRows(decodeString(""), params);
            }
        }
        catch (Exception e) {
            logInfo(decodeString("")
                + e.getMessage());
        }

        // Exactly one row is accepted. The outer vector of rows is replaced by that row's own
        // vector of column values.
        if (results.size() == 1) {
            results = (Vector) results.get(0);
            populateFields();
        }
        else {  // no single stored row: the 17 columns compare as empty
            results = new Vector(Collections.nCopies(17, ""));
        }

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     * Copies the 17 cached columns into the controls. Text is trimmed, radio buttons are chosen
     * from coded columns, and empty DN fields get decoded defaults. A row of any other length
     * leaves every control as set up.
     */
    private void populateFields() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        if (results.size() == 17) {

            // First tab; while initCounter is non-zero each match falls through to the next check
            authSelection: {
                // With initCounter zero, the first code matching column 0 selects its button and
                // leaves the block, and no match selects anonymous. With it non-zero a match does
                // not leave, the third check always runs, and both of its branches select
                // anonymous, so anonymous always ends selected.
                if (results.get(0).equals("")) {
                    simpleBindRadio.setSelected(true);
                    if (initCounter == 0) {
                        break authSelection;
                    }
                }
                if (results.get(0).equals("")) {
                    digestBindRadio.setSelected(true);
                    if (initCounter == 0) {
                        break authSelection;
                    }
                }
                if (results.get(0).equals("")) {
                    sslBindRadio.setSelected(true);
                    if (initCounter != 0) {
                        anonymousRadio.setSelected(true);
                    }
                }
                else {
                    anonymousRadio.setSelected(true);
                }
            }

            // A bind mode enables the host and credentials tabs. Anonymous keeps them disabled.
            setTabsEnabled(!anonymousRadio.isSelected());

            hostField.setText(results.get(1).toString().trim());
            // The field first gets the plain port from column 2. The choice code in column 4 below
            // may replace it with the secure port from column 3, which a non-zero initCounter
            // always does.
            portField.setText(results.get(2).toString().trim());

            // SSL port
            if (results.get(4).equals("")) {
                ldapPortRadio.setSelected(true);
                if (initCounter != 0) {
                    ldapsPortRadio.setSelected(true);
                    portField.setText(results.get(3).toString().trim());
                }
            }
            else {
                ldapsPortRadio.setSelected(true);
                portField.setText(results.get(3).toString().trim());
            }

            // The second endpoint mirrors the first: base DN in column 5, plain port in 6, secure
            // port in 7, choice code in 8.
            baseDnField.setText(results.get(5).toString().trim());
            secondPortField.setText(results.get(6).toString().trim());

            // Column 8 picks the second port button the same way column 4 picks the first. A
            // non-zero initCounter ends on the secure button with column 7 in the field either
            // way.
            if (results.get(8).equals("")) {
                secondLdapRadio.setSelected(true);
                if (initCounter != 0) {
                    secondLdapsRadio.setSelected(true);
                    secondPortField.setText(results.get(7).toString().trim());
                }
            }
            else {
                secondLdapsRadio.setSelected(true);
                secondPortField.setText(results.get(7).toString().trim());
            }

            // Attribute columns 9 to 11 are set in order. Setting the first two fires their
            // document listeners, so the enabled chain follows the loaded text.
            attrField1.setText(results.get(9).toString().trim());
            attrField2.setText(results.get(10).toString().trim());
            attrField3.setText(results.get(11).toString().trim());
            bindDnField.setText(results.get(12).toString().trim());

            // An empty stored bind DN is replaced with a decoded default text; search and user DN
            // below get the same treatment.
            if (bindDnField.getText().trim().length() == 0) {
                bindDnField.setText(decodeString(""));
            }

            // Column 13 is stored encrypted and decrypted for display. Both fields get the same
            // value, so an unchanged password passes the match check in validateAndSave.
            passwordField.setText(
                UtilityHelper.decryptString(results.get(13).toString().trim()));
            confirmPasswordField.setText(
                UtilityHelper.decryptString(results.get(13).toString().trim()));

            searchDnField.setText(results.get(14).toString().trim());

            if (searchDnField.getText().trim().length() == 0) {
                searchDnField.setText(decodeString(""));
            }

            userDnField.setText(results.get(15).toString().trim());

            if (userDnField.getText().trim().length() == 0) {
                userDnField.setText(decodeString(""));
            }

            // The matching code selects version 2, anything else version 3. A non-zero initCounter
            // ends on version 3 in both cases.
            if (results.get(16).equals("")) {
                ldapV2Radio.setSelected(true);
                if (initCounter != 0) {
                    ldapV3Radio.setSelected(true);
                }
            }
            else {
                ldapV3Radio.setSelected(true);
            }

            // Set viewports for fields as required
            hostField.moveCaretPosition(0);
            // moveCaretPosition moves the caret to offset 0, which scrolls long values back to
            // their first character.
            baseDnField.moveCaretPosition(0);
            bindDnField.moveCaretPosition(0);
            passwordField.moveCaretPosition(0);
            confirmPasswordField.moveCaretPosition(0);
            searchDnField.moveCaretPosition(0);
            userDnField.moveCaretPosition(0);
        }

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     * Walks the fields in tab order. For each value that differs from its cached results column it
     * appends a fragment to updateQuery. It returns false at the first invalid field after showing
     * an error, selecting its tab and focusing it. Required-field checks apply only to bind modes.
     * A changed set of values is sent as one update and followed by startApply; with no changes
     * the dialog closes as a success.
     */
    private boolean validateAndSave() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        StringBuffer updateQuery = new StringBuffer();
        int authType = getAuthChoice();
        boolean fieldsRequired;
        String host, baseDn, attr1, attr2, attr3, bindDn;
        String searchDn, userDn;
        // Localised label prefixes and message templates for the errors below. errorMessage is
        // filled with replaceFirst, errorMessageAlt with replaceAll.
        String portPrefix = lookupString(decodeString(""),
            decodeString(""));
        String secondPortPrefix = lookupString(decodeString(""),
            decodeString(""));
        String errorMessage = lookupString(decodeString(""),
            decodeString(""));
        String errorMessageAlt = lookupString(decodeString(""),
            decodeString(""));

        // Error check the host field

        fieldsRequired = (!this.anonymousRadio.isSelected());

        // Column 0 holds text, so the int choice is compared through its string form. For example,
        // a stored column holding the text 2 with choice 2 appends nothing.
        if (!results.get(0).equals(authType + "")) {
            updateQuery.append(decodeString(""))
                .append(authType).append("");
        }

        host = hostField.getText().trim();

        // An empty host fails only in a bind mode. With anonymous selected, an empty host is
        // accepted and saved if it changed.
        if (host.length() == 0 && fieldsRequired) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + hostLabel.getText().trim() + decodeString("")));
            // The owning tab is selected before focusing, because a component on a tab that is not
            // showing cannot take focus.
            tabbedPane.setSelectedIndex(1);
            hostField.requestFocus();
            hostField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        // Unchanged values append nothing, so an untouched dialog reaches the end with an empty
        // updateQuery.
        if (!results.get(1).equals(host)) {
            updateQuery.append(decodeString(""))
                .append(host).append(decodeString(""));
        }

        // Error check the port field

        if (portField.getText().trim().length() == 0 && fieldsRequired) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + portPrefix + portLabel.getText().trim()
                    + decodeString("")));
            tabbedPane.setSelectedIndex(1);
            portField.requestFocus();
            portField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        // True when the port field is not empty
        boolean portGiven = (!(portField.getText().trim().length() == 0));

        int rawPort = Integer.parseInt((portField.getText().trim().length() < 1)
            ?"":portField.getText().trim());

        // 65535 is the top of the TCP port range. The limit is enforced only in bind modes.
        if (fieldsRequired && rawPort > 65535) {
            showError(lookupString(decodeString(""), decodeString("")),
                lookupString(decodeString(""),
                    decodeString("")));
            tabbedPane.setSelectedIndex(1);
            portField.requestFocus();
            portField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        // getSelectedChoice gives 1 or 2 from the selected button's command. That number is kept
        // in column 4 as text.
        int portChoice = getSelectedChoice(portGroup);

        if (!results.get(4).equals(portChoice + "")) {
            updateQuery.append(decodeString(""))
                .append(portChoice).append("");
        }

        // With the plain button chosen, the port is compared with column 2 and, when it differs,
        // appended. Otherwise it is compared with column 3. Example: plain chosen, field 1389,
        // column 2 holds 389. The texts differ, a fragment with 1389 is appended, and with
        // initCounter zero column 3 is left alone. A non-zero initCounter also runs the secure
        // comparison after a changed plain port.
        portUpdate: {
            if (portChoice == 1) { // plain LDAP port selected

                // An empty port falls back to 389
                if (rawPort == 0 && !portGiven) {
                    rawPort = 389;
                }

                if (results.get(2).equals(rawPort + "")) {
                    break portUpdate;
                }

                updateQuery.append(decodeString(""))
                    .append(rawPort).append("");

                if (initCounter == 0) {
                    break portUpdate;
                }
            }

            // An empty port falls back to 636
            if (rawPort == 0 && !portGiven) {
                rawPort = 636;
            }

            if (!results.get(3).equals(rawPort + "")) {
                updateQuery.append(decodeString(""))
                    .append(rawPort).append("");
            }
        }

        // The base DN is optional on its own. When filled, it makes the second port required, as
        // checked below.
        baseDn = baseDnField.getText().trim();

        if (!results.get(5).equals(baseDn)) {
            updateQuery.append(decodeString(""))
                .append(baseDn).append(decodeString(""));
        }

        // True when the second port field is not empty
        portGiven = (!(secondPortField.getText().trim().length() == 0));
        rawPort = Integer.parseInt((secondPortField.getText().trim().length() < 1)
            ?"":secondPortField.getText().trim());

        // The second port is rejected above 65535 in bind modes. An empty second port is rejected
        // when a base DN was entered.
        if (fieldsRequired && rawPort > 65535) {
            showError(lookupString(decodeString(""), decodeString("")),
                lookupString(decodeString(""),
                    decodeString("")));
            tabbedPane.setSelectedIndex(1);
            secondPortField.requestFocus();
            secondPortField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }
        else if (baseDn.length() != 0 && secondPortField.getText().trim().length() == 0 && fieldsRequired) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + secondPortPrefix + secondPortLabel.getText().trim()
                    + decodeString("")));
            tabbedPane.setSelectedIndex(1);
            secondPortField.requestFocus();
            secondPortField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        // portChoice is reused for the second group and compared with column 8.
        portChoice = getSelectedChoice(secondPortGroup);

        if (!results.get(8).equals(portChoice + "")) {
            updateQuery.append(decodeString(""))
                .append(portChoice).append("");
        }

        // The same selection as portUpdate, against columns 6 (plain) and 7 (secure).
        secondPortUpdate: {
            if (portChoice == 1) { // plain LDAP port selected

                // An empty port falls back to 389
                if (rawPort == 0 && !portGiven) {
                    rawPort = 389;
                }

                if (results.get(6).equals(rawPort + "")) {
                    break secondPortUpdate;
                }

                updateQuery.append(decodeString(""))
                    .append(rawPort).append("");

                if (initCounter == 0) {
                    break secondPortUpdate;
                }
            }

            // An empty port falls back to 636
            if (rawPort == 0 && !portGiven) {
                rawPort = 636;
            }

            if (!results.get(7).equals(rawPort + "")) {
                updateQuery.append(decodeString(""))
                    .append(rawPort).append("");
            }
        }

        // Error check the attr1 field

        String ipErrorMessage = lookupString(decodeString(""),
            decodeString(""));
        // attr1 may be empty. A non-empty value must pass isValidIpAddress in bind modes.
        attr1 = attrField1.getText().trim();

        if (fieldsRequired && attr1.length() != 0 && !isValidIpAddress(attr1)) {
            showError(lookupString(decodeString(""),
                attrLabel1.getText().trim() + decodeString("")), ipErrorMessage);
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            tabbedPane.setSelectedIndex(1);
            attrField1.requestFocus();
            attrField1.selectAll();
            return false;
        }

        // The attribute is saved even when it is empty, as long as it differs from column 9.
        if (!results.get(9).equals(attr1)) {
            updateQuery.append(decodeString(""))
                .append(attr1).append(decodeString(""));
        }

        attr2 = attrField2.getText().trim();

        // Fields must be filled in order. Text in the second attribute with the first empty is
        // rejected even in anonymous mode, because this check does not test fieldsRequired.
        if (attr1.length() == 0 && attr2.length() != 0) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + attrLabel1.getText().trim() + decodeString("")));
            tabbedPane.setSelectedIndex(1);
            attrField1.requestFocus();
            attrField1.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }
        else if (fieldsRequired && attr2.length() != 0
            && !isValidIpAddress(attr2)) {
            showError(lookupString(decodeString(""),
                attrLabel2.getText().trim() + decodeString("")), ipErrorMessage);
            tabbedPane.setSelectedIndex(1);
            attrField2.requestFocus();
            attrField2.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        if (!results.get(10).equals(attr2)) {
            updateQuery.append(decodeString(""))
                .append(attr2).append(decodeString(""));
        }

        attr3 = attrField3.getText().trim();

        // The same ordering rule applies between the second and third attributes, again in every
        // authentication mode.
        if (attr2.length() == 0 && attr3.length() != 0) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + attrLabel2.getText().trim() + decodeString("")));
            tabbedPane.setSelectedIndex(1);
            attrField2.requestFocus();
            attrField2.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }
        else if (fieldsRequired && attr3.length() != 0
            && !isValidIpAddress(attr3)) {
            showError(lookupString(decodeString(""),
                attrLabel3.getText().trim() + decodeString("")), ipErrorMessage);
            tabbedPane.setSelectedIndex(1);
            attrField3.requestFocus();
            attrField3.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        if (!results.get(11).equals(attr3)) {
            updateQuery.append(decodeString(""))
                .append(attr3).append(decodeString(""));
        }

        // Error check the credential fields

        bindDn = bindDnField.getText().trim();

        // Bind, search and user DN each need text and a valid mapping list in bind modes. The
        // format error substitutes the field's label for every match in errorMessageAlt.
        if (fieldsRequired && (bindDn.length() == 0)) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + bindDnLabel.getText().trim() + decodeString("")));
            tabbedPane.setSelectedIndex(2);
            bindDnField.requestFocus();
            bindDnField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }
        else if (fieldsRequired && !isValidMappingList(bindDn)) {
            showError(lookupString(decodeString(""),
                decodeString("")), errorMessageAlt
                .replaceAll(
                    decodeString(""),
                    bindDnLabel.getText().trim()));
            tabbedPane.setSelectedIndex(2);
            bindDnField.requestFocus();
            bindDnField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        if (!results.get(12).equals(bindDn)) {
            updateQuery.append(decodeString(""))
                .append(bindDn).append(decodeString(""));
        }

        // The password is turned into a String for the emptiness, encryption and equality checks
        // below.
        char[] passwordChars = passwordField.getPassword();
        String password = "";

        if (passwordChars != null) {
            password = new String(passwordChars);
        }

        if (fieldsRequired && (password.length() == 0)) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("")
                        + passwordLabel.getText().trim() + decodeString("")));
            tabbedPane.setSelectedIndex(2);
            passwordField.requestFocus();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        char[] confirmChars = confirmPasswordField.getPassword();
        String confirmPassword = "";

        if (confirmChars != null) {
            confirmPassword = new String(confirmChars);
        }

        if (fieldsRequired && (confirmPassword.length() == 0)) {
            showError(lookupString(decodeString(""),
                decodeString("")), errorMessage
                .replaceFirst(
                    decodeString(""),
                    decodeString("")
                        + confirmPasswordLabel.getText().trim()
                        + decodeString("")));
            tabbedPane.setSelectedIndex(2);
            confirmPasswordField.requestFocus();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        // Change detection compares encrypted forms. An unchanged password appends nothing only
        // when encryptString gives the stored text for it again.
        if (!results.get(13).equals(UtilityHelper.encryptString(password))) {
            updateQuery.append(decodeString(""))
                .append(UtilityHelper.encryptString(password)).append(decodeString(""));
        }

        searchDn = searchDnField.getText().trim();

        if (fieldsRequired && (searchDn.length() == 0)) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + searchDnLabel.getText().trim() + decodeString("")));
            tabbedPane.setSelectedIndex(2);
            searchDnField.requestFocus();
            searchDnField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }
        else if (fieldsRequired && !isValidMappingList(searchDn)) {
            showError(lookupString(decodeString(""),
                decodeString("")), errorMessageAlt
                .replaceAll(
                    decodeString(""),
                    searchDnLabel.getText().trim()));
            tabbedPane.setSelectedIndex(2);
            searchDnField.requestFocus();
            searchDnField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        if (!results.get(14).equals(searchDn)) {
            updateQuery.append(decodeString(""))
                .append(searchDn).append(decodeString(""));
        }

        userDn = userDnField.getText().trim();

        if (fieldsRequired && (userDn.length() == 0)) {
            showError(lookupString(decodeString(""), decodeString("")),
                errorMessage.replaceFirst(
                    decodeString(""),
                    decodeString("") + userDnLabel.getText().trim() + decodeString("")));
            tabbedPane.setSelectedIndex(2);
            userDnField.requestFocus();
            userDnField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }
        else if (fieldsRequired && !isValidMappingList(userDn)) {
            showError(lookupString(decodeString(""),
                decodeString("")),
                errorMessageAlt.replaceAll(
                    decodeString(""), userDnLabel.getText().trim()));
            tabbedPane.setSelectedIndex(2);
            userDnField.requestFocus();
            userDnField.selectAll();
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        if (!results.get(15).equals(userDn)) {
            updateQuery.append(decodeString(""))
                .append(userDn).append(decodeString(""));
        }

        // The version is not validated, only compared with column 16.
        int bindVersion = getBindVersion();

        if (!results.get(16).equals(bindVersion + "")) {
            updateQuery.append(decodeString(""))
                .append(bindVersion).append("");
        }

        // If bind fields are OK, but user entered different passwords in
        // password and confirmpassword fields, show message and return.

        if (fieldsRequired && !password.equals(confirmPassword)) {
            // The mismatch is checked only after every other field, and every change fragment, has
            // passed, so it is reported last.
            String errorTitle = lookupString(decodeString(""),
                decodeString(""));
            showError(lookupString(decodeString(""),
                decodeString("")), errorTitle);
            tabbedPane.setSelectedIndex(2);
            passwordField.requestFocus();
            // Both fields are emptied, so the user must retype the password and its confirmation.
            passwordField.setText("");
            confirmPasswordField.setText("");
            logger.exiting(this.getClass().getName(),
                decodeString(""),
                false);
            return false;
        }

        // If some fields have changed, clean up and prepare update query

        if (updateQuery.length() > 0) {
            // A decoded prefix goes before all fragments and the last character of the combined
            // text is removed. This runs only when at least one field changed.
            updateQuery.insert(0, decodeString(""));
            updateQuery.deleteCharAt(updateQuery.length() - 1);

            // Make changes to database and quit if there is a problem
            boolean result;

            try {
                // The boolean from updateRow decides whether the lookup starts. A false result
                // leaves the dialog open, and the method still returns true.
                result = ldapService.updateRow(updateQuery.toString());
            }
            catch (Exception e) {
                logInfo(decodeString("")
                    + e.getMessage());
                showError(lookupString(decodeString(""),
                    decodeString("")),
                    lookupString(decodeString(""),
                        decodeString("")));
                logger.exiting(this.getClass().getName(),
                    decodeString(""),
                    false);

                return false;
            }

            if (result) {
                // startApply normally disables this dialog and shows progress, leaving the close
                // to onClose. With a non-zero initCounter, onClose(true) also runs here at once.
                startApply();

                if (initCounter != 0) {
                    onClose(true);
                }
            }
        }
        else {
            // Nothing changed, so no update or lookup runs and the dialog is hidden as a success.
            onClose(true);
        }

        logger.exiting(this.getClass().getName(),
            decodeString(""),
            true);

        return true;
    }

    /**
     *  Reloads the saved parameters and starts a background lookup with them,<br>
     *  showing a progress dialog while it runs.<p>
     */

    private void startApply() {
        logger.entering(this.getClass().getName(),
            decodeString(""));

        // The same 17 column names as loadSettings in the same order, so the indexes below refer
        // to the same columns.
        Vector params = new Vector(15);

        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));
        params.add(decodeString(""));

        try {
            Vector rows = ldapService.queryRows(
                decodeString(""), params);

            // Anything other than exactly one row ends the method quietly: no lookup, no progress
            // dialog, and the dialog stays enabled.
            if ((rows.size() != 1)) {
                return;
            }
            else {
                // The parameter list is replaced by the stored row's values, which the lookup
                // receives after trimming.
                params = (Vector) rows.get(0);
            }
        }
        catch (Exception e) {
            logInfo(decodeString("")
                + e.getMessage());
            logger.exiting(this.getClass().getName(),
                decodeString(""));
            return;
        }

        // Keep only the port that matches each selected port choice

        Object portChoice = params.get(4);
        // Both choice codes are read before any removal, while indexes 4 and 8 still point at
        // their original columns.
        Object secondPortChoice = params.get(8);

        // A matching code keeps the plain port at index 2 and drops the secure one. Otherwise the
        // plain one is dropped and the secure port moves down to index 2.
        if (portChoice.equals("")) {
            params.remove(3);

            if (initCounter != 0) {
                params.remove(2);
            }
        }
        else {
            params.remove(2);
        }

        // Removal shifts later elements down one. Example with initCounter zero: after the first
        // pair loses one entry, the original columns 6 and 7 sit at 5 and 6. remove(6) then drops
        // the secure second port, and remove(5) the plain one.
        if (secondPortChoice.equals("")) {
            params.remove(6);

            if (initCounter != 0) {
                params.remove(5);
            }
        }
        else {
            params.remove(5);
        }

        // The lookup runs on its own thread with the trimmed parameters and a reference to this
        // dialog; onClose is the method here that ends the progress state.
        LookupTask lookupTask = new LookupTask(this, params);
        Thread thread = new Thread(lookupTask);

        thread.start();
        showProgress();         // setEnabled(true); in onClose()
        setEnabled(false);

        logger.exiting(this.getClass().getName(),
            decodeString(""));
    }

    /**
     *  Performs various actions based on the result of a previous operation<br>
     *  in this dialog. It closes the progress dialog and re-enables this<br>
     *  dialog; on failure it shows an error message before the dialog is<br>
     *  handled further.<br>
     *
     *  @param  success true on successful connection, false otherwise
     */

    public void onClose(boolean success) {
        logger.entering(this.getClass().getName(),
            decodeString(""), new Boolean(success));

        // The guard lets onClose run when no progress dialog exists, as on the no-change path of
        // validateAndSave.
        if (progressDialog != null) {
            progressDialog.close();
            progressDialog = null;
        }

        // Re-enables the dialog disabled by startApply; this also runs when it was never disabled.
        setEnabled(true);

        if (success == false) {
            showError(lookupString(decodeString(""), decodeString("")),
                lookupString(decodeString(""),
                decodeString("")));

            // On failure, a new SettingsStore turns trust-all off and the busy flag is set. With
            // initCounter zero the dialog stays visible so values can be corrected.
            new SettingsStore().setTrustAll(false);
            Settings.setBusyFlag(true);

            if (initCounter != 0) {
                // With a non-zero initCounter, a failure flips the shared BaseDialog.confirmed
                // flag and hides the dialog. The next dialog constructed then sees the opposite
                // value when deciding whether to raise initCounter.
                BaseDialog.confirmed = (!BaseDialog.confirmed);
                setVisible(false);
            }
        }
        else {
            setVisible(false);
        }

        logger.exiting(this.getClass().getName(),
            decodeString(""), new Boolean(success));
    }

    /**
     * Delegates to the owning MainFrame2. When the frame was of another type, an empty vector is
     * returned.
     */
    public Vector getEntries() {
        if (owner != null) {
            return owner.getEntries();
        }

        return new Vector(0);
    }

    /**
     *  Returns 2 if the second radio button from a group was selected.<br>
     *  or 1 otherwise.<p>
     *
     *  @param  group   the <code>ButtonGroup</code> to choose from
     *  @return         the number of the radio choice within the group
     */

    private int getSelectedChoice(ButtonGroup group) {
        // The group must have a selection, or getSelection returns null here. Both port groups get
        // a default selection in initButtonGroups.
        return (group.getSelection().getActionCommand().equals(
            decodeString(""))) ? 2 : 1;
    }

    /**
     *  Returns the bind version specified by the user.<p>
     *
     *  @return         the number of the bind choice within the version group
     */

    private int getBindVersion() {
        // Two decoded commands map to 2 and 3. Any command matching neither gives 1.
        String radioSelection = versionGroup.getSelection().getActionCommand();
        int bindVersion;

        if (radioSelection.equals(decodeString(""))) {
            bindVersion = 2;
        }
        else if (radioSelection.equals(decodeString(""))) {
            bindVersion = 3;
        }
        else {
            bindVersion = 1;
        }

        return bindVersion;
    }

    /**
     *  Returns the mode of authentication specified on the first tab.<p>
     *
     *  @return         the number of the bind choice within the auth group
     */

    private int getAuthChoice() {
        // Three decoded commands map to 2, 3 and 4, and any other command gives 1. validateAndSave
        // stores the result as text in column 0.
        String radioSelection = authGroup.getSelection().getActionCommand();
        int authChoice;

        if (radioSelection.equals(decodeString(""))) {
            authChoice = 2;
        }
        else if (radioSelection.equals(decodeString(""))) {
            authChoice = 3;
        }
        else if (radioSelection.equals(decodeString(""))) {
            authChoice = 4;
        }
        else {
            authChoice = 1;
        }

        return authChoice;
    }

    private void refreshHostState() {
        boolean state = (hostField.getText().trim().length() != 0);
    }

    /**
     *  Updates the enabled states of the fields (and associated radio buttons)<br>
     *  that depend on the field with the given step number. This is done in<br>
     *  response to changes of the text in those fields.<p>
     *
     *  @param  tabNumber    the step whose dependent fields are updated
     */

    void updateTabState(int tabNumber) {

        // Cases fall through only while initCounter is non-zero. With it zero, each step updates
        // only its own part. Example: STEP_PRIMARY with host text ldap1 enables the base DN group,
        // then calls setAttr1Enabled(true), which walks the rest of the chain itself before the
        // break.
        switch (tabNumber) {
            case STEP_PRIMARY:
                boolean state = (hostField.getText().trim().length() != 0);
                setHostFieldsEnabled(state);
                setAttr1Enabled(state);
                if (initCounter == 0) break;
            case STEP_SECONDARY:
                // The second attribute is enabled exactly when the first holds non-blank text.
                setAttr2Enabled(attrField1.getText().trim().length() != 0);
                if (initCounter == 0) break;
            case STEP_TERTIARY:
                setAttr3Enabled(attrField2.getText().trim().length() != 0);
        }
    }

    /**
     *  Sets the enabled state for the first optional attribute field.<br>
     *  This method also handles setting the enabled state of the following field.<p>
     *
     *  @param  enabled true if the field is to be enabled, false otherwise
     */

    void setAttr1Enabled(boolean enabled) {
        // Enabling cascades: the second field is enabled only when the first is enabled and holds
        // text. Otherwise the second, and through it the third, are disabled. With a non-zero
        // initCounter the enabling call is followed by setAttr2Enabled(false), so the chain ends
        // disabled.
        attrField1.setEnabled(enabled);

        if (enabled && attrField1.getText().trim().length() > 0) {
            setAttr2Enabled(enabled);
            if (initCounter == 0) return;
        }

        setAttr2Enabled(false);
    }

    /**
     *  Sets the enabled state for the second optional attribute field.<br>
     *  This method also handles setting the enabled state of the following field.<p>
     *
     *  @param  enabled true if the field is to be enabled, false otherwise
     */

    void setAttr2Enabled(boolean enabled) {
        // Same cascade one step later: the third field is enabled only when the second is enabled
        // and holds text, and a non-zero initCounter ends it disabled.
        attrField2.setEnabled(enabled);

        if (enabled && attrField2.getText().trim().length() > 0) {
            setAttr3Enabled(enabled);
            if (initCounter == 0) return;
        }

        setAttr3Enabled(false);
    }

    /**
     *  Sets the enabled state for the last optional attribute field.<p>
     *
     *  @param  enabled true if the field is to be enabled, false otherwise
     */

    void setAttr3Enabled(boolean enabled) {
        attrField3.setEnabled(enabled);
    }

    /**
     *  Sets the enabled state for the base DN field and the second port<br>
     *  field and radio buttons.<p>
     *
     *  @param  enabled true if the fields are to be enabled, false otherwise
     */

    void setHostFieldsEnabled(boolean enabled) {
        // Only the second-endpoint controls are toggled; the host row's port controls stay as they
        // are.
        baseDnField.setEnabled(enabled);
        secondLdapRadio.setEnabled(enabled);
        secondLdapsRadio.setEnabled(enabled);
        secondPortField.setEnabled(enabled);
    }

    private void showProgress() {
        // Created without an owner, shown, then run on its own thread. onClose later closes it and
        // drops the reference.
        progressDialog = new ProgressDialog(null,
            lookupString(decodeString(""), decodeString("")),
            false, lookupString(decodeString(""),
            decodeString("")), 1000L);

        progressDialog.show();
        new Thread(progressDialog).start();
    }

    /**
     *  Determines whether the specified string of text looks like an IP<br>
     *  address: it must not be empty, must pass the ending check and must<br>
     *  contain exactly three periods.<p>
     *
     *  @param  text    the string to be tested
     *  @return         true if the string is a valid, otherwise false
     */

    protected boolean isValidIpAddress(String text) {
        // After the ending test, only the count of periods decides. For example, 10.0.0 has two
        // periods and fails, while the parts between periods are not examined.
        if (text.length() == 0 || text.endsWith("")) {
            return false;
        }

        int tally = 0;

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '.') {
                tally++;
            }
        }

        if (tally != 3) {
            return false;
        }

        return true;
    }

    /**
     *  Returns whether the text entered in the text field is a valid<br>
     *  mapping list: every entry of the list must split into exactly two<br>
     *  tokens. This method does not check the tokens themselves.<p>
     *
     *  @param  text    the text string to be checked for validity
     *  @return         true if the text is a properly formatted mapping
     */

    private boolean isValidMappingList(String text) {
        // Splits the text into entries on one decoded delimiter set, then splits each entry on
        // another; every entry must give exactly two tokens. Text with no entries is accepted, but
        // every caller rejects empty values before this check.
        StringTokenizer tokenizer = new StringTokenizer(
            text, "");

        while (tokenizer.hasMoreTokens()) {
            StringTokenizer mappingTokenizer = new StringTokenizer(
                tokenizer.nextToken(), "");

            if (mappingTokenizer.countTokens() != 2) {
                return false;
            }
        }

        return true;
    }

    /**
     *  Shows an error dialog with the title and message provided in the<br>
     *  parameters, and an error icon. This method is called from<br>
     *  {@link #validateAndSave()} whenever the user has entered invalid or<br>
     *  missing data.<p>
     *
     *  @param  errorTitle  text to be used as the dialog's title
     *  @param  errorText   text to be used as the dialog's error message
     */

    private void showError(String errorTitle, String errorText) {
        // Modal, so validation waits until the message is dismissed before selecting the tab and
        // moving focus.
        JOptionPane.showMessageDialog(this, errorText, errorTitle,
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     *  Opens the correct help file in the default browser, according to the<br>
     *  panel that is currently displayed, as indicated by the index of the<br>
     *  tab in the tabbed pane.<p>
     */

    private void openHelp() {
        // The help path comes from a bundle key built from a decoded prefix plus the selected tab
        // index, so each tab can map to its own file. A missing file is turned into an exception,
        // so the error path shows its absolute path.
        try {
            Browser.init();
            String key = decodeString("") + tabbedPane.getSelectedIndex();
            File file = new File(lookupString(key, decodeString("")));
            String helpPath = file.toURL().toString();

            if (!file.exists()) {
                throw new Exception(
                    decodeString("")
                    + file.getAbsoluteFile() + "");
            }

            Browser.displayURL(helpPath);
        }
        catch (Exception e) {
            logInfo(decodeString("")
                + e.getMessage());
            JOptionPane.showMessageDialog(this,
                e.getMessage(), bundle.getString(decodeString("")),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     *  Returns localised text from the application's resource bundle<br>
     *  if the specified key is found, and the given default if not.<p>
     *
     *  @param  key     the key to search for in the resource bundle
     *  @param  defaultText the default to substitute if required
     *  @return         the resource from the bundle or the default provided
     */

    private String lookupString(String key, String defaultText) {
        // Any lookup failure, including a missing key, is logged at INFO and the default is
        // returned instead.
        try {
            return bundle.getString(key);
        }
        catch (Exception e) {
            logInfo(decodeString("")
                + e.getMessage());
            return defaultText;
        }
    }

    /**
     *  Logs the specified string of character data to the log file with<br>
     *  level <code>Level.INFO</code>.<p>
     *
     *  @param  value   the text to be traced and written to the log
     */

    private void logInfo(String value) {
        logger.info(value);
    }

    /**
     *  Shows the dialog stand-alone, with a new frame as its owner and no<br>
     *  connection service.<p>
     *
     *  @param  args    arguments supplied to the application's main method
     */

    public static void main(String[] args)
        throws HeadlessException {

        // With a null service, the query in loadSettings throws and is caught, so the fields keep
        // their defaults.
        JFrame frame = new JFrame();
        new LdapConfigDialog(frame, null).show();
    }

    /**
     * Static hooks that let code outside this class run these private methods on a given dialog.
     */
    static boolean runValidation(LdapConfigDialog dialog) {
        return dialog.validateAndSave();
    }
    static void openHelpFrom(LdapConfigDialog dialog) {
        dialog.openHelp();
    }
    static void setTabsEnabledFrom(LdapConfigDialog dialog, boolean enabled) {
        dialog.setTabsEnabled(enabled);
    }

    /**
     * Each character is XORed with a key chosen by its position modulo 5, so the keys repeat every
     * five characters. The length is unchanged, and applying the method twice gives back the
     * input.
     */
    private static String decodeString(String input) {
        char [] chars = input.toCharArray();
        int      length = chars.length;

        for (int i=0; i<length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 115;
                    break;
            }

            chars[i]   = (char)(chars[i] ^ key);
        }

        return new String(chars);
    }
}
