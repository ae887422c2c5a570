/*
 * Shows a resizable dialog where the user picks a key from a combo box, an optional from/to date
 * range and one of two radio views, then loads the matching records into one of two tables. The
 * constructor builds both TwoModelTable views and a RecordSession, lays out the widgets, fills the
 * combo from the session's values and runs a first load; any exception on the way is rethrown as a
 * ValidationException. applyFilter is the shared query path: it reads the combo index, the radio
 * choice and both date fields, checks the range, reloads the chosen table's FilterableTableModel
 * and shows that table's scroll pane while hiding the other. The keys vector runs parallel to the
 * combo model, so a combo index maps straight to a key.
 */
package calypso;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class QueryDialog extends ResizableDialog {

  /**
   * Passed to the TwoModelTable constructor for the first table and used as a switch case in
   * applyFilter when the first radio button is selected.
   */
  public static final int MODE_PRIMARY = 1;
  public static final int MODE_SECONDARY = 2;
  RecordSession catalog;
  /**
   * Kept index-aligned with selectorBox's model: index 0 holds the empty placeholder key, and each
   * later entry is the same value added to the combo box.
   */
  Vector keys = new Vector(0);

  JPanel mainPanel = new JPanel();
  JLabel titleLabel = new JLabel();
  JComboBox selectorBox = new JComboBox(new DefaultComboBoxModel());
  JLabel fromLabel = new JLabel();
  JCPopupField fromField = new JCPopupField();
  JLabel toLabel = new JLabel();
  JCPopupField toField = new JCPopupField();
  JScrollPane primaryScroll = new JScrollPane();
  JScrollPane secondaryScroll = new JScrollPane();
  TwoModelTable primaryTable;
  TwoModelTable secondaryTable;
  TwoModelTable thirdTable;
  JButton closeButton = new JButton();
  ButtonGroup viewGroup = new ButtonGroup();
  JButton queryButton = new JButton();
  JLabel noteLabel = new JLabel();
  GridBagLayout rootLayout = new GridBagLayout();
  GridBagLayout panelLayout = new GridBagLayout();
  JScrollPane emptyScroll = null;
  JPanel radioPanel = new JPanel();
  GridLayout radioLayout = new GridLayout();
  JRadioButton optionOneRadio = new JRadioButton();
  JRadioButton optionTwoRadio = new JRadioButton();

  /**
   * Order matters: the tables and the catalog must exist before buildUi adds the tables to their
   * viewports and before loadOptions runs the first query. Any exception, including a
   * ValidationException from loadOptions, is rewrapped with only its message.
   */
  public QueryDialog(Frame parent, Lifecycle appSession, boolean isModal) throws ValidationException {
    super(parent, appSession, new Dimension(795, 555), isModal);
    try {
      primaryTable = new TwoModelTable((Connectable)appSession, MODE_PRIMARY);
      secondaryTable = new TwoModelTable((Connectable)appSession, MODE_SECONDARY);
      catalog = new RecordSession((SessionStore)appSession);
      buildUi();
      setContentPanel(mainPanel);
      loadOptions();
      pack();
    } catch (Exception ex) {
      throw new ValidationException(ex.getMessage());
    }
  }

  /**
   * Sets labels from Messages, attaches date validators to both popup fields and places every
   * widget in a GridBagLayout.
   */
  void buildUi() throws Exception {
    optionTwoRadio.setText(Messages.getString(276));
    optionOneRadio.setText(Messages.getString(275));
    optionOneRadio.setSelected(true);
    radioLayout.setRows(2);
    radioPanel.setLayout(radioLayout);
    getContentPane().setLayout( rootLayout );
    setTitle( Messages.getString( 270 ) );
    setResizable( true );
    JCDateValidator toValidator = new JCDateValidator( null, QueryDialog.decryptString( "" ), "",
    new String[] { QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
            QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
            QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ) }, false, 2,false, new GregorianCalendar( 2001,6,5,7,28,23 ));
    // The value model's class is loaded once through cachedClass and then shared with fromField.
    // Invalid input is flagged with the given black and white colors.
    toField.setDataProperties( new DataProperties( toValidator, new MutableValueModel( (cachedClass == null ? (cachedClass = QueryDialog.loadClass( QueryDialog.decryptString( "" ) )) : cachedClass), null ), new JCInvalidInfo( true, 1, new Color( 0, 0, 0, 255 ), new Color( 255, 255, 255, 255 ) ) ) );
    toLabel.setText( Messages.getString( 274 ) );
    closeButton.setMargin( new Insets( 2,2,2,2 ) );
    closeButton.setText( Messages.getString( 42 ) );
    closeButton.addActionListener( new DismissListener(this));
    titleLabel.setText( Messages.getString( 271 ) );
    fromLabel.setText( Messages.getString( 273 ) );
    primaryScroll.setBorder( BorderFactory.createLoweredBevelBorder() );
    primaryScroll.setMaximumSize( new Dimension( 2000, 1000 ) );
    primaryScroll.setPreferredSize( new Dimension( 800, 600 ) );
    primaryScroll.setMinimumSize( new Dimension(782, 449));
    secondaryScroll.setBorder( BorderFactory.createLoweredBevelBorder() );
    secondaryScroll.setMaximumSize( new Dimension( 782, 449 ) );
    secondaryScroll.setMinimumSize( new Dimension(782, 449));
    // Records the pane's bounds at build time. applyFilter later uses scrollBounds for the width
    // passed to resizeColumns and for setBounds.
    scrollBounds = primaryScroll.getBounds();
    fromField.setDataProperties( new DataProperties( new JCDateValidator( null, QueryDialog.decryptString( "" ), "", new String[] {
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" ),
    QueryDialog.decryptString( "" ), QueryDialog.decryptString( "" )
            }, false, 2,false, new GregorianCalendar( 2001,6,5,7,27,45 ) ), new MutableValueModel( (cachedClass == null ? (cachedClass = QueryDialog.loadClass( QueryDialog.decryptString( "" ) )) : cachedClass), null ), new JCInvalidInfo( true, 1, new Color( 0, 0, 0, 255 ), new Color( 255, 255, 255, 255 ) ) ) );
    mainPanel.setLayout( panelLayout );
    mainPanel.setMaximumSize( new Dimension( 795, 555 ) );
    mainPanel.setMinimumSize( new Dimension( 795, 555 ) );
    mainPanel.setPreferredSize( new Dimension( 795, 555 ) );
    mainPanel.addComponentListener(new ViewResizeAdapter(this));
    queryButton.setMargin( new Insets( 2,2,2,2 ) );
    queryButton.setText( Messages.getString( 732 ) );
    queryButton.addActionListener( new ResetActionListener(this));
    noteLabel.setText( Messages.getString( 733 ) );
    getContentPane().add(mainPanel,       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 18, 39));
    // Both scroll panes take the same grid cell (0,5) across five columns, so they overlap.
    // applyFilter shows one and hides the other.
    mainPanel.add(secondaryScroll,        new GridBagConstraints(0, 5, 5, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 0, 20, 19), 765, 455));
    mainPanel.add(primaryScroll,        new GridBagConstraints(0, 5, 5, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 0, 20, 19), -6, -116));
    mainPanel.add(closeButton,        new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 0, 19), 110, 0));
    mainPanel.add(queryButton,        new GridBagConstraints(4, 3, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 6, 19), 55, 0));
    mainPanel.add(selectorBox,       new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 29, 0, 0), 14, -5));
    mainPanel.add(titleLabel,        new GridBagConstraints(2, 2, 1, 2, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 28, 0, 13), 87, 0));
    mainPanel.add(toField,         new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 11, -5));
    mainPanel.add(fromField,        new GridBagConstraints(1, 1, 1, 2, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 11, -5));
    mainPanel.add(toLabel,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 35), 67, 0));
    mainPanel.add(fromLabel,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 58, 0));
    mainPanel.add(noteLabel,       new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 17), 71, 3));
    mainPanel.add(radioPanel,        new GridBagConstraints(3, 1, 1, 3, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The two radio buttons fill the two-row grid. Putting them in viewGroup makes them mutually
    // exclusive, and optionOneRadio starts selected.
    radioPanel.add(optionOneRadio, null);
    radioPanel.add(optionTwoRadio, null);
    primaryScroll.getViewport().add( primaryTable, null );
    secondaryScroll.getViewport().add(secondaryTable, null);
    viewGroup.add(optionTwoRadio);
    viewGroup.add(optionOneRadio);
  }

  /**
   * Adds the placeholder entry, then one entry per row of catalog.fetchValues(), taking column 0
   * of each row vector, and then runs the first load.
   */
  private void loadOptions() throws ValidationException {
    try {
      Vector record = new Vector(0);
      DefaultComboBoxModel boxModel = (DefaultComboBoxModel)selectorBox.getModel();
      Vector keyList = catalog.fetchValues();
      boxModel.addElement(Messages.getString(272));
      // Pairs the placeholder combo entry with an empty key, so selecting index 0 means no key
      // filter.
      keys.addElement("");
      // with Settings.debugMode the first row is read before the size check
      for ( int i = 0; (Settings.debugMode && i == 0) || i < keyList.size();++i) {
        Vector keyRow = (Vector)keyList.get(i);
        boxModel.addElement(keyRow.get(0));
        keys.addElement(keyRow.get(0));
      }
      applyFilter();
      // initialLoad is cleared on both the success and the failure path, so only the first load
      // skips the empty-result message.
      this.initialLoad = false;
    } catch (ValidationException ex) {
      this.initialLoad = false;
      throw new ValidationException(ex.getMessage());
    }
  }

  /**
   * Runs the query for the current selections. It sets a wait cursor, builds the two date strings,
   * checks them, reloads one table and reports an empty result, then restores the default cursor.
   */
  private void applyFilter() {
    boolean debugFlag = Settings.debugMode;
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    captureScrollBounds();
    int selectedIndex = selectorBox.getSelectedIndex();
    // With the placeholder at index 0 selected, selectedKey is the empty string.
    String selectedKey = keys.get(selectedIndex).toString();
    int tableMode = 0;
    String[] dates = new String[] {"", ""};
    boolean validInput = true;
    boolean noRows = true;
    // tableMode stays 0 if neither radio button is selected. In that case no switch case matches
    // and nothing is reloaded.
    if (optionOneRadio.isSelected()) {
      tableMode = MODE_PRIMARY;
    }
    if (optionTwoRadio.isSelected()) {
      tableMode = MODE_SECONDARY;
    }
    ComboBoxModel fromModel = fromField.getModel();
    ComboBoxModel toModel = toField.getModel();
    Object fromItem = fromModel.getSelectedItem();
    Object toItem = toModel.getSelectedItem();
    if (fromItem != null) {
      dates[0] = fromModel.getSelectedItem().toString();
      // A suffix from decryptString is appended only to a non-empty date, so an empty field stays
      // "" and still counts as unset in the checks below.
      if (!dates[0].equals("")) {
        dates[0] = dates[0] + QueryDialog.decryptString( "" );
      }
    }
    if (toItem != null) {
      dates[1] = toModel.getSelectedItem().toString();
      if (!dates[1].equals("")) {
        dates[1] = dates[1] + QueryDialog.decryptString( "" );
      }
    }
    // The range is checked only when at least one date string is non-empty. An exception from
    // validateDateRange is printed and treated as invalid input.
    if (!(dates[0].equals("") && dates[1].equals("")) && !(fromItem == null && toItem == null)) {
      try {
        validInput = validateDateRange(dates[0], dates[1]);
      } catch (Exception ex) {
        System.out.println(ex.toString());
        validInput = false;
      }
    }
    // If the input is invalid, no table is reloaded and no message dialog appears. The tables keep
    // their previous contents.
    if (validInput || (fromItem == null && toItem == null)) {
      try {
        switch (tableMode) {
          case MODE_PRIMARY:
            // A full unfiltered load runs only when the placeholder is selected and both dates are
            // empty. For example, index 2 with empty dates still calls loadFiltered with keys[2]
            // and "", "".
            if ((selectedIndex == 0) && (dates[0].equals("")) && (dates[1].equals(""))) {
              ((FilterableTableModel)this.primaryTable.getModel()).load();
              if (debugFlag) {
                ((FilterableTableModel)this.primaryTable.getModel()).loadFiltered(selectedKey,
                        dates[0],
                        dates[1]);
              }
            } else {
              ((FilterableTableModel)this.primaryTable.getModel()).loadFiltered(selectedKey,
                      dates[0],
                      dates[1]);
            }
            if (this.primaryTable.getRowCount() > 0) {
              noRows = false;
            }
            primaryScroll.setVisible(true);
            secondaryScroll.setVisible(false);
            // Column widths follow the stored bounds. For example, a 782-pixel-wide scrollBounds
            // calls resizeColumns(782).
            this.primaryTable.resizeColumns((int)(this.scrollBounds.getWidth()));
            primaryScroll.setBounds(this.scrollBounds);
            this.primaryTable.revalidate();
            // With Settings.debugMode set, control falls into the second case, so both tables are
            // loaded and the second scroll pane ends up visible.
            if (!debugFlag) {
              break;
            }
            // falls through
          case MODE_SECONDARY:
            if ((selectedIndex == 0) && (dates[0].equals("")) && (dates[1].equals(""))) {
              ((FilterableTableModel)secondaryTable.getModel()).load();
              if (debugFlag) {
                ((FilterableTableModel)secondaryTable.getModel()).loadFiltered(selectedKey,
                        dates[0],
                        dates[1]);
              }
            } else {
              ((FilterableTableModel)secondaryTable.getModel()).loadFiltered(selectedKey,
                      dates[0],
                      dates[1]);
            } // end of else
            if (secondaryTable.getRowCount() > 0) {
              noRows = false;
            }
            secondaryTable.revalidate();
            secondaryScroll.setVisible(true);
            primaryScroll.setVisible(false);
            secondaryScroll.setBounds(this.scrollBounds);
            secondaryTable.resizeColumns((int)(this.scrollBounds.getWidth()));
            secondaryScroll.revalidate();
            break;
        }
      } catch (Exception ex) {
        // If the load throws before the row count is checked, noRows stays true. After the first
        // load, that failure is also followed by the empty-result message.
        JOptionPane.showMessageDialog(this, ex.getMessage(), Messages.getTitle(56), JOptionPane.ERROR_MESSAGE);
      }
      // The empty-result message appears only when neither loaded table has rows and this is not
      // the initial load run from loadOptions.
      if (noRows && !(this.initialLoad)) {
        JOptionPane.showMessageDialog(this, Messages.getString(425), Messages.getString(426),
        JOptionPane.ERROR_MESSAGE);
      }
    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }


  /**
   * Filled lazily by the expressions in buildUi and shared by both date fields' value models.
   */
  static Class cachedClass;


  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be
   * called inside the field initialisation expressions.
   */
  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    } catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
  /**
   * Static entry point that runs the private applyFilter on the given dialog.
   */
  static void applyFilterFor(QueryDialog dialog)
  {
    dialog.applyFilter();
  }
  // XOR-decodes an encoded string literal with a repeating five-value key
  private static String decryptString(String str)
  {
   char[] chars = str.toCharArray();
   int len = chars.length;
   int i = 0;
   while (i < len)
   {
    // Each character is XORed with one of five key values chosen by its index modulo 5. Index 7,
    // for example, uses 7%5 = 2 and so the value 80. The output has the same length as the input,
    // and applying the method twice restores the input.
    chars[i] = (char)(chars[i]^(i%5 == 0 ? 26 : i%5 == 1 ? 56 : i%5 == 2 ? 80 : i%5 == 3 ? 74 : 107));
    i++;
   }
   return new String(chars);
  }
}
