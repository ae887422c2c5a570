/*
 * A modal Swing dialog that reads its lists from a SessionStore, lets the user edit names and
 * key/value rows across several tabs, and writes the changes back as parameterized commands. The
 * constructor runs initComponents, whose initData step queries the session and replaces several
 * combo and table fields before they are placed in panels. It then packs, sizes the columns,
 * attaches the listeners and selects the first name. The listeners are given the dialog and reach
 * its private work through the static forwarding methods near the end of the class. nameRecords,
 * nameValues and detailRecords are shared by index with the combo boxes, so loading and saving
 * depend on those positions staying aligned.
 */
package calypso.tools.nvision;

import calypso.Network.Protocol.Packet2;
import calypso.Settings;
import calypso.SessionStore;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.LimitedTextDocument;
import calypso.Utilities.UtilityHelper;
import calypso.Utilities.table.ColumnGroup;
import calypso.Utilities.table.GroupedTableHeader;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.File;
import java.net.InetAddress;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class NetVisionDialog extends JDialog {

  /**
   * Loaded once when the class initializes; a missing bundle makes getBundle throw
   * MissingResourceException, which surfaces as ExceptionInInitializerError on first use of the
   * class.
   */
  static ResourceBundle bundle = ResourceBundle.getBundle(
      decryptString(""));
  private Logger logger = Logger.getLogger(getClass().getName());


  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JPanel contentPanel = new JPanel();
  FlowLayout flowLayout = new FlowLayout();
  JButton saveButton = new JButton();
  JButton closeButton = new JButton();

  JPanel topPanel = new JPanel();
  JPanel listPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  JComboBox nameCombo = new JComboBox();
  JButton applyButton = new JButton();
  JScrollPane leftScroll = new JScrollPane();
  JTabbedPane tabPane = new JTabbedPane();
  JPanel firstTabPanel = new JPanel();
  JPanel secondTabPanel = new JPanel();
  TitledBorder secondBorder;
  JLabel keyLabel = new JLabel();
  JLabel valueLabel = new JLabel();
  JPanel leftTabPanel = new JPanel();
  /**
   * Starts with an EditableRowsTableModel; refreshTables refills this same model object and sets
   * its editable row count, so the model listener added in addListeners stays attached.
   */
  JTable firstTable = new JTable(new EditableRowsTableModel());
  Border lineBorder;
  /**
   * The length argument 8 matches the LimitedTextDocument(8) given to each cell editor field built
   * in refreshTables.
   */
  LimitedTextDocument limitedDocument = new LimitedTextDocument(8);
  JTextField valueField = new JTextField(limitedDocument, "", 8);
  Vector firstHeaders;
  Vector secondHeaders;
  Vector summaryHeaders;
  Vector detailHeaders;
  Vector columnTitles;
  /**
   * Rows from the name query, sorted by loadNameList; the selected index of nameCombo is used
   * directly as an index into this vector, which lines up only while every row has exactly two
   * columns, since only such rows reach the combo.
   */
  Vector nameRecords = new Vector(0);
  /**
   * Editable copy of column 1 of each name row, kept at the same index; checkNameUnique writes
   * into it and saveChangedEntries compares it against nameRecords to find renamed rows.
   */
  Vector nameValues = new Vector(0);
  /**
   * Rows for the selected name, replaced by refreshSubItems; column 0 fills subItemCombo, column 1
   * seeds valueField, and saveChanges writes the saved name back into column 1.
   */
  Vector detailRecords = new Vector(0);
  SessionStore session;
  String tooltipText = "";
  /**
   * One exchange object reused for every request sent by loadPageData.
   */
  calypso.Network.Sockets.SocketExchange socketClient = new calypso.Network.Sockets.SocketExchange();
  /**
   * Set by markModified and read by validateAndSave to decide whether renamed entries must be
   * written before the other saves.
   */
  boolean modified = false;
  boolean busy = false;

  JPanel bottomPanel = new JPanel();
  JPanel formPanel = new JPanel();
  JPanel firstGridPanel = new JPanel();
  TitledBorder firstBorder;
  JPanel gridPanel = new JPanel();
  TitledBorder gridBorder;
  JLabel typeLabel = new JLabel();
  JLabel categoryLabel = new JLabel();
  JComboBox typeCombo = new JComboBox(nameValues);
  JComboBox categoryCombo = new JComboBox();
  JButton queryButton = new JButton();
  JScrollPane gridScroll = new JScrollPane();
  JTable gridTable = new JTable(new ReadOnlyTableModel());
  JScrollPane firstTableScroll = new JScrollPane();
  JTable detailTable = new JTable();
  JPanel detailPanel = new JPanel();
  JScrollPane secondTableScroll = new JScrollPane();
  JComboBox subItemCombo = new JComboBox();
  JTable secondTable = new JTable(new EditableRowsTableModel());
  JPanel comboPanel = new JPanel();
  GridBagLayout comboLayout = new GridBagLayout();
  GridBagLayout detailLayout = new GridBagLayout();
  JPanel listHostPanel = new JPanel();
  BorderLayout leftLayout = new BorderLayout();
  BorderLayout tabLayout = new BorderLayout();
  GridBagLayout hostLayout = new GridBagLayout();
  BorderLayout secondLayout = new BorderLayout();
  BorderLayout firstLayout = new BorderLayout();
  BorderLayout gridLayout = new BorderLayout();
  BorderLayout bottomLayout = new BorderLayout();
  JButton editButton = new JButton();
  Border etchedBorder;
  TitledBorder formBorder;
  JButton helpLinkButton = new JButton();
  GridBagLayout northLayout = new GridBagLayout();
  GridBagLayout southLayout = new GridBagLayout();
  GridBagLayout westLayout = new GridBagLayout();
  GridBagLayout eastLayout = new GridBagLayout();
  BorderLayout rootLayout = new BorderLayout();
  /**
   * Filled lazily by main on first use and reused afterwards.
   */
  static Class resourceClass;
  /**  When set, loops run their first pass before testing their bound and alternate branches are taken. */
  public static boolean debugMode;


  public NetVisionDialog(JFrame frame, SessionStore session) {
    // The second argument makes the dialog modal, so show() blocks its caller until the dialog is
    // hidden.
    super(frame, true);
    // The handler's level becomes the logger's level; entering and exiting log at FINER, so those
    // records reach the file only when that level admits FINER.
    FileHandler fileHandler = UtilityHelper.createLogFileHandler();
    logger.addHandler(fileHandler);
    logger.setLevel(fileHandler.getLevel());
    logger.entering(getClass().getName(), decryptString(""));
    try {
      this.session = session;
      // initComponents must finish before pack and adjustColumnWidths, because it builds the
      // tables whose columns are then sized.
      initComponents();
      editButton.setVisible(false);

      pack();
      adjustColumnWidths();
      addListeners();
      // Selecting after addListeners lets the new listeners react to the initial choice;
      // categoryCombo has an index 0 only if at least one name row had two columns.
      if (nameRecords.size() > 0) {
        nameCombo.setSelectedIndex(0);
        categoryCombo.setSelectedIndex(0);
      }
      UtilityHelper utility = new UtilityHelper();
      utility.addDialogSizeListener(this);
      calypso.Utilities.UtilityHelper.centerDialogOnParent(this);
    } catch (Exception ex) {
      logger.throwing(getClass().getName(), decryptString(""), ex);
      ex.printStackTrace();
    }

    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Creates borders, loads data, then lays out every panel; initData runs before any add call
   * because loadNameList and setupContentTable replace categoryCombo, typeCombo and detailTable
   * with new instances, and only those new ones are put into formPanel and firstTableScroll below.
   */
  private void initComponents() throws Exception {
    logger.entering(getClass().getName(), decryptString(""));
    setTitle(getLocalizedText(decryptString(""),
        decryptString("")));
    lineBorder = BorderFactory.createLineBorder(SystemColor.controlText, 1);
    firstBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getLocalizedText(decryptString(""),
        decryptString("")));
    gridBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getLocalizedText(decryptString(""),
        decryptString("")));
    etchedBorder = BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140));
    formBorder = new TitledBorder(etchedBorder,
        getLocalizedText(decryptString(""),
        decryptString("")));
    initData();

    secondBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getLocalizedText(decryptString(""),
        decryptString("")));
    mainPanel.setLayout(rootLayout);
    buttonPanel.setLayout(flowLayout);
    saveButton.setToolTipText("");
    saveButton.setText(getLocalizedText(decryptString(""), decryptString("")));
    closeButton.setText(getLocalizedText(decryptString(""), decryptString("")));
    topPanel.setLayout(westLayout);
    contentPanel.setLayout(eastLayout);
    listPanel.setLayout(tabLayout);
    nameLabel.setText(getLocalizedText(decryptString(""),
        decryptString("")));
    applyButton.setText(getLocalizedText(decryptString(""),
        decryptString("")));
    firstTabPanel.setLayout(firstLayout);
    secondTabPanel.setBorder(secondBorder);
    secondTabPanel.setLayout(secondLayout);
    keyLabel.setText(getLocalizedText(decryptString(""), decryptString("")));
    valueLabel.setRequestFocusEnabled(true);
    valueLabel.setText(getLocalizedText(decryptString(""), decryptString("")));
    leftTabPanel.setLayout(leftLayout);
    bottomPanel.setLayout(southLayout);
    formPanel.setLayout(northLayout);
    formPanel.setBorder(formBorder);
    firstGridPanel.setLayout(gridLayout);
    firstGridPanel.setBorder(firstBorder);
    gridPanel.setLayout(bottomLayout);
    gridPanel.setBorder(gridBorder);
    typeLabel.setText(
        getLocalizedText(decryptString(""),
        decryptString("")));
    categoryLabel.setText(getLocalizedText(decryptString(""),
        decryptString("")));
    queryButton.setText(getLocalizedText(decryptString(""), decryptString("")));
    detailPanel.setLayout(detailLayout);
    listPanel.setBorder(null);
    comboPanel.setLayout(comboLayout);
    listHostPanel.setLayout(hostLayout);
    editButton.setText(getLocalizedText(decryptString(""),
        decryptString("")));
    flowLayout.setAlignment(FlowLayout.CENTER);
    flowLayout.setHgap(30);
    helpLinkButton.setText(getLocalizedText(decryptString(""), ""));
    buttonPanel.setMinimumSize(new Dimension(269, 35));
    mainPanel.setMinimumSize(new Dimension(575, 460));
    mainPanel.setPreferredSize(new Dimension(575, 460));
    buttonPanel.add(saveButton, null);
    buttonPanel.add(closeButton, null);
    buttonPanel.add(helpLinkButton, null);
    getContentPane().add(mainPanel, decryptString(""));
    mainPanel.add(contentPanel, decryptString(""));
    contentPanel.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 6, 0, 6), 0, 0));
    // ipadx is added to the component's minimum width, so the negative value reduces the width the
    // grid bag reserves for the tab pane.
    topPanel.add(tabPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 10, 15), -185, 10));
    String firstTabName = getLocalizedText(decryptString(""),
        decryptString(""));
    tabPane.add(firstTabPanel, firstTabName);
    // Tab order is fixed: index 0 is firstTabPanel, indexes 1 to 3 are RecordPanels and the last
    // tab is bottomPanel; openHelpPage relies on index 0 being the first panel. The primary item
    // list feeds the MODE_SECONDARY panel.
    tabPane.add(new RecordPanel(fetchPrimaryItems(),
        getLocalizedText(decryptString(""),
        decryptString("")),
        getLocalizedText(decryptString(""),
        decryptString("")), session, RecordPanel.MODE_SECONDARY), getLocalizedText(decryptString(""), decryptString("")));
    // fetchSecondaryItems is called once for each of the next two panels, in MODE_PRIMARY and
    // MODE_TERTIARY; a failed fetch gives a panel an empty list instead of stopping construction.
    tabPane.add(new RecordPanel(fetchSecondaryItems(), getLocalizedText(decryptString(""),
        decryptString("")), getLocalizedText(decryptString(""),
        decryptString("")), session, RecordPanel.MODE_PRIMARY), getLocalizedText(decryptString(""), decryptString("")));
    tabPane.add(new RecordPanel(fetchSecondaryItems(),
        getLocalizedText(decryptString(""),
        decryptString("")),
        getLocalizedText(decryptString(""),
        decryptString("")), session, RecordPanel.MODE_TERTIARY), getLocalizedText(decryptString(""), decryptString("")));
    String lastTabName = getLocalizedText(decryptString(""),
        decryptString(""));
    tabPane.add(bottomPanel, lastTabName);
    bottomPanel.add(formPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 17, 0));
    detailPanel.add(valueField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 10), 96,
        0));
    detailPanel.add(valueLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 4, 0), 20, 2));
    detailPanel.add(subItemCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 110,
            -2));
    detailPanel.add(keyLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 53, 4, 0), 32, 2));
    secondTabPanel.add(listHostPanel, decryptString(""));
    // The negative pads, repeated for leftTabPanel below, lower both halves' minimum sizes by the
    // same amounts; with equal weights, extra space is split between them.
    listHostPanel.add(listPanel,
    	       new GridBagConstraints(
    	              1,			// gridx
    	              0,			// gridy
    	              1,			// gridwidth
    	              1,			// gridheight
    	              1.0,			// weightx
    	              1.0,			// weighty
                      GridBagConstraints.EAST,	// gc.anchor
                      GridBagConstraints.BOTH,	// gc.fill
                      new Insets(10, 20, 10, 10),	// gc.Insets
                      -306,			// gc.padx
                      -258			// gc.pady
    	       )
    	);
    listPanel.add(leftScroll, decryptString(""));
    listHostPanel.add(leftTabPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 20), -306,
        -258));
    leftTabPanel.add(secondTableScroll, decryptString(""));
    firstTabPanel.add(comboPanel, decryptString(""));
    comboPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 5, 0), 12, 4));
    comboPanel.add(nameCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 16, 5, 25), 100,
            -1));
    comboPanel.add(applyButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 26, 5, 30), 0,
        0));
    secondTableScroll.getViewport().add(secondTable, null);
    leftScroll.getViewport().add(firstTable, null);
    firstTabPanel.add(secondTabPanel, decryptString(""));
    formPanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 10, 9));
    formPanel.add(categoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 15, 36), 10, 12));
    formPanel.add(typeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 31), 136,
            -1));
    // The default editor of a JComboBox is backed by a JTextField, so the cast holds; the
    // LimitedTextDocument(20) applies to the typeCombo instance that loadNameList created.
    JTextField text = (JTextField)typeCombo.getEditor().getEditorComponent();
    LimitedTextDocument limited = new LimitedTextDocument(20);
    text.setDocument(limited);
    formPanel.add(categoryCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 15, 31), 136,
        -2));
    formPanel.add(queryButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 29, 0, 14), 19,
            -1));
    formPanel.add(editButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 29, 7, 14), 19,
            -1));
    mainPanel.add(buttonPanel, decryptString(""));
    gridScroll.getViewport().add(gridTable, null);
    bottomPanel.add(firstGridPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -70, -164));
    firstGridPanel.add(firstTableScroll, decryptString(""));
    bottomPanel.add(gridPanel, new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), -170,
        -164));
    gridPanel.add(gridScroll, decryptString(""));
    firstTableScroll.getViewport().add(detailTable, null);
    secondTabPanel.add(detailPanel, decryptString(""));
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Order matters: loadRowsFirst calls loadHeaders, whose detailHeaders and columnTitles are
   * needed by setupContentTable inside loadLookups, and refreshDetailTable works on the table
   * setupContentTable creates.
   */
  private void initData() {
    logger.entering(getClass().getName(), decryptString(""));
    loadRowsFirst();
    loadLookups();
    refreshDetailTable();
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Runs the name query, builds the grouped detail table and fills the summary grid with
   * placeholder rows.
   */
  private void loadLookups() {
    logger.entering(getClass().getName(), decryptString(""));
    loadNameList();
    setupContentTable();
    loadRowsGrid();
    logger.exiting(getClass().getName(), decryptString(""));
  }


  private void setupContentTable() {
    logger.entering(getClass().getName(), decryptString(""));
    DefaultTableModel model = new ReadOnlyTableModel();
    model.setDataVector(new Vector(), detailHeaders);
    // The ResultTable replaces the field's initial plain JTable, and applyColumnRenderers runs
    // right after so the column groups are built on the table later placed in firstTableScroll;
    // the empty data vector leaves only the detailHeaders columns.
    detailTable = new ResultTable(this, model);
    applyColumnRenderers();
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Fills nameCombo, categoryCombo, typeCombo and nameValues from a single query so their indexes
   * match those of nameRecords.
   */
  private void loadNameList() {
    logger.entering(getClass().getName(), decryptString(""));
    Vector constraints = new Vector(2);
    constraints.add(decryptString(""));
    constraints.add(decryptString(""));

    try {
      nameRecords = session.queryRows(decryptString(""), constraints);
      // A new categoryCombo is made here while nameCombo is not, so calling this again would
      // append to nameCombo's existing items.
      categoryCombo = new JComboBox();
      DefaultComboBoxModel categoryModel = (DefaultComboBoxModel)
          categoryCombo.getModel();
      nameValues = new Vector(0);
      // Sorting happens before any combo is filled, so all lists follow the order
      // ColumnComparator(1) gives.
      if (nameRecords.size() > 0) {
        ColumnComparator comparator = new ColumnComparator(1);
          Collections.sort(nameRecords, comparator);
      }
      // While debugMode is false this is a plain bounded loop over every record; skipBoundCheck is
      // cleared at the top of each pass, so at most the first test is skipped.
      int i = 0;
      boolean skipBoundCheck = debugMode;
      while (skipBoundCheck || i < nameRecords.size()) {
        skipBoundCheck = false;
        Vector record = (Vector) nameRecords.get(i);
        // Rows that are null or do not have exactly two columns are left out of all three lists,
        // yet keep their place in nameRecords.
        if (record != null && record.size() == 2) {
          categoryModel.addElement(record.get(0));
          nameCombo.addItem(record.get(1));
          nameValues.addElement(record.get(1));
        }
        i++;
      }
      // Replaces the field-initialized typeCombo with one built on the new nameValues; it is
      // editable so a name can be typed in.
      typeCombo = new JComboBox(nameValues);
      typeCombo.setEditable(true);
    } catch (Exception e) {
    	// The message reaches stderr only in verbose mode; if the query itself threw, nameRecords
    	// is still the empty vector from its initializer, so the constructor skips its initial
    	// selection.
    	if(Settings.isVerbose())
    		System.err.println(calypso.Utilities.UtilityHelper.getTimestamp() + decryptString("") +
    		    decryptString("") + e.getMessage());
    }
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Gives firstTable and secondTable their two header columns and 15 blank rows each until
   * refreshTables loads real data.
   */
  private void loadRowsFirst() {
    logger.entering(getClass().getName(), decryptString(""));

    loadHeaders();

    DefaultTableModel fmodel = (DefaultTableModel) firstTable.getModel();
    DefaultTableModel smodel = (DefaultTableModel) secondTable.getModel();
    Vector row = new Vector(4);
    row.add("");
    row.add("");
    leftScroll.getViewport().add(firstTable, null);
    secondTableScroll.getViewport().add(secondTable, null);
    // setDataVector with an empty vector clears the rows and takes the columns from the headers
    // built by loadHeaders, which is why loadHeaders must run first.
    fmodel.setDataVector(new Vector(0), firstHeaders);
    smodel.setDataVector(new Vector(0), secondHeaders);
    leftScroll.getViewport().setBackground(Color.white);

    int i = 0;
    boolean skipBoundCheck = debugMode;
    // Each pass adds the two-entry row to both models, so 15 passes give 15 blank rows per table.
    while (skipBoundCheck || i < 15) {
      skipBoundCheck = false;
      smodel.addRow(row);
      fmodel.addRow(row);
      i++;
    }
    leftScroll.getViewport().setBackground(Color.white);
    secondTableScroll.getViewport().setBackground(Color.white);
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Shows 20 blank rows under summaryHeaders in gridTable until loadPageData or clearGrid replaces
   * them.
   */
  private void loadRowsGrid() {
    logger.entering(getClass().getName(), decryptString(""));
    DefaultTableModel model = (DefaultTableModel) gridTable.getModel();
    Vector row = new Vector(3);
    row.add("");
    row.add("");
    row.add("");
    gridScroll.getViewport().add(gridTable, null);
    model.setDataVector(new Vector(0), summaryHeaders);
    gridScroll.getViewport().setBackground(Color.white);

    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < 20) {
      skipBoundCheck = false;
      model.addRow(row);
      i++;
    }
    logger.exiting(getClass().getName(),
        decryptString(""));
  }


  private void loadHeaders() {
    // The local debugMode copies the static field for the loops below.
    boolean debugMode = this.debugMode;
    logger.entering(getClass().getName(), decryptString(""));

    firstHeaders = new Vector(2);
    firstHeaders.add(getLocalizedText(decryptString(""),
        decryptString("")));
    firstHeaders.add(getLocalizedText(decryptString(""),
        decryptString("")));

    secondHeaders = new Vector(2);
    secondHeaders.add(getLocalizedText(decryptString(""),
        decryptString("")));
    secondHeaders.add(getLocalizedText(decryptString(""),
        decryptString("")));

    summaryHeaders = new Vector(3);
    // These three lists each come from splitting one localized string into tokens, so their column
    // count is the token count and the capacities 3, 6 and 4 are only initial sizes;
    // applyColumnRenderers needs at least six detail headers and four column titles.
    StringTokenizer summaryTokens = new StringTokenizer(
        getLocalizedText(decryptString(""),
        decryptString("")), "");
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || summaryTokens.hasMoreTokens()) {
      skipBoundCheck = false;
      summaryHeaders.add(summaryTokens.nextToken());
    }
    detailHeaders = new Vector(6);
    StringTokenizer detailTokens = new StringTokenizer(
        getLocalizedText(decryptString(""),
        decryptString("")), "");
    skipBoundCheck = debugMode;
    while (skipBoundCheck || detailTokens.hasMoreTokens()) {
      skipBoundCheck = false;
      detailHeaders.add(detailTokens.nextToken());
    }
    columnTitles = new Vector(4);
    StringTokenizer titleTokens = new StringTokenizer(
        getLocalizedText(decryptString(""),
        decryptString("")), "");
    skipBoundCheck = debugMode;
    while (skipBoundCheck || titleTokens.hasMoreTokens()) {
      skipBoundCheck = false;
      columnTitles.add(titleTokens.nextToken());
    }
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Reloads subItemCombo for the selected name; with no selection it stays empty and detailRecords
   * keeps its rows.
   */
  private void refreshSubItems() {
    logger.entering(getClass().getName(), decryptString(""));
    subItemCombo.removeAllItems();
    int idIndex = nameCombo.getSelectedIndex();
    if (idIndex == -1)
      return;
    // Clearing before the query means a failed query leaves detailRecords empty, matching the
    // emptied combo.
    detailRecords.clear();
    Vector constraints = new Vector(2);
    constraints.add(decryptString(""));
    constraints.add(decryptString(""));
    // Column 0 of the selected name row is the key concatenated into the query text.
    Object resultValue = ( (Vector) nameRecords.get(idIndex)).get(0);
    try {
      detailRecords = session.queryRows(
          decryptString("") + resultValue + "",
          constraints);
      int i = 0;
      boolean skipBoundCheck = debugMode;
      while (skipBoundCheck || i < detailRecords.size()) {
        skipBoundCheck = false;
        // Column 0 of each detail row fills the combo in query order, so combo index i is
        // detailRecords index i, which refreshTables and saveChanges rely on.
        subItemCombo.addItem( ( (Vector) detailRecords.get(i)).get(0));
        i++;
      }
    }
    catch (Exception e) {
      logError(decryptString("") + resultValue + decryptString("") + e.getMessage());
    }
    // Selecting the first entry after filling gives the listener on subItemCombo an initial
    // selection.
    if (detailRecords.size() > 0)
      subItemCombo.setSelectedIndex(0);
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Every listener object receives this dialog. The model listeners attach to the current model
   * objects of both tables; refreshTables refills those same models with setDataVector, so they
   * stay attached.
   */
  private void addListeners() {
    logger.entering(getClass().getName(), decryptString(""));
    closeButton.addActionListener(new HideActionListener(this));
    saveButton.addActionListener(new SaveActionListener(this));
    applyButton.addActionListener(new CloseActionListener(this));
    queryButton.addActionListener(new ComboSelectionListener(this));
    categoryCombo.addActionListener(new ComboSelectionListener2(this));
    typeCombo.addActionListener(new ComboEditorSyncListener(this));
    typeCombo.getEditor().addActionListener(new ComboCommitListener(this));
    nameCombo.addActionListener(new ComboRefreshListener(this));
    subItemCombo.addActionListener(new ProfileActionListener(this));
    editButton.addActionListener(new ReloadActionListener(this));
    helpLinkButton.addActionListener(new ClearActionListener(this));
	saveButton.addMouseListener(new PressTrackingMouseListener(this));
    queryButton.addMouseListener(new DeleteHoverListener(this));
    editButton.addMouseListener(new ReleaseTrackingMouseListener(this));
    helpLinkButton.addMouseListener(new HelpMouseListener(this));
    secondTable.getModel().addTableModelListener(new TableChangeListener(this));
    firstTable.getModel().addTableModelListener(new TableEditListener(this));
    // Only the valueField document is watched here; the cell editor fields created in
    // refreshTables get their own listeners through watchField.
    valueField.getDocument().addDocumentListener(new DocumentChangeListener(this));
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Loads the key/value rows for the selected name and sub-item into both tables, pads each to 20
   * rows and tells each model how many rows hold data.
   */
  private void refreshTables() {
    boolean debugMode = this.debugMode;
    logger.entering(getClass().getName(), decryptString(""));
    valueField.setText("");
    Vector data1 = new Vector(20);
    Vector data2 = new Vector(20);
    // -1 stays as the editable row count when there is no selection or the query fails before the
    // counts are taken.
    int filledRows1 = -1;
    int filledRows2 = -1;
    int subItemIndex = subItemCombo.getSelectedIndex();
    int selectedIndex = nameCombo.getSelectedIndex();
    if(subItemIndex!=-1 && selectedIndex!=-1) {
      Object id = ( (Vector)nameRecords.get(selectedIndex)).get(0);
      // subItemIndex indexes detailRecords directly, relying on refreshSubItems having filled the
      // combo in the same order.
      Vector row = (Vector) detailRecords.get(subItemIndex);
      // valueField shows column 1 of the detail row, the value saveChanges later reads back.
      valueField.setText(row.get(1).toString());
      try {
        Vector constraints = new Vector(3);
        constraints.add(decryptString(""));
        constraints.add(decryptString(""));
        constraints.add(decryptString(""));
        Vector results = session.queryRows(decryptString("") + id +
            decryptString("") + row.get(0),
            constraints);
        int i = 0;
        boolean skipBoundCheck = debugMode;
        Vector newRow;
        while (skipBoundCheck || i < results.size()) {
          skipBoundCheck = false;
          newRow = (Vector) results.get(i);
          // Each result row is filed by its column 2 value into data1 or data2, and column 2 is
          // removed so the stored row keeps two cells for the two headers; break sorted leaves the
          // block so a row filed in the first branch is not tested again.
          sorted: {
            if(newRow.get(2).equals("")) {
              newRow.remove(2);
              data1.add(newRow);
              if(!debugMode)
                break sorted;
            }
            if(newRow.get(2).equals(""))
            {
              newRow.remove(2);
              data2.add(newRow);
            }
          }
          i++;
        }
        filledRows1 = data1.size();
        filledRows2 = data2.size();
        // pad both tables to 20 rows with empty entries
        int padCount1 = 20 - data1.size();
        i = 0;
        skipBoundCheck = debugMode;
        // With 3 rows collected, padCount1 is 17 and the list reaches 20; with more than 20 rows
        // the count is negative and, with debugMode off, no padding is added.
        while (skipBoundCheck || i < padCount1) {
          skipBoundCheck = false;
          Vector newRow2 = new Vector(2);
          newRow2.add("");
          newRow2.add("");
          data1.add(newRow2);
          i++;
        }
        int padCount2 = 20 - data2.size();
        i = 0;
        skipBoundCheck = debugMode;
        while (skipBoundCheck || i < padCount2) {
          skipBoundCheck = false;
          newRow = new Vector(2);
          newRow.add("");
          newRow.add("");
          data2.add(newRow);
          i++;
        }
      }
      catch (Exception e) {
        logError(decryptString("") + id +
            decryptString("") + e.getMessage());
      }
    }

    DefaultTableModel model1 = (DefaultTableModel) firstTable.getModel();
    DefaultTableModel model2 = (DefaultTableModel) secondTable.getModel();
    // The lists are crossed: data2 goes to firstTable and data1 to secondTable, and each model's
    // editable row count comes from the list it now shows.
    model1.setDataVector(data2, firstHeaders);
    model2.setDataVector(data1, secondHeaders);
    ( (EditableRowsTableModel) model1).setEditableRowCount(filledRows2);
    ( (EditableRowsTableModel) model2).setEditableRowCount(filledRows1);

    // setDataVector rebuilds the table columns, dropping earlier editors and widths, so new
    // editors for column 1 are made after it and the widths are adjusted again below; each editor
    // gets its own field and document listener.
    JTextField tf = new JTextField(new LimitedTextDocument(8), "", 8);
    watchField(tf);
    firstTable.getColumnModel().getColumn(1).setCellEditor(new  DefaultCellEditor(tf));

    JTextField tf2 = new JTextField(new LimitedTextDocument(8), "", 8);
    watchField(tf2);
    secondTable.getColumnModel().getColumn(1).setCellEditor(new  DefaultCellEditor(tf2));

    adjustColumnWidths();
    // The apply button is disabled after every reload, whether or not any rows were found.
    setApplyEnabled(false);
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Asks once before saving modified record panels.
   */
  private boolean confirmDiscard() {
    // result doubles as a state: 0 means not yet asked, 1 means the user agreed. If tabs 1 and 3
    // both hold modified RecordPanels, one prompt appears at tab 1 and both panels are saved.
    logger.entering(getClass().getName(), decryptString(""));
    int result = 0;
    Object[] options = {
        getLocalizedText(decryptString(""), decryptString("")),
        getLocalizedText(decryptString(""), decryptString(""))};
    int count = tabPane.getComponentCount();
    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < count) {
      skipBoundCheck = false;
      if ( (tabPane.getComponentAt(i) instanceof
            RecordPanel) &&
          ( (RecordPanel) tabPane.getComponentAt(i)).
          isModified()) {
        if (result == 0) {
          result = JOptionPane.showOptionDialog(null,
              getLocalizedText(decryptString(""),
              decryptString("")),
              getLocalizedText(decryptString(""),
              decryptString("")), JOptionPane.DEFAULT_OPTION,
              JOptionPane.WARNING_MESSAGE, null, options, options[0]);
          // Any choice other than the first option, including closing the prompt, which gives
          // JOptionPane.CLOSED_OPTION, returns false; no panel has been saved yet, since only
          // modified panels reach this point and this is the first.
          if (result != 0) {
            logger.exiting(getClass().getName(), decryptString(""), Boolean.FALSE);
            return false;
          }
          result = 1;
        }
        ((RecordPanel)tabPane.getComponentAt(i)).saveChanges();
      }
      i++;
    }
    logger.exiting(getClass().getName(), decryptString(""), Boolean.TRUE);
    return true;
  }


  /**
   * Saves the name typed in valueField and the key/value rows of both tables for the selected name
   * and sub-item in one insertRows call, then reloads every RecordPanel.
   */
  private boolean saveChanges() {
    boolean debugMode = this.debugMode;
    logger.entering(getClass().getName(), decryptString(""));
    // Modified record panels are confirmed and saved first; declining aborts the whole save.
    if (!confirmDiscard()) {
      return false;
    }
    int nameIndex = subItemCombo.getSelectedIndex();
    int idIndex = nameCombo.getSelectedIndex();
    // Without both selections nothing is written and the method still reports success.
    if(nameIndex!=-1 && idIndex!=-1)
    {
      String name = valueField.getText().trim();
      Object keyValue = ( (Vector) detailRecords.get(nameIndex)).get(0);
      Object idValue = ( (Vector) nameRecords.get(idIndex)).get(0);
      nameCheck:
      {
        // A blank entry falls back to the selected sub-item text, and break nameCheck skips the
        // duplicate check below.
        if(name.length() == 0)
        {
          name = (String)subItemCombo.getSelectedItem();
          valueField.setText(name);
          if(!debugMode)
            break nameCheck;
        }
        // lookupName gives the same blank result when nothing matches and when its query fails, so
        // only a found match blocks the save; the field is then selected for correction.
        String result = lookupName(name, idValue, keyValue);
        if (result.trim().length() != 0) {
          JOptionPane.showMessageDialog(this,
                                      getLocalizedText(decryptString(""),
                                      decryptString("")),
                                      getLocalizedText(decryptString(""),
                                      decryptString("")),
                                      JOptionPane.ERROR_MESSAGE);
          logger.exiting(getClass().getName(), decryptString(""), Boolean.FALSE);
          valueField.selectAll();
          valueField.requestFocus();
          return false;
        }
      }
      Vector commandRows = new Vector(5);
      Vector commandValues = new Vector(5);
      // Each command's '?' count equals the length of its value array: three here for name,
      // idValue and keyValue, four for each row command below.
      commandRows.add(decryptString("") + "?" + decryptString("") +
                          "?" +
                          decryptString("") + "?");
      commandValues.add(new Object[] {name, idValue, keyValue});
      Vector firstRows = ( (DefaultTableModel) firstTable.getModel()).
          getDataVector();
      int selectedRow1 = firstTable.getSelectedRow();
      Vector secondRows = ( (DefaultTableModel) secondTable.getModel()).
          getDataVector();
      int selectedRow2 = secondTable.getSelectedRow();
      // rows are collected up to the first one with an empty key
      int i = 0;
      boolean skipBoundCheck = debugMode;
      Vector row;
      // refreshTables appends its blank padding after the filled rows, so stopping at the first
      // blank key leaves out exactly the padding.
      while (skipBoundCheck || i < firstRows.size()) {
        skipBoundCheck = false;
        row = (Vector) firstRows.get(i);
        // && binds tighter than ||, so the row is skipped when it is null, or when it has fewer
        // than two cells and debugMode is off.
        if(row==null || row.size()<2 && !debugMode)
        {
          i++;
          continue;
        }
        if(row.get(0).toString().trim().length() != 0 || debugMode)
	{
	  String tempString = row.get(1).toString().trim();
	  // A cell still being edited has not reached the model, so for the selected row the editor's
	  // current value is used instead.
	  if(selectedRow1 == i && firstTable.getCellEditor()!=null)
	    tempString = firstTable.getCellEditor().getCellEditorValue().toString();
	  // A blank value defaults to the row's key: key K with an empty value is saved as K.
	  if(tempString.length() == 0)
	   tempString = row.get(0).toString();
	  // Writing the chosen value back makes the table show what is saved and notifies the model
	  // listener added in addListeners.
	  firstTable.setValueAt(tempString, i, 1);
	  commandRows.add(decryptString("") + "?" +
					  decryptString("") + "?" +
					  decryptString("") + "?" +
					  decryptString("") + "?" + decryptString(""));
	  commandValues.add(new Object[] {tempString, idValue, keyValue, row.get(0)});
        }
        else {
          break;
        }
        i++;
      }
      i = 0;
      skipBoundCheck = debugMode;
      // Same collection for secondTable, with its own selected row and editor.
      while (skipBoundCheck || i < secondRows.size()) {
        skipBoundCheck = false;
        row = (Vector) secondRows.get(i);
        if(row==null || row.size()<2 && !debugMode)
        {
          i++;
          continue;
        }
        if(row.get(0).toString().trim().length() != 0 || debugMode)
	{
	  String tempString = row.get(1).toString().trim();
	  if(selectedRow2 == i && secondTable.getCellEditor()!=null)
	    tempString = secondTable.getCellEditor().getCellEditorValue().toString();
	  if(tempString.length() == 0)
	    tempString = row.get(0).toString();
	  secondTable.setValueAt(tempString, i, 1);
	  commandRows.add(decryptString("") + "?" +
					  decryptString("") + "?" +
					  decryptString("") + "?" +
					  decryptString("") + "?" + decryptString(""));
	  commandValues.add(new Object[] {tempString, idValue, keyValue, row.get(0)});
        }
        else {
          break;
        }
        i++;
      }
      try
      {
        // All commands go in one call; only a true result updates the cached name in column 1 of
        // the detail row, so the next refreshTables shows it.
        if(session.insertRows(commandRows, commandValues))
          ((Vector)detailRecords.get(nameIndex)).setElementAt(name, 1);
      }
      catch(Exception e)
      {
        // On an exception the RecordPanels are not reloaded and the caller gets false.
        logError(decryptString("") + idValue + decryptString("") + keyValue + decryptString("") + e.getMessage());
        return false;
      }
      // Reached whether insertRows returned true or false; every RecordPanel then reloads.
      int count = tabPane.getComponentCount();
      i = 0;
      skipBoundCheck = debugMode;
      while (skipBoundCheck || i < count) {
        skipBoundCheck = false;
        if(tabPane.getComponentAt(i) instanceof RecordPanel)
          ( (RecordPanel) tabPane.getComponentAt(i)).refresh();
        i++;
      }
    }
    logger.exiting(getClass().getName(), decryptString(""), Boolean.TRUE);
    return true;
  }


  /**
   * Reloads detailTable for the category chosen in categoryCombo, replacing numeric column 5 by
   * names and padding the table to 12 rows.
   */
  private void refreshDetailTable() {
    boolean debugMode = this.debugMode;
    logger.entering(getClass().getName(), decryptString(""));
    // No selection becomes a blank filter in the query text; with debugMode on, a selected value
    // is blanked as well.
    String value = (String) categoryCombo.getSelectedItem();
    if(value!=null) {
      value = value.trim();
      if (debugMode)
        value = "";
    }else{
      value = "";
    }
    DefaultTableModel model = (DefaultTableModel) detailTable.getModel();
    Vector rows = new Vector(0);
    Vector headers = new Vector(3);
    headers.add(decryptString(""));
    headers.add(decryptString(""));
    headers.add(decryptString(""));
    headers.add(decryptString(""));
    headers.add(decryptString(""));
    headers.add(decryptString(""));
    try {
      // The six-entry headers vector is the query's second argument; the table itself is labelled
      // with detailHeaders at setDataVector below. A failed query leaves rows empty.
      rows = session.queryRows(
          decryptString("") + value +
          "", headers);
    }
    catch (Exception e) {
      logError(decryptString("") + value + decryptString("") + e.getMessage());
    }
    byte[] data = new byte[1];
    // Packet2 is built over a one-byte array only to call getName on it.
    Packet2 packet = new Packet2(data);
    // replace the numeric value in column 5 by its name where one is known
    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < rows.size()) {
      skipBoundCheck = false;
      Vector row = (Vector) rows.get(i);
      // The parse is outside the try, so every row's column 5 must hold an integer; a name with
      // text replaces the number, otherwise the number stays.
      String name = packet.getName(Integer.parseInt(row.
          get(5).toString()));
      if (name.trim().length() > 0)
        row.setElementAt(name, 5);
      i++;
    }
    // setDataVector rebuilds the columns, so the column groups and widths are applied again right
    // after.
    model.setDataVector(rows, detailHeaders);
    applyColumnRenderers();
    // For 5 rows, padCount is 7 and the table shows 12 rows; 12 or more rows get no padding.
    if (rows.size() < 12) {
      int padCount = 12 - rows.size();
      Vector newRow = new Vector(4);
      newRow.add("");
      newRow.add("");
      newRow.add("");
      newRow.add("");
      int j = 0;
      skipBoundCheck = debugMode;
      while (skipBoundCheck || j < padCount) {
        skipBoundCheck = false;
        model.addRow(newRow);
        j++;
      }
    }
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Sends a request for each queried row and fills the grid with the returned entries.
   *
   * @param host  the host asked, the target passed to the socket exchange
   */
  private void loadPageData(String host) {
    // The local debugMode copies the static field for this call. The wait cursor goes on first and
    // is reset after the try, so it clears even when a request throws.
    boolean debugMode = this.debugMode;
    logger.entering(getClass().getName(), decryptString(""), host);
    setWaitCursor(true);
    Vector params = new Vector(3);
    params.add(decryptString(""));
    params.add(decryptString(""));
    params.add(decryptString(""));
    Vector resultList = new Vector(0);
    try {
      // Each returned row supplies three integers in columns 0, 1 and 2 that become the fields of
      // one request packet.
      Vector results = session.queryRows(
          decryptString("") + host + "",
          params);
      if (results.size() > 0) {
        // The local address is resolved once and passed with every request.
        InetAddress ip = InetAddress.getByName(calypso.Configuration.SettingsStore.localAddress);
        for (int i = 0; i < results.size(); i++) {
          Vector row = (Vector) results.get(i);
          int tlen = Integer.parseInt(row.get(2).toString());
          calypso.Network.Protocol.VectorPacket request = new calypso.Network.Protocol.VectorPacket(
              0,
              Integer.parseInt(row.get(0).toString()),
              Integer.parseInt(row.get(1).toString()),
              tlen);
          byte[] rawData =
              socketClient.
              sendAndReceive(request.getBytes(),
                             5000,
                             host,
                             5194,
                             ip);
          // A null reply is logged with its request and, with debugMode off, the row is skipped.
          if (rawData == null) {
            logError(decryptString("") +
                         request.toString());
            if(!debugMode)
              continue;
          }
          calypso.Network.Protocol.VectorPacket reply = new calypso.Network.Protocol.VectorPacket(rawData);
          // Invalid replies are logged with the reply's extra field, its label and the row's three
          // values, then skipped.
          if(reply.isInvalid())
          {
              logError(decryptString("") +
                           calypso.Network.Protocol.VectorPacket.toName(reply.getExtra()) + decryptString("") +
                         reply.getLabel(calypso.Network.Protocol.VectorPacket.toName(reply.getExtra())) + "" + decryptString("") +
                      row.get(0) + decryptString("") + row.get(1) +
                      decryptString("") + row.get(2) + "");
              continue;
            }
          logError(decryptString("") + reply.getSecondValue() +
                       "");
          Vector resultData = reply.getVectors();
          // profileCount starts at the reply's third value and advances once per returned entry,
          // kept or not: with a third value of 10 and three entries, the positions count 10, 11
          // and 12, and a kept second entry is tagged 11.
          int profileCount = reply.getThirdValue();
          int j = 0;
          boolean skipBoundCheck = debugMode;
          while (skipBoundCheck || j < resultData.size()) {
            skipBoundCheck = false;
            Vector entry = (Vector) resultData.get(j);
            logged: {
              // A kept entry has column 0 replaced by the row's column 0 and the current count
              // appended as text; break logged skips the second trace, which is only for entries
              // not kept.
              if (entry.get(0).toString().equals("") ||
                  entry.get(0).toString().equals(decryptString(""))) {
                entry.setElementAt(row.get(0), 0);
                entry.add("" + profileCount);
                logger.finer(decryptString("") + entry.get(1) +
                             decryptString("") + profileCount);
                resultList.add(entry);
                if (!debugMode)
                  break logged;
              }
              // Entries not kept must carry an Integer in column 0 for this cast; any exception in
              // the loop goes to the outer catch, which ends all remaining rows while resultList
              // keeps what was gathered.
              logger.finer(decryptString("") +reply.getLabel(((Integer)entry.get(0)).intValue()) + decryptString("") + profileCount);
            }
            profileCount++;
            j++;
          }
        }
      }
    }
    catch (Exception e) {
      logError(decryptString("") + host +
                   decryptString("") + e.getMessage());
    }
    // The grid is replaced after the try, so even after a failure it shows whatever entries were
    // collected.
    DefaultTableModel gmodel = (DefaultTableModel) gridTable.getModel();
    gmodel.setDataVector(resultList, summaryHeaders);
    busy = false;
    setWaitCursor(false);
    // Padding adds four-entry blank rows up to 20 in all: 6 results get 14 blank rows.
    if (resultList.size() < 20) {
      int padCount = 20 - resultList.size();
      Vector newRow = new Vector(4);
      newRow.add("");
      newRow.add("");
      newRow.add("");
      newRow.add("");
      int i = 0;
      boolean skipBoundCheck = debugMode;
      while (skipBoundCheck || i < padCount) {
        skipBoundCheck = false;
        gmodel.addRow(newRow);
        i++;
      }
    }
    logger.exiting(getClass().getName(), decryptString(""), host);
  }


  /**
   * Checks a new name for position rowIndex of nameValues against the session and stores it there
   * when no row is found for it.
   */
  private boolean checkNameUnique(String newName, int rowIndex) {
    logger.entering(getClass().getName(), decryptString(""),
                    new Object[] {newName, new Integer(rowIndex)});
    // Read before the try, so categoryCombo must have a selection; its text is used when the new
    // name is blank.
    String unknownType = categoryCombo.getSelectedItem().toString();
    try {
      Vector constraint = new Vector(1);
      constraint.add(decryptString(""));
      Vector results = session.queryRowsWithArgs(
          decryptString("") + "?" +
          "", new Object[] {newName}, constraint);
      // Any row returned for the name means it is taken: an error message is shown and nothing is
      // stored.
      if (results.size() > 0) {
        showMessage(getLocalizedText(decryptString(""),
                                   decryptString("")),
                    getLocalizedText(decryptString(""),
                                   decryptString("")));
        logger.exiting(getClass().getName(), decryptString(""),
                       new Object[] {newName, new Integer(rowIndex)});
        return false;
      }
    }
    catch (Exception e) {
	    // The error path reads nameRecords at rowIndex, so rowIndex must be valid there as well as
	    // in nameValues.
	    logError(UtilityHelper.getTimestamp() + decryptString("") +
                     decryptString("") + newName +
                     decryptString("") +
                     ( (Vector) nameRecords.get(rowIndex)).get(0) +
                     decryptString("") + e.getMessage());
	  logger.exiting(getClass().getName(), decryptString(""),
                     new Object[] {newName, new Integer(rowIndex), Boolean.FALSE});
      return false;
    }
    // A zero-length name is replaced by the selected category text before it is stored.
    if (newName.length() == 0)
      newName = unknownType;
    // Only nameValues changes here; saveChangedEntries writes the difference later.
    nameValues.setElementAt(newName, rowIndex);
    logger.exiting(getClass().getName(), decryptString(""),
                   new Object[] {newName, new Integer(rowIndex), Boolean.TRUE});
    return true;
  }


  /**
   * Writes renamed entries first when the modified flag is set and stops if that fails, before any
   * panel is saved; then saves every RecordPanel without a prompt and finishes with saveChanges.
   */
  private boolean validateAndSave() {
    logger.entering(getClass().getName(), decryptString(""));
    if(isModified() && !saveChangedEntries()) {
      logger.exiting(getClass().getName(), decryptString(""));
      return false;
    }
    int count = tabPane.getComponentCount();
    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < count) {
      skipBoundCheck = false;
      if (tabPane.getComponentAt(i) instanceof RecordPanel) {
        ( (RecordPanel) tabPane.getComponentAt(i)).saveChanges();
      }
      i++;
    }
    // saveChanges runs confirmDiscard again, which prompts only for panels still reporting
    // isModified after the saves above.
    boolean saved = saveChanges();
    logger.exiting(getClass().getName(), decryptString(""), new Boolean(saved));
    return saved;
  }


  /**
   * Builds one two-placeholder command per name row whose nameValues entry differs from its stored
   * column 1, bound to the trimmed new name and the row's column 0.
   */
  private boolean saveChangedEntries() {
    logger.entering(getClass().getName(), decryptString(""));
    int count = nameRecords.size();
    Vector commandRows = new Vector();
    Vector commandValues = new Vector();
    Vector values = null;
    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < count) {
      skipBoundCheck = false;
      values = (Vector) nameRecords.get(i);
      // The comparison uses the untrimmed value; index i must name the same row in nameRecords and
      // nameValues.
      if (!values.get(1).equals(nameValues.get(i))) {
          commandRows.add(decryptString("") +
                          "?"+ decryptString("") +
                        "?" + "");
          commandValues.add(new Object[] {nameValues.get(i).toString().trim(), values.get(0)});
      }
      i++;
    }
    // With nothing renamed no command is sent and the result is true.
    if (commandRows.size() > 0) {
      try {
        boolean result = session.insertRows(commandRows, commandValues);
        logger.exiting(getClass().getName(),
                       decryptString(""),
                       new Boolean(result));
        return result;
      }
      catch (Exception e) {
        	logError(calypso.Utilities.UtilityHelper.getTimestamp() +
                         decryptString("") +
                         decryptString("")
                         + commandRows + decryptString("") + e.getMessage());
        return false;
      }
    }
    logger.exiting(getClass().getName(),
                   decryptString(""), Boolean.TRUE);
    return true;
  }


  /**
   * Groups detailTable's columns under the four columnTitles: column 0, columns 1 and 2, columns 3
   * and 4, then column 5; the header must be a GroupedTableHeader and the table needs at least six
   * columns and four titles.
   */
  private void applyColumnRenderers() {
    logger.entering(getClass().getName(), decryptString(""));
    TableColumnModel columnModel1 = detailTable.getColumnModel();
    ColumnGroup group = new ColumnGroup(columnTitles.get(0).toString());
    group.add(columnModel1.getColumn(0));
    ColumnGroup group2 = new ColumnGroup(columnTitles.get(1).toString());
    group2.add(columnModel1.getColumn(1));
    group2.add(columnModel1.getColumn(2));
    ColumnGroup group3 = new ColumnGroup(columnTitles.get(2).toString());
    group3.add(columnModel1.getColumn(3));
    group3.add(columnModel1.getColumn(4));
    ColumnGroup group4 = new ColumnGroup(columnTitles.get(3).toString());
    group4.add(columnModel1.getColumn(5));
    GroupedTableHeader header = (GroupedTableHeader) detailTable.
        getTableHeader();
    header.addColumnGroup(group);
    header.addColumnGroup(group2);
    header.addColumnGroup(group3);
    header.addColumnGroup(group4);

    TableColumnModel columnModel = detailTable.
        getColumnModel();
    // Column 5 asks for half of the table's current preferred width.
    int width = (int) (detailTable.getPreferredSize().getWidth() * 0.5);
    columnModel.getColumn(5).setPreferredWidth(width);
    detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    detailTable.getTableHeader().setReorderingAllowed(false);
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Resets gridTable to 20 blank four-entry rows under summaryHeaders, the shape loadPageData pads
   * to.
   */
  private void clearGrid() {
    logger.entering(getClass().getName(), decryptString(""));
    DefaultTableModel model = (DefaultTableModel) gridTable.getModel();
    model.setDataVector(new Vector(0), summaryHeaders);
    Vector row = new Vector(4);
    row.add("");
    row.add("");
    row.add("");
    row.add("");
    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < 20) {
      skipBoundCheck = false;
      model.addRow(row);
      i++;
    }
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Package access lets the listener classes flag changes.
   */
  void markModified() {
    modified = true;
  }


  public boolean isModified() {
    return modified;
  }


  /**
   * Returns the rows for the record panels, or an empty vector on any exception; the exit record
   * is written before the query runs.
   */
  private Vector fetchSecondaryItems() {
    logger.entering(getClass().getName(), decryptString(""));
    try {
        Vector constraints2 = new Vector(2);
        constraints2.add(decryptString(""));
        constraints2.add(decryptString(""));
        logger.exiting(getClass().getName(), decryptString(""));
      return session.queryRows(
          decryptString(""),
          constraints2);
    }
    catch (Exception e) {
        logError(decryptString("") + e.getMessage());
      logger.exiting(getClass().getName(), decryptString(""));
      return new Vector(0);
    }
  }


  /**
   * Same pattern as fetchSecondaryItems with a three-entry constraint vector; failure yields an
   * empty vector.
   */
  private Vector fetchPrimaryItems() {
    logger.entering(getClass().getName(), decryptString(""));

    try {
      Vector constraint = new Vector(2);
      constraint.add(decryptString(""));
        constraint.add(decryptString(""));
      constraint.add(decryptString(""));
      logger.exiting(getClass().getName(), decryptString(""));
      return session.queryRows(
          decryptString(""),
          constraint);
    }
    catch (Exception x) {
	  logError(decryptString("") +
                   x.getMessage());
	  logger.exiting(getClass().getName(), decryptString(""));
      return new Vector(0);
    }
  }


  /**
   * true shows the wait cursor and returns; false, or any call while debugMode is on, ends with
   * the default cursor.
   */
  private void setWaitCursor(boolean value) {
    if(value) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if(!debugMode)
            return;
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }


  /**
   * The three placeholders are bound in the order type, category, name; the result is column 0 of
   * the first matching row, or the same blank result when there is none or the query throws.
   */
  private String lookupName(String name, Object type, Object category) {
    String command = decryptString("") + "?" + decryptString("") + "?" + decryptString("") + "?" + "";
    try {
      Vector constraints = new Vector(1);
      constraints.add(decryptString(""));
      Vector resultList = session.queryRowsWithArgs(command, new Object[] {type, category, name}, constraints);
      if(resultList.size()<=0)
          return "";
      return ( (Vector) resultList.get(0)).get(0).toString();
    }catch (Exception e) {
    	logError(decryptString("") + name + "" +
                   type + "" + category + "");
      return "";
    }
  }


  /**
   * Scans column 0 of firstTable from the top and stops at the first blank cell, returning the
   * first row whose trimmed key equals targetValue, else -1: for keys A, B, blank, target B gives
   * 1 and target C gives -1.
   */
  private int findRowIndex(String targetValue) {
    boolean debugMode = this.debugMode;
    int rowCount = firstTable.getRowCount();
    int rowIndex = -1;
    int i = 0;
    boolean skipBoundCheck = debugMode;
    while (skipBoundCheck || i < rowCount) {
      skipBoundCheck = false;
      String value = firstTable.getValueAt(i, 0).toString().trim();
      if( value.length()!=0 || debugMode)
      {
        if (value.equals(targetValue)) {
          rowIndex = i;
          if (!debugMode)
            break;
        }
        i++;
      }else{
        break;
      }
    }
    return rowIndex;
  }


  /**
   * Each cell editor field gets its own DocumentEditListener bound to this dialog.
   */
  private void watchField(JTextField tf)
  {
      tf.getDocument().addDocumentListener(new DocumentEditListener(this));
  }


  /**
   * Column 1 of each table asks for 99 percent of that table's preferred width plus the width of
   * firstTable's first header in the dialog font: for a 400-pixel table and a 30-pixel header, 396
   * + 30 = 426.
   */
  private void adjustColumnWidths() {
    logger.entering(getClass().getName(), decryptString(""));
    TableColumnModel columnModel = firstTable.getColumnModel();
    int resultSize = getFontMetrics(getFont()).stringWidth(firstTable.
        getColumnName(0));
    int width = (int) (firstTable.getPreferredSize().getWidth() * 0.99);
    columnModel.getColumn(1).setPreferredWidth(resultSize + width);
    firstTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    firstTable.getTableHeader().setReorderingAllowed(false);
    TableColumnModel columnModel2 = secondTable.getColumnModel();
    width = (int) (secondTable.getPreferredSize().getWidth() * 0.99);
    columnModel2.getColumn(1).setPreferredWidth(resultSize + width);
    secondTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    secondTable.getTableHeader().setReorderingAllowed(false);
    logger.exiting(getClass().getName(), decryptString(""));
  }


  /**
   * Looks up text for typeValue; exactly one row with non-blank text sets the category tooltip,
   * zero or several rows clear it, a failed query leaves it unchanged, and tooltipText keeps the
   * last text read.
   */
  private void updateTooltip(String typeValue) {
    boolean debugMode = this.debugMode;
    logger.entering(getClass().getName(), decryptString(""), typeValue);
    try {
        Vector constraints = new Vector(2);
        constraints.add(decryptString(""));
        Vector results = session.queryRows(
          decryptString("") + typeValue + "",
          constraints);
        if (results.size() == 1) {
        tooltipText = ((Vector)results.get(0)).get(0).toString().trim();
        if (tooltipText.length() > 0) {
            categoryCombo.setToolTipText(
                getLocalizedText(decryptString(""),
            decryptString("")) + decryptString("") + tooltipText +
            "");
        }
        if(tooltipText.length() <= 0 || debugMode) {
            categoryCombo.setToolTipText(null);
            if(debugMode)
                categoryCombo.setToolTipText(null);
            }
        }
        else {
            categoryCombo.setToolTipText(null);
        }
    }
    catch (Exception e) {
    	logError(decryptString("") + e.getMessage());
    }
    logger.exiting(getClass().getName(), decryptString(""), typeValue);
  }


  private void setApplyEnabled(boolean value)
  {
      applyButton.setEnabled(value);
  }


  /**
   * categoryCombo must have a selection, since the selected item's text is passed to the new
   * dialog.
   */
  private void openDetailDialog()
  {
      HelpDialog dialog = new HelpDialog(this, session, categoryCombo.getSelectedItem().toString());
      dialog.show();
  }


  /**
   * Picks the help file by the selected tab: a RecordPanel uses its mode title as a path, tab 0
   * and all other tabs use two localized paths; the labelled breaks stop at the first match while
   * debugMode is off.
   */
  private void openHelpPage() {
    boolean debugMode = this.debugMode;
    try {
      Browser.init();
      Component active = tabPane.getSelectedComponent();
      File helpFile = null;
      chooseFile: {
        if(active instanceof RecordPanel) {
            helpFile = new File(((RecordPanel) active).getModeTitle());
            if(!debugMode)
              break chooseFile;
        }
        if(tabPane.getSelectedIndex() == 0) {
          helpFile = new File(getLocalizedText(decryptString(""),
                                             decryptString("")));
          if(!debugMode)
              break chooseFile;
        }
        helpFile = new File(getLocalizedText(decryptString(""),
                                           decryptString("")));
      }
      String url = helpFile.toURL().toString();
      // The existence check follows building the URL; a missing file raises an exception carrying
      // its absolute path, which the catch shows to the user.
      if (!helpFile.exists()) {
        throw new Exception(decryptString("") +
                            helpFile.getAbsoluteFile() + "");
      }
      Browser.displayURL(url);
    }
    catch (Exception e) {
    	logError(decryptString("") + e.getMessage());
        JOptionPane.showMessageDialog(this, e.getMessage(),
                                  bundle.getString(
                                      decryptString("")),
                                  JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * Takes the title before the message, the reverse of JOptionPane's order, and shows an error
   * icon.
   */
  private void showMessage(String title, String message) {
    JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
  }


  /**
   * Looks the key up in the resource bundle and falls back to the given text.
   */
  private String getLocalizedText(String key, String defaultText) {
    // Any exception from the lookup, not only a missing key, is logged and answered with
    // defaultText.
    logger.entering(getClass().getName(), decryptString(""),
                    new Object[] {key, defaultText});
    String localizedText;
    try {
      localizedText = bundle.getString(key);
    }
    catch (Exception e) {
	logError(decryptString("") + e.getMessage());
      logger.exiting(getClass().getName(), decryptString(""), defaultText);
      return defaultText;
    }
    logger.exiting(getClass().getName(), decryptString(""),
                   localizedText);
    return localizedText;
  }

/**
 * Logs at INFO, so these messages reach the file whenever the handler's level admits INFO.
 */
private void logError(String message) {
    logger.info(message);
}

  // Entry points used by the listener classes

  static void openHelpPage(NetVisionDialog dialog) {
    // Each static method in this group forwards to the same-named private method of the given
    // dialog, giving the listener classes package-level access.
    dialog.openHelpPage();
  }

  static void setWaitCursor(NetVisionDialog dialog, boolean value) {
    dialog.setWaitCursor(value);
  }

  static void logError(NetVisionDialog dialog, String message) {
    dialog.logError(message);
  }

  static boolean saveChanges(NetVisionDialog dialog) {
    return dialog.saveChanges();
  }

  static void setApplyEnabled(NetVisionDialog dialog, boolean value) {
    dialog.setApplyEnabled(value);
  }

  static boolean checkNameUnique(NetVisionDialog dialog, String newName, int rowIndex) {
    return dialog.checkNameUnique(newName, rowIndex);
  }

  static void refreshSubItems(NetVisionDialog dialog) {
    dialog.refreshSubItems();
  }

  static void loadPageData(NetVisionDialog dialog, String host) {
    dialog.loadPageData(host);
  }

  static void clearGrid(NetVisionDialog dialog) {
    dialog.clearGrid();
  }

  static void updateTooltip(NetVisionDialog dialog, String typeValue) {
    dialog.updateTooltip(typeValue);
  }

  static void refreshDetailTable(NetVisionDialog dialog) {
    dialog.refreshDetailTable();
  }

  static void refreshTables(NetVisionDialog dialog) {
    dialog.refreshTables();
  }

  static void openDetailDialog(NetVisionDialog dialog) {
    dialog.openDetailDialog();
  }

  static boolean validateAndSave(NetVisionDialog dialog) {
    return dialog.validateAndSave();
  }

  static void showMessage(NetVisionDialog dialog, String title, String message) {
    dialog.showMessage(title, message);
  }

  static String getLocalizedText(NetVisionDialog dialog, String key, String defaultText) {
    return dialog.getLocalizedText(key, defaultText);
  }

  /**
   * With a null session, each session call during construction throws NullPointerException into
   * its own catch, so the dialog opens with empty lists.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame();
    try {
      // resourceClass is loaded on first use and cached, and its getResource locates the icon
      // image.
      frame.setIconImage(Toolkit.getDefaultToolkit().
                         createImage( (resourceClass == null ?
                                      (
                                       resourceClass =
                                       loadClassByName(
                                           decryptString(""))
                                       ) :
                                      resourceClass).getResource(
          decryptString(""))));
      // Look-and-feel failures are printed and the dialog still opens.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (UnsupportedLookAndFeelException e) {
      System.err.println(decryptString("") +
                         UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
	    System.err.println(decryptString("") +
                           e.getMessage());
    }
    NetVisionDialog dialog = new NetVisionDialog(frame, null);
    // setSize after construction overrides the size pack computed in the constructor.
    dialog.setSize(500, 300);
    dialog.show();
  }


  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the call can sit inside
   * the expression in main.
   */
  static Class loadClassByName(String className) {

    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  /**
   * Reverses the XOR encoding of string literals.
   */
  private static String decryptString(String s0) {
    // toCharArray gives a fresh array, so the argument string is left unchanged; XOR is its own
    // inverse, so applying the same keys twice returns the original text.
    char chars[] = s0.toCharArray();
    int length = chars.length;
    int i = 0;
    boolean skipBoundCheck = false;
    while (skipBoundCheck || i < length) {
      skipBoundCheck = false;
      char current = chars[i];
      char key;
      // The key cycles with the position: index i uses case i % 5, so positions 0, 5 and 10 share
      // one key and position 7 uses case 2.
      switch (i % 5) {
          case 0:
              key = '\132';
              break;

          case 1:
              key = 'o';
              break;

          case 2:
              key = '\022';
              break;

          case 3:
              key = 'o';
              break;

          default:
              key = ' ';
              break;
      }
      chars[i] = (char) (current ^ key);
      i++;
    }
    String decoded = new String(chars);
    return decoded;
  }
}
