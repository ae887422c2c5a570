package calypso;

import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.IntegerValueModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SettingsDialog2
  extends BaseDialog {
  static ResourceBundle bundle;
  static {
    bundle = ResourceBundle.getBundle(xorDecode(""));
  }

  private Logger log = Logger.getLogger(getClass().getName());

  Vector rows = new Vector(0);
  public boolean accepted = false;
  public boolean reuseSession = false;
  calypso.Utilities.progress.ProgressDialog progressDialog;

  private boolean keysChosen = false;
  private boolean confirmed = false;
  private boolean busy = false;

  // Cleared by the worker thread once it has reported a result.
  public volatile boolean waiting = true;
  private volatile int result = 0;
  private final int NO_ERROR = 0;
  private final int WARNING = 1;
  private final int DETAILED_ERROR = 2;

  Vector selectedItems = new Vector(0);
  Hashtable selectedKeys = new Hashtable();
  private boolean progressActive = false;

  RecordSession session;
  protected calypso.Network.NetworkWorker network;
  String lastHost;
  ConfigDialog keyChooser = null;
  Vector valueRows = new Vector(0);
  Vector valueValues = new Vector(0);
  Vector userRows = new Vector(0);
  Vector userValues = new Vector(0);
  Vector portRows = new Vector(0);
  Vector portValues = new Vector(0);
  Vector filterRows = new Vector(0);
  Vector filterValues = new Vector(0);
  Vector tagRows = new Vector(0);
  Vector tagValues = new Vector(0);
  Vector agentRows = new Vector(0);
  Vector agentValues = new Vector(0);
  Vector sourceRows = new Vector(0);
  Vector sourceValues = new Vector(0);
  Vector roleRows = new Vector(0);
  Vector roleValues = new Vector(0);
  JPanel mainPanel = new JPanel();
  JLabel hostLabel = new JLabel();
  JLabel userLabel = new JLabel();
  JLabel modeLabel = new JLabel();
  JLabel userFieldLabel = new JLabel();
  calypso.Utilities.LimitedTextDocument userDocument = new calypso.Utilities.LimitedTextDocument();
  JTextField userField = new JTextField(userDocument, "", 8);
  calypso.Utilities.LimitedTextDocument hostDocument = new calypso.Utilities.LimitedTextDocument();
  JTextField hostField = new JTextField(hostDocument, "", 8);
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JTabbedPane tabs = new JTabbedPane();
  JPanel mainTab = new JPanel();
  JPanel scrollTab = new JPanel();
  calypso.Utilities.LimitedTextDocument textDocument = new calypso.Utilities.LimitedTextDocument(500);
  JTextArea textArea = new JTextArea(textDocument, "", 8, 8);
  JScrollPane textScroll = new JScrollPane();
  JLabel retryLabel = new JLabel();
  JButton addUserButton = new JButton();
  JButton addSelectedUsersButton = new JButton();
  JScrollPane userScroll = new JScrollPane();
  JList userList = new JList(new DefaultListModel());
  JScrollPane valueScroll = new JScrollPane();
  JButton removeUserButton = new JButton();
  JList valueList = new JList(new DefaultListModel());
  JLabel countLabel = new JLabel();
  JButton removeSelectedUsersButton = new JButton();
  JLabel spinLabel = new JLabel();
  JCSpinField spinField = new JCSpinField();
  JLabel roleLabel = new JLabel();
  JLabel agentLabel = new JLabel();
  JButton addAgentButton = new JButton();
  JButton addRoleButton = new JButton();
  JScrollPane roleScroll = new JScrollPane();
  JList agentList = new JList(new DefaultListModel());
  JScrollPane agentScroll = new JScrollPane();
  JButton removeAgentButton = new JButton();
  JList sourceList = new JList(new DefaultListModel());
  JScrollPane sourceScroll = new JScrollPane();
  JList roleList = new JList(new DefaultListModel());
  JLabel sourceLabel = new JLabel();
  JButton removeSourceButton = new JButton();
  JPanel agentPanel = new JPanel();
  JButton addSourceButton = new JButton();
  JScrollPane tagScroll = new JScrollPane();
  JScrollPane portScroll = new JScrollPane();
  JScrollPane filterScroll = new JScrollPane();
  JButton addPortButton = new JButton();
  JLabel portLabel = new JLabel();
  JButton addFilterButton = new JButton();
  JButton removePortButton = new JButton();
  JButton addTagButton = new JButton();
  JList portList = new JList(new DefaultListModel());
  JList filterList = new JList(new DefaultListModel());
  JLabel filterLabel = new JLabel();
  JLabel tagLabel = new JLabel();
  JButton removeFilterButton = new JButton();
  JList tagList = new JList(new DefaultListModel());
  JButton removeTagButton = new JButton();
  JPanel portPanel = new JPanel();
  JButton addAgentsButton = new JButton();
  GridBagLayout portLayout = new GridBagLayout();
  GridBagLayout scrollLayout = new GridBagLayout();
  GridBagLayout agentLayout = new GridBagLayout();
  GridBagLayout sourceLayout = new GridBagLayout();
  JLabel titleLabel = new JLabel();
  JLabel limitLabel = new JLabel();
  JLabel statusLabel = new JLabel();
  GridBagLayout mainLayout = new GridBagLayout();
  BorderLayout borderLayout = new BorderLayout();
  JPanel optionPanel = new JPanel();
  JPanel actionPanel = new JPanel();
  JCheckBox optionBox = new JCheckBox();
  JCheckBox autoSaveBox = new JCheckBox();
  JButton checkButton = new JButton();
  GridBagLayout optionLayout = new GridBagLayout();
  GridBagLayout actionLayout = new GridBagLayout();
  JPanel statusPanel = new JPanel();
  GridBagLayout statusLayout = new GridBagLayout();
  calypso.tools.multimedia.SettingsPanel mediaPanel;

  public SettingsDialog2(Frame parentFrame, Lifecycle connection, boolean modal,
    String hostId, calypso.Network.NetworkWorker network) throws ValidationException {
    super(parentFrame, connection, new Dimension(550, 600), modal);
    this.network = network;
    try {
      FileHandler handler = calypso.Utilities.UtilityHelper.createLogFileHandler();
      log.addHandler(handler);
      log.setLevel(handler.getLevel());
      String methodName = xorDecode("");
      log.entering(getClass().getName(), methodName);

      rows = ( (MainFrame2) parentFrame).getSelectedRows();
      if (rows.size() > 1) {
        Vector pair = new Vector(2);
        pair.add( ( (Vector) rows.elementAt(1)).get(1));
        pair.add( ( (Vector) rows.elementAt(1)).get(0));
        rows.clear();
        rows.add(pair);
        if (Settings.debugMode) {
          rows.clear();
        }
      }
      else {
        rows.clear();
      }
      session = new RecordSession( (Connection2) connection, hostId);
      if (!session.loadRecord()) {
        throw new ValidationException(xorDecode(""));
      }
      buildUi();
      populateLists();
      this.pack();
      methodName = xorDecode("");
      log.exiting(getClass().getName(), methodName);
    }

    catch (Exception e) {
      String methodName = xorDecode("");
      log.throwing(getClass().getName(), methodName, e);
      log.exiting(getClass().getName(), methodName);
      throw new ValidationException(e.toString());

    }
  }

//Build the dialog layout
  void buildUi() throws Exception {
    boolean debug = Settings.debugMode;
    setResizable(true);
    setTitle(ContextHelper.getText(150));
    getContentPane().setLayout(borderLayout);
    addWindowListener(new WindowOpenFocusAdapter(this));
    scrollTab.setLayout(scrollLayout);
    textArea.setLineWrap(true);
    textArea.setAutoscrolls(false);
    textScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    mainPanel.setMaximumSize(new Dimension(700, 800));
    mainPanel.setMinimumSize(new Dimension(600, 600));
    mainPanel.setLayout(mainLayout);
    mainPanel.setPreferredSize(new Dimension(600, 600));
    hostLabel.setText(ContextHelper.getText(151));
    userLabel.setToolTipText("");
    userLabel.setText(ContextHelper.getText(152));
    userFieldLabel.setText(ContextHelper.getText(153));
    okButton.setMargin(new Insets(2, 2, 2, 2));
    okButton.setText(ContextHelper.getText(40));
    okButton.addActionListener(new SettingsDialog_cancelPassLabel_actionAdapter(this));

    cancelButton.setText(ContextHelper.getText(41));
    cancelButton.addActionListener(new SettingsDialog_countLabel_actionAdapter(this));

    mainTab.setLayout(agentLayout);
    retryLabel.setText(ContextHelper.getText(123));
    addUserButton.addActionListener(new SettingsDialog_cancelPassText_actionAdapter(this));
    addUserButton.setText(xorDecode(""));
    addSelectedUsersButton.setText("");
    addSelectedUsersButton.addActionListener(new ValidatedTransferListener(this));
    userScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    valueScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    removeUserButton.setText(xorDecode(""));
    removeUserButton.addActionListener(new SettingsDialog_removePassButton_actionAdapter(this));
    countLabel.setText(ContextHelper.getText(156));
    removeSelectedUsersButton.setText("");
    removeSelectedUsersButton.addActionListener(new SettingsDialog_limitText_actionAdapter(this));
    spinLabel.setText(ContextHelper.getText(155));
    roleLabel.setText(ContextHelper.getText(247));
    addAgentsButton.addActionListener(new SettingsDialog_addPassButton_actionAdapter(this));
    addAgentsButton.setText(ContextHelper.getText(240));
    addAgentsButton.setMargin(new Insets(2, 2, 2, 2));
    agentLabel.setText(ContextHelper.getText(246));
    addAgentButton.addActionListener(new ValidatedCopyListener(this));
    addAgentButton.setText(ContextHelper.getText(241));
    addAgentButton.setMargin(new Insets(2, 2, 2, 2));
    addRoleButton.addActionListener(new ValidatedMoveRightListener(this));
    addRoleButton.setText(ContextHelper.getText(243));
    addRoleButton.setMargin(new Insets(2, 2, 2, 2));
    roleScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    agentScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    removeAgentButton.setMargin(new Insets(2, 2, 2, 2));
    removeAgentButton.setText(ContextHelper.getText(242));
    removeAgentButton.addActionListener(new ValidatedMoveLeftListener(this));
    sourceScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    sourceLabel.setText(ContextHelper.getText(248));
    removeSourceButton.setMargin(new Insets(2, 2, 2, 2));
    removeSourceButton.setText(ContextHelper.getText(244));
    removeSourceButton.addActionListener(new SettingsDialog_removePassClearButton_actionAdapter(this));
    agentPanel.setLayout(sourceLayout);
    addSourceButton.setMargin(new Insets(2, 2, 2, 2));
    addSourceButton.setText(ContextHelper.getText(245));
    addSourceButton.addActionListener(new SettingsDialog_addSourceButton_actionAdapter(this));
    tagScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    portScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    filterScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    addPortButton.addActionListener(new SettingsDialog_addPortButton_actionAdapter(this));
    addPortButton.setText(ContextHelper.getText(241));
    addPortButton.setMargin(new Insets(2, 2, 2, 2));
    portLabel.setText(ContextHelper.getText(248));
    addFilterButton.setMargin(new Insets(2, 2, 2, 2));
    addFilterButton.setText(ContextHelper.getText(242));
    addFilterButton.addActionListener(new SettingsDialog_addFilterButton_actionAdapter(this));
    removePortButton.setMargin(new Insets(2, 2, 2, 2));
    removePortButton.setText(ContextHelper.getText(244));
    removePortButton.addActionListener(new SettingsDialog_removePortButton_actionAdapter(this));
    addTagButton.setMargin(new Insets(2, 2, 2, 2));
    addTagButton.setText(ContextHelper.getText(245));
    addTagButton.addActionListener(new SettingsDialog_addTagButton_actionAdapter(this));
    filterLabel.setText(ContextHelper.getText(246));
    tagLabel.setText(ContextHelper.getText(247));
    removeFilterButton.addActionListener(new SettingsDialog_removeFilterButton_actionAdapter(this));
    removeFilterButton.setText(ContextHelper.getText(243));
    removeFilterButton.setMargin(new Insets(2, 2, 2, 2));
    removeTagButton.addActionListener(new SettingsDialog_removeTagButton_actionAdapter(this));
    removeTagButton.setText(ContextHelper.getText(240));
    removeTagButton.setMargin(new Insets(2, 2, 2, 2));
    portPanel.setLayout(portLayout);
    tabs.setMinimumSize(new Dimension(400, 300));
    tabs.setPreferredSize(new Dimension(625, 450));
    spinField.setMaximumSize(new Dimension(50, 31));
    spinField.setMinimumSize(new Dimension(3, 3));
    spinField.setPreferredSize(new Dimension(6, 10));
    titleLabel.setText(ContextHelper.getText(658));
    limitLabel.setText(ContextHelper.getText(342));
    optionPanel.setBorder(BorderFactory.createEtchedBorder());
    optionPanel.setLayout(optionLayout);
    actionPanel.setBorder(BorderFactory.createEtchedBorder());
    actionPanel.setLayout(actionLayout);
    optionBox.setText(xorDecode(""));
    autoSaveBox.setText(lookupString(xorDecode(""),
                                     xorDecode("")));
    checkButton.setActionCommand(xorDecode(""));
    checkButton.setText(lookupString(xorDecode(""), xorDecode("")));
    statusPanel.setBackground(SystemColor.control);
    statusPanel.setLayout(statusLayout);
    mainPanel.add(cancelButton,
                  new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 20, 18, 3), 2, 0));
    mainPanel.add(tabs,
                  new GridBagConstraints(0, 4, 5, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(13, 6, 10, 3), 0, -23));
    mainTab.add(countLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 9, 0, 0), 22, 0));
    mainTab.add(userScroll,
                new GridBagConstraints(0, 1, 1, 4, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 9, 21, 0), -75, 112));
    mainTab.add(addSelectedUsersButton,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 20, 0, 0), 17, -3));
    mainTab.add(addUserButton,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 20, 0, 0), 9, -3));
    mainTab.add(removeUserButton,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 20, 0, 0), 9, -3));
    mainTab.add(removeSelectedUsersButton,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.NORTH,
                                       GridBagConstraints.NONE,
                                       new Insets(6, 20, 0, 0), 17, -3));
    mainTab.add(retryLabel,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 16, 0, 10), 78, 0));
    mainTab.add(valueScroll,
                new GridBagConstraints(2, 1, 1, 4, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 16, 21, 10), -75, 112));
    tabs.add(agentPanel, ContextHelper.getText(158));
    valueScroll.getViewport().add(valueList, null);
    userScroll.getViewport().add(userList, null);
    tabs.add(mainTab, ContextHelper.getText(141));
    agentPanel.add(agentLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(1, 10, 0, 0), 81, 0));
    agentPanel.add(agentScroll,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 10, 0, 8), -128, 80));
    agentPanel.add(addAgentsButton,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 30, 0, 27), 20, 0));
    agentPanel.add(addAgentButton,
                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 30, 7, 27), 10, 0));
    agentPanel.add(roleLabel,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(1, 42, 0, 0), 74, 0));
    agentPanel.add(sourceScroll,
                   new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 24, 0, 18), -133, 80));
    agentPanel.add(removeAgentButton,
                   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 41, 0, 35), 14, 0));
    agentPanel.add(addRoleButton,
                   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 41, 7, 35), 10, 0));
    agentPanel.add(sourceLabel,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(1, 14, 0, 18), 65, 0));
    agentPanel.add(roleScroll,
                   new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 14, 0, 18), -132, 80));
    agentPanel.add(addSourceButton,
                   new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 32, 0, 35), 20, 0));
    agentPanel.add(removeSourceButton,
                   new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 32, 7, 35), 14, 0));
    tabs.add(portPanel, ContextHelper.getText(159));
    roleScroll.getViewport().add(roleList, null);
    sourceScroll.getViewport().add(sourceList, null);
    agentScroll.getViewport().add(agentList, null);
    portPanel.add(filterLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 10, 0, 0), 81, 0));
    portPanel.add(portScroll,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 10, 0, 0), -118, 72));
    portPanel.add(removeTagButton,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(5, 42, 0, 19), 16, 0));
    portPanel.add(addPortButton,
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 42, 7, 19), 6, 0));
    portPanel.add(tagLabel,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 15, 0, 0), 87, 0));
    portPanel.add(filterScroll,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 15, 0, 0), -118, 72));
    portPanel.add(addFilterButton,
                  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(5, 42, 0, 24), 10, 0));
    portPanel.add(removeFilterButton,
                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 42, 7, 24), 6, 0));
    portPanel.add(portLabel,
                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(1, 14, 0, 18), 78, 0));
    portPanel.add(tagScroll,
                  new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 14, 0, 18), -118, 72));
    portPanel.add(addTagButton,
                  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(5, 41, 0, 43), 16, 0));
    portPanel.add(removePortButton,
                  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 41, 7, 43), 10, 0));
    tabs.add(scrollTab, ContextHelper.getText(154));
    addMediaTab();
    scrollTab.add(textScroll,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(26, 9, 21, 10), 0, 223));
    mainPanel.add(modeLabel,
                  new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(userLabel,
                  new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), -75, -17));
    mainPanel.add(spinField,
                  new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0, 0), -6, -10));
    mainPanel.add(spinLabel,
                  new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0), -122, -17));
    mainPanel.add(okButton,
                  new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 76, 18, 0), 20, 0));
    mainPanel.add(titleLabel,
                  new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(9, 0, 0, 9), 65, 13));
    mainPanel.add(hostField,
                  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 199, 0));
    mainPanel.add(hostLabel,
                  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 6, 0, 0), 57, 4));
    mainPanel.add(userFieldLabel,
                  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(8, 6, 0, 0), 7, 4));
    mainPanel.add(userField,
                  new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 0, 0, 0), 199, 0));
    mainPanel.add(limitLabel,
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(9, 6, 0, 0), 0, 0));
    actionPanel.add(autoSaveBox,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 0, 6, 0), 70, 0));
    actionPanel.add(checkButton,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 10, 6, 9), 0, 0));
    statusPanel.add(statusLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(18, 0, 11, 0), 92, 17));
    statusPanel.add(actionPanel,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 10, 4, 7), 150, 3));
    mainPanel.add(optionPanel,
                  new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets( -15, 45, 9, 0), 24, 1));
    optionPanel.add(optionBox,
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 6, 0), 47, 0));
    optionPanel.setVisible(false);
    mainPanel.add(statusPanel,
                  new GridBagConstraints(2, 3, 3, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 80, 0));
    textScroll.getViewport().add(textArea, null);
    tagScroll.getViewport().add(tagList, null);
    filterScroll.getViewport().add(filterList, null);
    portScroll.getViewport().add(portList, null);
    getContentPane().add(mainPanel, xorDecode(""));
    spinLabel.setVisible(false);
    spinField.setVisible(false);
    userLabel.setVisible(false);
    modeLabel.setVisible(false);
    if (debug) {
      BaseDialog.toggled = !BaseDialog.toggled;
    }
  }

