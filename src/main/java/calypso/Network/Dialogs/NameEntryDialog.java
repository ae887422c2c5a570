/*
 * A modal Swing form that collects a dotted entity name and an optional target name, then either
 * creates the entity or copies it into a group picked from a combo box. The group list is read
 * through the DatabaseConnection at construction and again after each save. Its rows back the
 * combo: column 1 is shown and column 0 is used as the key. Confirming runs the checks on the
 * event thread and hands the names to a SubmitTask on a new thread while the form is locked.
 * applyResponse later parses the returned bytes as a RowPacket, writes rows through saveEntries
 * and writeRanges or calls copyToGroup, and unlocks the form. Labels come from a resource bundle,
 * many of them through translate with a fallback.
 */
package calypso.Network.Dialogs;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

/*
* <pre><b>Contents Summary :</b> Input form for an entity name and a target name, optionally copied into a group</pre>
*/
public class NameEntryDialog extends JDialog
{
// static strings
    static ResourceBundle messages = ResourceBundle.getBundle(decodeString(""));
// object members
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Rows from the group query, each one a Vector. loadGroups adds them to groupCombo in the same
     * order, so a combo index selects the matching row, and that row's column 0 is the group key
     * used by submit and applyResponse.
     */
    Vector groups = new Vector(0);                           //  group table data
    JPanel contentPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton cancelButton = new JButton();
    JButton helpButton = new JButton();

    JLabel nameLabel = new JLabel();
    calypso.Utilities.DecimalDocument nameDocument = new calypso.Utilities.DecimalDocument();
    JTextField nameField = new JTextField(nameDocument, "", 0);
    JButton confirmButton = new JButton();
    /**
     * Set true only when submit moves focus to the target field after a duplicate-name error. The
     * error paths in applyResponse clear it before deciding whether to refocus the name field.
     */
    boolean focusRequested = false;
    private Vector pendingItems = new Vector(0);
    private calypso.Network.Protocol.HostPacket protocolHandler = null;
    private calypso.Network.Protocol.PacketView protocolSession = null;
    JFrame owner;
    private calypso.Utilities.progress.ProgressDialog progressDialog = null;
    calypso.DatabaseConnection session = null;
    private calypso.Network.RecordFormatter networkClient = new calypso.Network.RecordFormatter();

    JPanel namePanel = new JPanel();
    JLabel targetLabel = new JLabel();
    JTextField targetField = new JTextField(new calypso.Utilities.LimitedTextDocument(20), "", 0);
    JPanel optionsPanel = new JPanel();
    Border etchedBorder;
    JCheckBox copyCheckBox = new JCheckBox();
    JLabel groupLabel = new JLabel();
    JComboBox groupCombo = new JComboBox();

    GridBagLayout optionsLayout = new GridBagLayout();
    GridBagLayout nameLayout = new GridBagLayout();
    GridBagLayout formLayout = new GridBagLayout();
    BorderLayout rootLayout = new BorderLayout();

/**
* Constructs the dialog and loads the group list; initialization errors are logged
*/
    public NameEntryDialog(JFrame inOwner, calypso.DatabaseConnection inSession)
    {
        // Passing true makes the dialog modal, so show() blocks its caller until the dialog is
        // hidden.
        super(inOwner, true);
        // The logger writes to the shared file handler from UtilityHelper and takes that handler's
        // level, so the entering and exiting traces appear only when that level allows them.
        FileHandler fh = calypso.Utilities.UtilityHelper.createLogFileHandler();

        logger.addHandler(fh);
        logger.setLevel(fh.getLevel());
        logger.entering(getClass().getName(), decodeString(""));

        try
        {
            owner = inOwner;
            session = inSession;
            // loadGroups runs first and already fills groupCombo and sets the checkbox state; this
            // works because the field initializers have already created those components.
            // setGroupEnabled(false) then keeps the combo off until the checkbox is ticked. Any
            // exception in these steps is only logged and printed, which leaves a partly built
            // dialog on screen.
            loadGroups();
            initComponents();
            addListeners();
            setGroupEnabled(false);
            calypso.Utilities.UtilityHelper.centerDialogOnParent(this);
        }
        catch (Exception e)
        {
            logger.throwing(getClass().getName(), decodeString(""), e);
            e.printStackTrace();
        }
    }