//Populate from a RecordSession
//In debug mode each list loop reads its first element before checking the size.

  private void populateLists() {
    boolean debug = Settings.debugMode;
    Vector item = null;

    JCIntegerValidator validator = new JCIntegerValidator();
    Integer page = new Integer(session.getPageSize());
    validator.setMax(99);
    validator.setMin(0);
    validator.setAllowNull(false);
    validator.setSpinPolicy(2);
    spinField.setValidator(validator);
    spinField.setValueModel(new IntegerValueModel());
    spinField.setValue(validator.convertToSupported(page));
    DefaultListModel userModel = (DefaultListModel) userList.getModel();
    Vector list = session.getArgTypes();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      userModel.addElement(item.get(0));
      userRows.addElement(item.get(0));
      userValues.addElement(item.get(1));
    }
    DefaultListModel valueModel = (DefaultListModel) valueList.getModel();
    list = session.getArgNames();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      valueModel.addElement(item.get(0));
      valueRows.addElement(item.get(0));
      valueValues.addElement(item.get(1));
    }
    DefaultListModel agentModel = (DefaultListModel) agentList.getModel();
    list = session.getValues();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      agentModel.addElement(item.get(0));
      agentRows.addElement(item.get(0));
      agentValues.addElement(item.get(1));
    }
    DefaultListModel sourceModel = (DefaultListModel) sourceList.getModel();
    list = session.getNames();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      sourceModel.addElement(item.get(0));
      sourceRows.addElement(item.get(0));
      sourceValues.addElement(item.get(1));
    }
    DefaultListModel roleModel = (DefaultListModel) roleList.getModel();
    list = session.getKeys();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      roleModel.addElement(item.get(0));
      roleRows.addElement(item.get(0));
      roleValues.addElement(item.get(1));
    }
    DefaultListModel portModel = (DefaultListModel) portList.getModel();
    list = session.getFields();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      portModel.addElement(item.get(0));
      portRows.addElement(item.get(0));
      portValues.addElement(item.get(1));
    }
    DefaultListModel filterModel = (DefaultListModel) filterList.getModel();
    list = session.getPending();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      filterModel.addElement(item.get(0));
      filterRows.addElement(item.get(0));
      filterValues.addElement(item.get(1));
    }
    DefaultListModel tagModel = (DefaultListModel) tagList.getModel();
    list = session.getRefs();
    Collections.sort(list, new calypso.Utilities.ColumnComparator(0));
    for (int i = 0; (debug && i == 0) || i < list.size(); i++) {
      item = (Vector) list.get(i);
      tagModel.addElement(item.get(0));
      tagRows.addElement(item.get(0));
      tagValues.addElement(item.get(1));
    }
    hostField.setText(session.getHost());
    modeLabel.setText(session.describeMode());
    userField.setText(session.getTitle());
    textArea.setText(session.getComment());
    lastHost = session.getHost();
    statusLabel.setText(session.describeMode());
    if (session.isExtended()) {
      updateOptions();
      checkButton.addActionListener(new SettingsDialog_checkButton_actionAdapter(this));
      autoSaveBox.addActionListener(new SettingsDialog_autoSaveBox_actionAdapter(this));
      if (!debug) {
        return;
      }
    }
    actionPanel.setVisible(false);
  }

  private boolean saveSettings() {
    boolean debug = Settings.debugMode;
    String host = hostField.getText();
    String user = userField.getText();
    String location = textArea.getText();
    if (!calypso.Security.InputValidator.isValidPassword(host)) {
      JOptionPane.showMessageDialog(this,
                                    ContextHelper.getText(290),
                                    ContextHelper.getText(291), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (user.length() > 80) {
      JOptionPane.showMessageDialog(this,
                                    ContextHelper.getText(294),
                                    ContextHelper.getText(295), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    else if (location.length() > 500) {
      JOptionPane.showMessageDialog(this,
                                    ContextHelper.getText(296),
                                    ContextHelper.getText(297), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    else {
      saving: {
        try {
          String newHost = hostField.getText();
          String mode = modeLabel.getText();
          String title = userField.getText();
          String comment = textArea.getText();
          int count = Integer.parseInt(spinField.getValue().toString());

          session.setHost(newHost);
          session.setComment(comment);
          session.setTitle(title);
          session.setModeLabel(mode);
          session.setPageSize(count);
          session.setArgTypes(userValues);
          session.setArgNames(valueValues);
          session.setValues(agentValues);
          session.setNames(sourceValues);
          session.setKeys(roleValues);
          if (Settings.isVerbose()) {
            System.out.println(xorDecode(""));
          }
          session.setFields(portValues);
          session.setPending(filterValues);
          session.setRefs(tagValues);
          session.disableSend();
          boolean stored;
          if (reuseSession) {
            stored = session.store(network);
          }
          else {
            stored = session.storeWithMode(network, reuseSession);
          }
          if (!stored) {
            JOptionPane.showMessageDialog(this,
                                          ContextHelper.getText(292),
                                          ContextHelper.getText(293),
                                          JOptionPane.ERROR_MESSAGE);
            if (session.succeeded) {
              return false;
            }
          }
          if (!checkKeys()) {
            try {
              session.connection.rollback();
            }
            catch(Exception e) {
              logInfo(xorDecode("")
                      + e.getMessage());
            }
            throw new ValidationException(xorDecode(""));
          }
          confirmed = true;
          if (session.isExtended() && (needsKeyChoice() || keysChosen)) {
            setBusyCursor(true);
            result = NO_ERROR;
            startWorker();
            // Wait for the worker thread to report its result.
            while (waiting) {
              ;
            }
            setBusyCursor(false);
            if (!handleResult(result)) {
              showProgress();
              startSaveWorker();
              if (!debug) {
                break saving;
              }
            }
            autoSaveBox.setSelected(false);
            if (!debug) {
              break saving;
            }
          }
          if (session.getMode() == -11) {
            try {
              if (!session.connection.updateRow(xorDecode("")
                                                + session.getHost()
                                                + xorDecode("")
                                                + session.getSerial())) {
                logInfo(xorDecode("")
                        + calypso.Utilities.UtilityHelper.toHexUpper(session.getSerial())
                        + xorDecode("") + session.getHost());
              }
            }
            catch(Exception e) {
              logInfo(xorDecode("")
                      + session.getHost() + xorDecode("") +
                      calypso.Utilities.UtilityHelper.toHexUpper(session.getSerial()) + xorDecode("")
                      + e.getMessage());
            }
          }
        }
        catch(ValidationException ex) {
          JOptionPane.showMessageDialog(this, ex.getMessage(),
                                        ContextHelper.getText(293),
                                        JOptionPane.ERROR_MESSAGE);
          if (session.succeeded) {
            return false;
          }
        }
      }
    }
    accepted = true;
    return true;
  }

  private boolean checkKeys() {
    boolean debug = Settings.debugMode;
    log.entering(getClass().getName(), xorDecode(""));
    if (rows.size() != 1) {
      log.exiting(getClass().getName(), xorDecode(""),
                  xorDecode(""));
      return true;
    }
    try {
      Enumeration keys = selectedKeys.keys();
      boolean first = true;
      while ((debug && first) || keys.hasMoreElements()) {
        first = false;
        String serial = keys.nextElement().toString();
        Record record = new Record(session.connection,
                                   Integer.parseInt(serial));
        if (!record.isLoaded()) {
          logInfo(xorDecode("")
                  + record.describe());
          log.exiting(getClass().getName(),
                      xorDecode(""), Boolean.FALSE);
          return false;
        }
        if (!record.addEntries(1, rows)) {
          logInfo(xorDecode("")
                  +
                  record.describe());
          log.exiting(getClass().getName(),
                      xorDecode(""), Boolean.FALSE);
          return false;
        }
      }
    }
    catch(Exception e) {
      logInfo(xorDecode("")
              +
              e.getMessage());
      log.exiting(getClass().getName(),
                  xorDecode(""), Boolean.FALSE);
      return false;
    }
    log.exiting(getClass().getName(), xorDecode(""),
                Boolean.TRUE);
    return true;
  }

  private void applyRows(Vector serials, int mode) {
    boolean debug = Settings.debugMode;
    log.entering(getClass().getName(), xorDecode(""));
    String sql = "";
    Vector columns = new Vector(0);
    if (mode == 1) {
      String query = serials.toString().replace('[', '(').replace(']', ')');
      sql = xorDecode("") +
          query;
      columns.add(xorDecode(""));
      try {
        Vector response = session.connection.queryRows(sql, columns);
        serials.clear();
        for (int i = 0; (debug && i == 0) || i < response.size(); i++) {
          serials.add( ( (Vector) response.get(i)).get(0));
        }
      }
      catch(Exception e) {
        logInfo(xorDecode("")
                +
                query + xorDecode("")
                + e.getMessage());
      }
    }
    if (mode == 2) {
      String query = serials.toString().replace('[', '(').replace(']', ')');
      sql = xorDecode("")
          + query
          +
          "";
      columns.add(xorDecode(""));
      try {
        Vector response = session.connection.queryRows(sql, columns);
        serials.clear();
        for (int i = 0; (debug && i == 0) || i < response.size(); i++) {
          serials.add(( (Vector) response.get(i)).get(0));
        }
      }
      catch(Exception e) {
        logInfo(xorDecode("")
                +
                query + xorDecode("")
                + e.getMessage());
      }
    }
    for (int i = 0; (debug && i == 0) || i < serials.size(); i++) {
      if (!selectedKeys.containsKey(serials.get(i))) {
        selectedKeys.put(serials.get(i), serials.get(i));
      }
    }
    log.exiting(getClass().getName(), xorDecode(""));
  }

  public void handleResultSetter(int code) {
    result = code;
    waiting = false;
  }

  private boolean runKeyCheck() {
    setBusyCursor(true);
    result = NO_ERROR;
    startWorker();
    // Wait for the worker thread to report its result.
    while (waiting) {
      ;
    }
    setBusyCursor(false);
    if (handleResult(result)) {
      autoSaveBox.setSelected(false);
      return false;
    }
    if (keyChooser == null) {
      keyChooser = new ConfigDialog(this, session);
    }
    keyChooser.show();
    if (keyChooser.isConfirmed() && !keysChosen) {
      keysChosen = keyChooser.isConfirmed();
    }
    return keyChooser.isConfirmed();
  }

  private void startWorker() {
    CheckSettings keysChecker = new CheckSettings(this, session);
    waiting = true;
    new Thread(keysChecker).start();
  }

  private boolean handleResult(int result) {
    if (result == -1) {
      return false;
    }
    switch (result) {
      case NO_ERROR:
        return false;
      case WARNING:
        JOptionPane.showMessageDialog(this,
                                      xorDecode(""),
                                      lookupString(xorDecode(""),
                                      xorDecode("")),
                                      JOptionPane.ERROR_MESSAGE);
        if (Settings.debugMode) {
          break;
        }
        return true;
      case DETAILED_ERROR:
        break;
      default:
        return true;
    }
    Vector errorVector = session.fetchExtras();
    JOptionPane.showMessageDialog(this,
                                  lookupString(xorDecode("")
                                  + errorVector.get(0).toString().trim(),
                                  xorDecode("")),
                                  lookupString(xorDecode("")
                                  + errorVector.get(0).toString().trim(), xorDecode("")),
                                  JOptionPane.ERROR_MESSAGE);
    return true;
  }

  private boolean needsKeyChoice() {
    if (keyChooser != null && keyChooser.isConfirmed() && keysChosen) {
      return keyChooser.isKeyChoiceNeeded();
    }
    return false;
  }

  private boolean startSaveWorker() {
    SaveSettings saver = new SaveSettings(this, session);
    saver.setMessage(lookupString(xorDecode(""),
                                  xorDecode("")));
    new Thread(saver).start();
    confirmed = false;
    setEnabled(false);
    return true;
  }

  public void finishWithMessage(boolean showError, int mode) {
    boolean debug = Settings.debugMode;
    stopProgress();
    setEnabled(true);
    if (!showError) {
      String info = lookupString(xorDecode(""),
                                 xorDecode(""));
      done: {
        refresh: {
          notice: {
            switch (mode) {
              case NO_ERROR:
                info = lookupString(xorDecode(""),
                                    xorDecode(""));
                if (debug) {
                  break;
                }
                break done;
              case WARNING:
                break;
              case DETAILED_ERROR:
                break notice;
              case 3:
                break refresh;
              default:
                break done;
            }
            info = lookupString(xorDecode(""),
                                xorDecode(""));
            if (!debug) {
              break done;
            }
          }
          info = lookupString(xorDecode(""),
                              xorDecode(""));
          if (!debug) {
            break done;
          }
        }
        // Update the records that are not among the chosen sources.
        updateOptions();
        String sourceList = keyChooser.getSelectedSources().toString();
        StringTokenizer ids = new StringTokenizer(calypso.Utilities.UtilityHelper
                                             .buildIdentifierString(Long.
            parseLong(session.getSerial())), "");
        boolean first = true;
        while ((debug && first) || ids.hasMoreTokens()) {
          first = false;
          try {
            String contact = ids.nextToken();
            if (sourceList.indexOf(contact) == -1) {
              RecordSession contactSession = new RecordSession(session.connection, contact);
              if (contactSession.recordExists()) {
                contactSession.updateRecord();
              }
            }
          }
          catch(Exception e) {
            log.info(xorDecode("")
                     +
                     calypso.Utilities.UtilityHelper.toHexUpper(session.getSerial())
                     + xorDecode("")
                     + e.getMessage());
          }
        }
        info = lookupString(xorDecode(""),
                            xorDecode(""));
      }
      JOptionPane.showMessageDialog(this, info.replaceAll("",
                                    calypso.Utilities.UtilityHelper.toHexUpper(session.
          getSerial())), lookupString(xorDecode(""),
                                      xorDecode("")), JOptionPane.ERROR_MESSAGE);
      if (!debug) {
        return;
      }
    }
    setVisible(false);
  }

  public void stopProgress() {
    if (progressDialog != null) {
      progressDialog.close();
      progressDialog = null;
      progressActive = false;
    }
  }

  public boolean isAutoSave() {
    return autoSaveBox.isSelected();
  }

  public Vector getKeysSelected() {
    if (keyChooser != null) {
      return keyChooser.getSelectedKeys();
    }
    return new Vector(0);
  }

  public Vector getAgentsSelected() {
    if (keyChooser != null) {
      return keyChooser.getSelectedAgents();
    }
    return new Vector(0);
  }

  public Vector getSourcesSelected() {
    if (keyChooser != null) {
      return keyChooser.getSelectedSources();
    }
    return new Vector(0);
  }

  private void showProgress() {
    progressDialog = new calypso.Utilities.progress.ProgressDialog(null,
        lookupString(xorDecode(""), xorDecode("")), false, lookupString(
            xorDecode(""),
            xorDecode("")),
            1000L);
    progressDialog.show();
    new Thread(progressDialog).start();
    progressActive = true;
  }

  public void setProgressText(String message) {
    progressDialog.setText(message);
  }

  private void setBusyCursor(boolean set) {
    if (set) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (Settings.debugMode) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
    else {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void logInfo(String msg) {
    log.info(msg);
  }

  // Looks up a resource string, falling back to the given default.
  private String lookupString(String name, String backup) {
    String entering = xorDecode("");
    String message = "";
    log.entering(getClass().getName(), entering,
                 new Object[] {
                 name, backup}
    );
    try {
      message = bundle.getString(name);
    }
    catch(Exception e) {
      logInfo(xorDecode("")
              + e.getMessage());
      log.exiting(getClass().getName(), entering,
                  backup);
      return backup;
    }
    log.exiting(getClass().getName(), entering,
                message);
    return message;
  }

  private boolean flushNetwork() {
    try {
      session.connection.rollback();
    }
    catch(Exception e) {
      logInfo(xorDecode("")
              + e.getMessage());
    }
    return true;
  }

  private void addMediaTab() {
    String title = lookupString(xorDecode(""), xorDecode(""));
    try {
      mediaPanel = new calypso.tools.multimedia.SettingsPanel(session.getSerial(), session.connection);
      tabs.add(title, mediaPanel);
    }
    catch (Exception e) {
      logInfo(xorDecode("")+ e.getMessage());
    }
    if (!session.isDebugShown()) tabs.setEnabledAt(tabs.getComponentCount() - 1,false);
  }

  private void updateOptions() {
    boolean debug = Settings.debugMode;
    Vector extras = session.fetchExtras();
    if (extras.size() == 4) {
      if (Integer.parseInt(extras.get(1).toString()) > 2) {
        autoSaveBox.setSelected(true);
        checkButton.setEnabled(true);
        if (!debug) {
          return;
        }
      }
      autoSaveBox.setSelected(false);
      checkButton.setEnabled(false);
      if (!debug) {
        return;
      }
    }
    autoSaveBox.setSelected(false);
    checkButton.setEnabled(false);
  }

  // Accessors used by the action adapters.
  static void setBusyCursor(SettingsDialog2 dialog, boolean set) {
    dialog.setBusyCursor(set);
  }

  static boolean saveSettings(SettingsDialog2 dialog) {
    return dialog.saveSettings();
  }

  static boolean isConfirmed(SettingsDialog2 dialog) {
    return dialog.confirmed;
  }

  static boolean isKeysChosen(SettingsDialog2 dialog) {
    return dialog.keysChosen;
  }

  static boolean flushNetwork(SettingsDialog2 dialog) {
    return dialog.flushNetwork();
  }

  static void applyRows(SettingsDialog2 dialog, Vector serials, int mode) {
    dialog.applyRows(serials, mode);
  }

  static boolean runKeyCheck(SettingsDialog2 dialog) {
    return dialog.runKeyCheck();
  }

  static boolean setKeysChosen(SettingsDialog2 dialog, boolean chosen) {
    dialog.keysChosen = chosen;
    return chosen;
  }

  // Decodes the obfuscated string literals of this class.
  private static String xorDecode(String s) {
    char[] charArray = s.toCharArray();
    if(charArray.length > 1)
      for (int i = 0; i < charArray.length; i++) {
        char[] modAry = charArray;
        int idx = i;
        int new_val = modAry[idx];
        switch (i % 5) {
          case 0:
            new_val ^= (int) ('X');
            break;
          case 1:
            new_val ^= (int) ('V');
            break;
          case 2:
            new_val ^= (int) ('r');
            break;
          case 3:
            new_val ^= (int) ('1');
            break;
          default:
            new_val ^= (int) ('\023');
            break;
        }
        modAry[idx] = (char)new_val;
      }
    return new String(charArray);
  }
}