    void initComponents() throws Exception
    {
        logger.entering(getClass().getName(), decodeString(""));
        // Etched border for the options panel, with a white highlight and a grey shadow.
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));

        // The window's close button does nothing by itself; window events reach the
        // DetailsWindowListener registered near the end of this method.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(translate(decodeString(""), decodeString("")));

        contentPanel.setLayout(rootLayout);
        formPanel.setLayout(formLayout);
        buttonPanel.setLayout(buttonLayout);

        cancelButton.setText(messages.getString(decodeString("")));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            onCancel(e);
        }
        }
        );
        helpButton.setText(messages.getString(decodeString("")));
        nameLabel.setText(messages.getString(decodeString("")));
        refreshConfirmLabel();
        confirmButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onConfirm(e);
            }
        });
        namePanel.setLayout(nameLayout);
        targetLabel.setText(translate(decodeString(""), decodeString("")));
        optionsPanel.setLayout(optionsLayout);
        optionsPanel.setBorder(etchedBorder);
        copyCheckBox.setText(translate(decodeString(""),
                                       decodeString("")));
        groupLabel.setText(translate(decodeString(""), decodeString("")));
        namePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

        this.getContentPane().add(contentPanel, decodeString(""));
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);
        buttonPanel.add(confirmButton, null);
        contentPanel.add(formPanel, decodeString(""));
        // Name panel grid: the labels sit in column 0 at natural width, and the two text fields
        // sit in column 1 with weightx 1.0 so they take any extra width. Row 0 holds the name and
        // row 1 the target.
        namePanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 5, 0, 0), 20, 21));
        namePanel.add(targetLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 20, 6));
        namePanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 9, 0, 16), 100, 2));
        namePanel.add(targetField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 16), 100, 0));
        // The form stacks namePanel in row 0 and the bordered options panel in row 1, and both
        // fill their cells.
        formPanel.add(optionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 10, 7, 15), 14, 12));
        contentPanel.add(buttonPanel, decodeString(""));
        formPanel.add(namePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 5, 0));
        // Options grid: the checkbox is alone on row 0, and the group label and stretching combo
        // share row 1. The negative ipady values shrink those components below their preferred
        // height.
        optionsPanel.add(copyCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 16, -6));
        optionsPanel.add(groupLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 41, 0));
        optionsPanel.add(groupCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 11, 10, 0), 40, -3));
        nameField.setMargin(new Insets(0, 2, 0, 5));
        addWindowListener(new DetailsWindowListener(this));
        setResizable(false);
        // pack sizes the dialog from the layouts above, so it must follow every add call.
        pack();
        logger.exiting(getClass().getName(), decodeString(""));
    }

    private void addListeners()
    {
        logger.entering(getClass().getName(), decodeString(""));
        // Ticking the checkbox enables the group combo and unticking disables it. submit and
        // applyResponse read the same checkbox to choose between create mode and copy mode.
        copyCheckBox.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            setGroupEnabled(copyCheckBox.isSelected());
        }
        }
        );
        helpButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            onHelp(e);
        }
        }
        );
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Only hides the dialog and does not dispose it, so the fields keep their contents if it is
     * shown again.
     */
    private void hideDialog()
    {
        logger.entering(getClass().getName(), decodeString(""));
        setVisible(false);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    void onCancel(ActionEvent e)
    {
        hideDialog();
    }

    void onHelp(ActionEvent e)
    {
        openHelp();
    }

    /**
     * Runs on the event thread. The checks run in order: name format first, then either duplicate
     * target and group-name clash (create mode) or validateCopy (copy mode). The first failure
     * shows a message, selects the offending text and returns without starting any work.
     */
    private void submit()
    {
        logger.entering(getClass().getName(), decodeString(""));
        focusRequested = false;
        if (!isValidName())
        {
            showMessage(messages.getString(decodeString("")),
                        messages.getString(decodeString("")),
                        JOptionPane.ERROR_MESSAGE);
            nameField.selectAll();
            nameField.requestFocus();
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }
        String targetName = targetField.getText().trim();
    //  If no name was specified, name the new entity same as the source
        if (targetName.length() == 0)
        {
            targetName = nameField.getText();
            targetField.setText(targetName);
        }
        String sourceName = nameField.getText().trim();
        if (!copyCheckBox.isSelected())
        {
    //  Disallow creation of entities with duplicate names
            if (nameExists(targetName))
            {
                showMessage(messages.getString(decodeString("")),
                            messages.getString(decodeString("")),
                            JOptionPane.ERROR_MESSAGE);
                targetField.selectAll();
                targetField.requestFocus();
                // Records that focus now sits in the target field.
                focusRequested = true;
                logger.exiting(getClass().getName(), decodeString(""));
                return;
            }
    //  Disallow creation of entities with the same name as any of the defined groups
            else if (groupExists(sourceName))
            {
                showMessage(translate(decodeString(""),
                                      decodeString("")),
                            translate(decodeString(""),
                                      decodeString("")),
                            JOptionPane.ERROR_MESSAGE);
                nameField.selectAll();
                logger.exiting(getClass().getName(), decodeString(""));
                return;
            }
        }
        else
        {
            // In copy mode the second argument to validateCopy is the selected group's key from
            // column 0 of its groups row, not the text of the target field.
            String target = ((Vector) groups.get(groupCombo.getSelectedIndex())).get(0).toString();
    //  Allow overwrite as long as it is not the same entity
            if (!validateCopy(sourceName, target))
            {
                nameField.selectAll();
                logger.exiting(getClass().getName(), decodeString(""));
                return;
            }
        }
        // From here the form is locked: busy cursor, combo and input fields disabled. The work
        // runs in a SubmitTask on its own thread so the event thread is not blocked, and
        // applyResponse later restores the cursor and fields.
        setBusyCursor(true);
        setGroupEnabled(false);
        SubmitTask runnable = new SubmitTask(this,
                sourceName, targetName);
        Thread thread = new Thread(runnable);
        thread.start();
        setFieldsEnabled(false);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Returns true only if every check passes. A non-blank value from the first lookup asks the
     * user to confirm, the source must differ from the target, and two further lookups must each
     * return no rows. On any exception the error is logged and the method returns true, as if
     * every check had passed.
     */
    boolean validateCopy(String sourceName, String targetName)
    {
        logger.entering(getClass().getName(), decodeString(""),
                        new Object[]{sourceName, targetName});
        // One-entry column type list passed to queryRows for the first lookup.
        Vector types = new Vector(1);
        types.add(decodeString(""));
        try
        {
    //  Ask for confirmation if the target lookup returns a non-empty value
            Vector returnedVal = session.queryRows(new StringBuffer().append(decodeString("")).append(targetName).append("").toString(), types);
            // Only the first column of the first row is examined; a value that is blank after
            // trimming causes no prompt.
            if ((returnedVal.size() > 0) && (((Vector) returnedVal.get(0)).get(0).toString().trim().length() != 0))
            {
                Object[] options = {translate(decodeString(""), decodeString("")),
                                   translate(decodeString(""),
                                             decodeString(""))};
                // showOptionDialog returns the index of the chosen option, so YES_OPTION (0) means
                // the first option. Picking the second option, or closing the prompt
                // (CLOSED_OPTION, -1), returns false. replaceFirst treats its first argument as a
                // regular expression, and '$' or '\' in the replacement text carry special
                // meaning.
                int retVal = JOptionPane.showOptionDialog(this,
                        translate(decodeString(""),
                                  decodeString(""))
                        .replaceFirst(decodeString(""),
                                      new StringBuffer().append("").append(targetName).append("").toString()),
                        translate(decodeString(""),
                                  decodeString("")),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]);
                if (retVal != JOptionPane.YES_OPTION)
                {
                    logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
                    return false;
                }
            }
    //  Disallow the source and target to be the same
            if (targetName.equals(sourceName))
            {
                showMessage(translate(decodeString(""), decodeString("")),
                            translate(decodeString(""),
                                      decodeString("")),
                            JOptionPane.ERROR_MESSAGE);
                logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
                return false;
            }
    //  Reject if the source lookup returns any rows
            returnedVal.clear();
            // The first lookup's result vector is cleared and reused as the one-entry type list
            // for the source lookup.
            returnedVal.add(decodeString(""));
            Vector nameVal = session.queryRows(new StringBuffer()
                                                 .append(decodeString("")).append(sourceName)
                                                 .append("").toString(), returnedVal);
            if (nameVal.size() > 0)
            {
                showMessage(translate(decodeString(""), decodeString("")),
                            translate(decodeString(""),
                                      decodeString("")),
                            JOptionPane.ERROR_MESSAGE);
                logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
                return false;
            }
    //  Reject if the combined source and target lookup returns any rows
            nameVal.clear();
            // nameVal is reused the same way as the type list, then replaced by the combined
            // lookup's result.
            nameVal.add(decodeString(""));
            nameVal = session.queryRows(new StringBuffer().append(decodeString("")).append(sourceName).append(decodeString("")).append(decodeString("")).append(targetName).append("").toString(), nameVal);
            if (nameVal.size() > 0)
            {
                showMessage(translate(decodeString(""), decodeString("")),
                            translate(decodeString(""),
                                      decodeString("")),
                            JOptionPane.ERROR_MESSAGE);
                logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
                return false;
            }
        }
        catch (Exception ex)
        {
            // The error is logged with the source name, and control then falls through to the
            // final return true.
            logError(new StringBuffer()
                         .append(decodeString(""))
                         .append(sourceName).append(decodeString(""))
                         .append(ex.getMessage()).toString());
        }
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    }

    /**
     * Its result means "no error" rather than "go ahead". A missing or blank lookup value returns
     * true, and declining the prompt also returns true with nothing changed. Accepting returns the
     * outcome of executeUpdate on the target, and an exception returns false. sourceName appears
     * only in the log text.
     */
    boolean validateReplace(String sourceName, String targetName)
    {
        logger.entering(getClass().getName(), decodeString(""),
                        new Object[]{sourceName, targetName});
        Vector types = new Vector(1);
        types.add(decodeString(""));
        try
        {
    //  Ask for confirmation if the target lookup returns a non-empty value
            Vector returnedVal = session.queryRows(new StringBuffer()
                                                     .append(decodeString("")).append(targetName)
                                                     .append("").toString(), types);
            if ((returnedVal.size() > 0) && (((Vector) returnedVal.get(0)).get(0).toString().trim().length() != 0))
            {
                Object[] options = {translate(decodeString(""), decodeString("")),
                                   translate(decodeString(""),
                                             decodeString(""))};
                int retVal = JOptionPane.showOptionDialog(this,
                        translate(decodeString(""),
                                  decodeString(""))
                        .replaceFirst(decodeString(""),
                                      new StringBuffer().append("").append(targetName).append("").toString()),
                        translate(decodeString(""), decodeString("")),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]);
                if (retVal != JOptionPane.YES_OPTION)
                {
                    logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
                    return true;
                }
                else
                {
                    logger.exiting(getClass().getName(), decodeString(""));
                    // The exiting trace is written before the update runs, so it carries no result
                    // value.
                    return session.executeUpdate(new StringBuffer()
                                                 .append(decodeString(""))
                                                 .append(targetName).append("").toString());
                }
            }
        }
        catch (Exception ex)
        {
            logError(new StringBuffer().append(decodeString("")).append(sourceName).append(decodeString("")).append(ex.getMessage()).toString());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    }

    /**
     * Counterpart to submit: it first undoes the locked state, then handles the server reply.
     * Three cases each show an error, reselect the name and return: a null reply, an invalid
     * packet with error id 20 in create mode, and a valid packet in copy mode. Other invalid
     * packets fall through to the row handling.
     */
    void applyResponse(byte[] response, String name, String target)
    {
        logger.entering(getClass().getName(), decodeString(""), new Object[]{name, target});
        setFieldsEnabled(true);
        setBusyCursor(false);
        if (response == null)
        {
            String errorText = translate(decodeString(""),
                                         decodeString(""));
            showMessage(translate(decodeString(""),
                                  decodeString("")),
                        errorText.replaceFirst(decodeString(""),
                                               new StringBuffer().append(decodeString("")).append(name).append(decodeString("")).toString()),
                        JOptionPane.ERROR_MESSAGE);
            nameField.selectAll();
            focusRequested = false;
            setBusyCursor(false);
            // The combo is enabled only if the copy checkbox is still ticked. focusRequested was
            // just cleared, so focus returns to the name field.
            setGroupEnabled(copyCheckBox.isSelected());
            if (!focusRequested)
            {
                nameField.requestFocusInWindow();
            }
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }
        // The raw reply is parsed by RowPacket, whose isInvalid and getErrorData report a failed
        // reply.
        calypso.Network.Protocol.RowPacket packet = new calypso.Network.Protocol.RowPacket(response);
        if (packet.isInvalid())
        {
            // Only error id 20 in create mode is reported here; any other error id carries on
            // below with whatever rows the packet holds.
            int errorID = calypso.Network.Protocol.RowPacket.parseErrorId(packet.getErrorData());

            if (!copyCheckBox.isSelected() && errorID == 20)
            {
                String errorText = translate(decodeString(""),
                                             decodeString(""));
                showMessage(translate(decodeString(""),
                                      decodeString("")),
                            errorText.replaceFirst(decodeString(""),
                                                   new StringBuffer().append(decodeString("")).append(name).append(decodeString("")).toString()),
                            JOptionPane.ERROR_MESSAGE);
                nameField.selectAll();
                focusRequested = false;
                setBusyCursor(false);
                setGroupEnabled(copyCheckBox.isSelected());
                if (!focusRequested)
                {
                    nameField.requestFocusInWindow();
                }
                logger.exiting(getClass().getName(), decodeString(""));
                return;
            }
        }
        Vector rows = packet.getRows();
        if (!packet.isInvalid() && copyCheckBox.isSelected())
        {
            String errorText = translate(decodeString(""),
                                         decodeString(""));
            showMessage(translate(decodeString(""),
                                  decodeString("")),
                        errorText.replaceFirst(decodeString(""),
                                               new StringBuffer().append(decodeString("")).append(name).append(decodeString("")).toString()),
                        JOptionPane.ERROR_MESSAGE);
            nameField.selectAll();
            focusRequested = false;
            setBusyCursor(false);
            setGroupEnabled(copyCheckBox.isSelected());
            if (!focusRequested)
            {
                nameField.requestFocusInWindow();
            }
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }
        // Each returned row is traced at FINEST level only.
        for (int cnt = 0; cnt < rows.size(); cnt++)
        {
            logger.finest(new StringBuffer()
                             .append(decodeString(""))
                             .append(rows.get(cnt))
                             .toString());
        }
    //  Create the new entity in the database
        if (!copyCheckBox.isSelected())
        {
            // On a failed save the fields keep their text and the checkbox keeps its state, so the
            // same entry can be submitted again.
            if (!saveEntries(rows, name, target))
            {
                showMessage(translate(decodeString(""), decodeString("")),
                            translate(decodeString(""), decodeString("")),
                            JOptionPane.ERROR_MESSAGE);
                logger.exiting(getClass().getName(), decodeString(""));
                return;
            }
        }
        else
        {
            // The group key again comes from column 0 of the groups row at the combo's selected
            // index.
            copyToGroup(((Vector) groups.get(groupCombo.getSelectedIndex())).get(0).toString(), name);
        }
        // Success clears both fields and returns the form to create mode. setSelected does not
        // fire the checkbox's ActionListener, so the combo keeps the disabled state submit gave
        // it, which matches the unticked box.
        nameField.setText("");
        targetField.setText("");
        copyCheckBox.setSelected(false);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * True when the lookup returns at least one row. A failing query is logged and treated as
     * "does not exist", so submit then goes ahead.
     */
    boolean nameExists(String entityName)
    {
        logger.entering(getClass().getName(), decodeString(""), entityName);
        try
        {
            String command = new StringBuffer()
                             .append(decodeString(""))
                             .append(entityName).append("").toString();
            Vector types = new Vector(1);
            types.add(decodeString(""));
            Vector returnedVal = session.queryRows(command, types);
            logger.exiting(getClass().getName(), decodeString(""), new Boolean(returnedVal.size() > 0));
            return returnedVal.size() > 0;
        }
        catch (Exception ex)
        {
            logError(new StringBuffer().append(decodeString("")).append(ex.getMessage()).toString());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }
    }

    /**
     * Same pattern as nameExists with a different lookup: any returned row means a group already
     * has the name, and errors count as no match.
     */
    boolean groupExists(String entityName)
    {
        logger.entering(getClass().getName(), decodeString(""), entityName);
        try
        {
            String command = new StringBuffer()
                             .append(decodeString(""))
                             .append(entityName).append("").toString();
            Vector types = new Vector(1);
            types.add(decodeString(""));
            Vector returnedVal = session.queryRows(command, types);
            logger.exiting(getClass().getName(), decodeString(""), new Boolean(returnedVal.size() > 0));
            return returnedVal.size() > 0;
        }
        catch (Exception ex)
        {
            logError(new StringBuffer().append(decodeString("")).append(ex.getMessage()).toString());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }
    }

    /**
     * Builds one parameter array per returned row before touching the database, then runs a fixed
     * sequence of calls. The first exception stops the sequence, is logged and yields false; calls
     * that already succeeded are not undone here.
     */
    boolean saveEntries(Vector rows, String name, String target)
    {
        logger.entering(getClass().getName(), decodeString(""), new Object[]{name, target});
        String command = decodeString("");
        Vector statements = new Vector(rows.size());
        Vector values = new Vector(rows.size());
        Object[] entityRow;
        for (int index = 0; index < rows.size(); entityRow = null, index++)
        {
            // Slot 0 holds the name and each row's columns shift up by one, so a row [a, b]
            // becomes [name, a, b, null, ...]. A row longer than eight columns would overflow the
            // nine slots, and this loop runs outside the try.
            entityRow = new Object[9];
            entityRow[0] = name;
            Vector row = (Vector) rows.get(index);
            for (int column = 0; column < row.size(); column++)
            {
                entityRow[column + 1] = row.get(column);
            }
            values.add(entityRow);
            // Every row gets the same statement text, so statements and values stay aligned by
            // index for insertRows.
            statements.add(command);
        }
        try
        {
            session.updateRow(new StringBuffer().append(decodeString("")).append(name).append(decodeString("")).append(target).append(decodeString("")).toString());
            // The group list is reloaded right after the first update, so groupCombo is rebuilt
            // from current data before the remaining writes.
            loadGroups();
            String verify = new StringBuffer()
                            .append(decodeString(""))
                            .append(name)
                            .append("").toString();
            session.executeUpdate(verify);
            session.insertRows(statements, values);
            // writeRanges catches its own errors, so a failure there does not make this method
            // return false.
            writeRanges(name);
            session.dropSchema();
        }
        catch (Exception ex)
        {
            logError(new StringBuffer()
                         .append(decodeString(""))
                         .append(name).append(decodeString("")).append(ex.getMessage()).toString());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    }

//  Sends a single update built from the entity and the group
    private void copyToGroup(String group, String entity)
    {
        logger.entering(getClass().getName(), decodeString(""),
                        new Object[]{group, entity});
        try
        {
            String rangeCommand = new StringBuffer()
                                  .append(decodeString(""))
                                  .append(entity).append(decodeString("")).append(group).append("").toString();
            // Failures are only logged; applyResponse clears the form afterwards either way.
            session.updateRow(rangeCommand);
        }
        catch (Exception ex)
        {
            logError(new StringBuffer()
                         .append(decodeString(""))
                         .append(group).append(decodeString("")).append(entity).append(decodeString("")).append(ex.getMessage()).toString());
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

//  Builds insert statements from the row ranges returned for the given name
    private void writeRanges(String name)
    {
        logger.entering(getClass().getName(), decodeString(""), name);
        // Five column types are expected per row: an id in column 0, then two start/end pairs. The
        // Vector grows past its initial capacity of 2.
        Vector types = new Vector(2);
        types.add(decodeString(""));
        types.add(decodeString(""));
        types.add(decodeString(""));
        types.add(decodeString(""));
        types.add(decodeString(""));
        try
        {
            Vector returnedVal = session.queryRows(new StringBuffer()
                                                     .append(decodeString("")).append(name).append("").toString(), types);
            String tableName = decodeString("");
            String scoreTable = decodeString("");
            // One batch is built for each returned row. It holds a first statement keyed by the
            // id, then one statement per integer in each inclusive range, and the batch is sent
            // through insertRow.
            for (int index = 0; index < returnedVal.size(); index++)
            {
                Vector ranges = (Vector) returnedVal.get(index);
                Vector inserts = new Vector(10);
                String valueInsert = new StringBuffer()
                                     .append(tableName).append(name).append(decodeString("")).append(ranges.get(0))
                                     .append(decodeString("")).append(ranges.get(0)).append("").toString();
                inserts.add(valueInsert);
//  First range, flagged with 1
                int start = Integer.parseInt(ranges.get(1).toString());
                int end = Integer.parseInt(ranges.get(2).toString());
                if ((end - start) > -1)
                {
                    for (int cntRow = start; cntRow <= end;)
                    {
                        // cntRow is appended twice with the same value. The post-increment in the
                        // second append advances the loop, because the for statement has no update
                        // clause.
                        valueInsert = new StringBuffer()
                                      .append(scoreTable)
                                      .append(name)
                                      .append(decodeString("")).append(ranges.get(0)).append("").append(cntRow)
                                      .append(decodeString("")).append(cntRow++)
                                      .append(decodeString("")).append(1)
                                      .append("").toString();
                        inserts.add(valueInsert);
                    }
                }
//  Second range, flagged with 0
                start = Integer.parseInt(ranges.get(3).toString());
                end = Integer.parseInt(ranges.get(4).toString());
                if ((end - start) > -1)
                {
                    for (int cntRow = start; cntRow <= end;)
                    {
                        valueInsert = new StringBuffer()
                                      .append(scoreTable)
                                      .append(name)
                                      .append(decodeString("")).append(ranges.get(0)).append("").append(cntRow)
                                      .append(decodeString("")).append(cntRow++)
                                      .append(decodeString("")).append(0)
                                      .append("").toString();
                        inserts.add(valueInsert);
                    }
                }
                if (inserts.size() > 0)
                {
                    session.insertRow(inserts);
                }
            }
        }
        catch (Exception ex)
        {
            logError(new StringBuffer()
                         .append(decodeString(""))
                         .append(name).append(decodeString("")).append(ex.getMessage()).toString());
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    void onConfirm(ActionEvent e)
    {
        submit();
    }

//  A valid name contains exactly three periods
    protected boolean isValidName()
    {
        String name = nameField.getText().trim();
        if (name.length() == 0) return false;
        if (name.endsWith("")) return false;
        // Every '.' anywhere in the trimmed text counts, so "a.b.c" (two) and "a.b.c.d.e" (four)
        // are both rejected.
        int periodCnt = 0;
        for (int cnt = 0; cnt < name.length(); cnt++)
        {
            if (name.charAt(cnt) == '.') periodCnt++;
        }
        if (periodCnt != 3) return false;
        return true;
    }

    private void loadGroups()
    {
        logger.entering(getClass().getName(), decodeString(""));
        try
        {
            // groups first serves as the two-entry column type list for the query and is then
            // replaced by the returned rows.
            groups = new Vector(1);
            groups.add(decodeString(""));
            groups.add(decodeString(""));
            groups = session.queryRows(decodeString(""), groups);
            // Copy mode is offered only when at least one group exists.
            copyCheckBox.setEnabled(groups.size() > 0);
            groupCombo.removeAllItems();
            for (int index = 0; index < groups.size(); index++)
            {
                // The combo displays column 1; column 0 stays in groups as the key.
                groupCombo.addItem(((Vector) groups.get(index)).get(1));
            }
        }
        catch (Exception ex)
        {
            // On failure the error is logged, and the checkbox and combo stay as they were before
            // the query.
            logError(new StringBuffer()
                         .append(decodeString(""))
                         .append(ex.getMessage()).toString());
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    protected void showMessage(String title, String content, int errorType)
    {
        // The message box is modal and centred on this dialog, so the caller waits until it is
        // dismissed.
        JOptionPane.showMessageDialog(NameEntryDialog.this, content, title, errorType);
    }

    private void logError(String errorText)
    {
        // Info-level entry prefixed with the UtilityHelper timestamp.
        logger.info(new StringBuffer()
                         .append(calypso.Utilities.UtilityHelper.getTimestamp())
                         .append(decodeString(""))
                         .append(errorText)
                         .toString());
    }
//  Translate strings
    private String translate(String key, String defaultVal)
    {
        logger.entering(getClass().getName(), decodeString(""),
                        new Object[]{key, defaultVal});
        String translatedVal;
        try
        {
            // ResourceBundle.getString throws MissingResourceException for an unknown key. That
            // case, like any other exception, returns the supplied default.
            translatedVal = messages.getString(key);
        }
        catch (Exception ex)
        {
            logError(new StringBuffer()
                         .append(decodeString(""))
                         .append(ex.getMessage())
                         .toString());
            logger.exiting(getClass().getName(), decodeString(""), defaultVal);
            return defaultVal;
        }
        logger.exiting(getClass().getName(), decodeString(""), translatedVal);
        return translatedVal;
    }

    private void setGroupEnabled(boolean isEnabled)
    {
        groupCombo.setEnabled(isEnabled);
    }

    private void setBusyCursor(boolean isBusy)
    {
        if(isBusy)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			return;
		}
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void setFieldsEnabled(boolean isEnabled)
    {
        // Locks or unlocks the inputs during the background submit. The group combo is handled
        // separately by setGroupEnabled, because its state also depends on the checkbox.
        nameField.setEnabled(isEnabled);
        targetField.setEnabled(isEnabled);
        copyCheckBox.setEnabled(isEnabled);
        cancelButton.setEnabled(isEnabled);
        helpButton.setEnabled(isEnabled);
    }

//  Opens the help page in a browser
    private void openHelp()
    {
        try
        {
            Browser.init();
            // The help path comes from the bundle with a fallback. A missing file is turned into
            // an exception, so both it and browser failures end in the same log entry and error
            // dialog.
            File helpFile = new File(translate(decodeString(""), decodeString("")));
            String file = helpFile.toURL().toString();
            if (helpFile.exists())
            {
                Browser.displayURL(file);
            }
            else
            {
                throw new Exception(new StringBuffer()
                                     .append(decodeString(""))
                                     .append(helpFile
                                             .getAbsoluteFile())
                                     .append("").toString());
            }
        }
        catch (Exception ex)
        {
            logError(new StringBuffer().append(decodeString("")).append(ex.getMessage()).toString());
            JOptionPane.showMessageDialog(this, ex.getMessage(), messages.getString(decodeString("")), JOptionPane.ERROR_MESSAGE);
        }
    }

//  Sets the confirm button label
    private void refreshConfirmLabel()
    {
        confirmButton.setText(messages.getString(decodeString("")));
    }
//  Test driver
    public static void main(String[] args)
    {
        calypso.DatabaseConnection sessionObj = null;
        try
        {
            // Look-and-feel and connection failures are swallowed, so the dialog may open with a
            // null session. Its queries then throw NullPointerException, which each method catches
            // and logs.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            sessionObj = new calypso.DatabaseConnection();
        }
        catch (Exception ex)
        {}
        JFrame frame = new JFrame();
        NameEntryDialog dlg = new NameEntryDialog(frame, sessionObj);
        // show() blocks here because the dialog is modal.
        dlg.show();
    }

     /**
      * These static entry points let code elsewhere in the package call the private hideDialog and
      * setGroupEnabled on a given dialog.
      */
     static void closeDialog(NameEntryDialog dlg)
    {
        dlg.hideDialog();
    }

    static void setGroupEnabledFor(NameEntryDialog dlg, boolean isEnabled)
    {
        dlg.setGroupEnabled(isEnabled);
    }

   /**
    * Each character is XORed with one of five fixed values chosen by its position modulo 5, so
    * characters five positions apart use the same value. The length is unchanged, and applying the
    * function twice returns the input.
    */
   private static String decodeString(String s)
            {
                char[] chars = s.toCharArray();
                for (int i = 0, length = chars.length; i < length; i++)
                {
                    int key;
                    switch (i % 5)
                    {
                        case 0: key = 74; break;
                        case 1: key = 17; break;
                        case 2: key = 36; break;
                        case 3: key = 127; break;
                        default: key = 67; break;
                    }
                    // The compound assignment casts the int result back to char.
                    chars[i] ^= key;
                }
                return new String(chars);
            }
}
