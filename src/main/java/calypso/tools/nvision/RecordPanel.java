/*
 * A Swing panel that edits, for one item at a time, a list of numbered records, each holding a
 * category, a subcategory, a two-way choice and an option. The items go into the header combo, and
 * the categories are loaded through the Connection2 query methods. reloadTable fetches the records
 * for the selected item and the panel's mode, turning stored keys into labels through further
 * lookups. The form controls feed addRecord, updateRecord and deleteSelectedRows, which edit a
 * table kept at no fewer than twenty rows by blank padding. saveChanges runs an update for the
 * item and mode, then rebuilds keys from the labels and inserts the rows. The items, categories
 * and subcategories vectors must keep the same order as their combos, because every lookup goes by
 * combo index.
 */
package calypso.tools.nvision;

import calypso.BaseDialog;
import calypso.Connection2;
import calypso.DatabaseConnection;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.UtilityHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Panel that edits a table of records for the item chosen in the header
 * combo box.
 */
public class RecordPanel extends JPanel
{
    /**
	 * Resource bundle used to look up the labels
	 */
    static ResourceBundle bundle = ResourceBundle
            .getBundle(decode(""));

    /**
	 * The Logger used to log messages
	 */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
	 * The NetVision items available to set up
	 */
    Vector items = new Vector(0);

    /**
	 * The NetVision categories available to pick from
	 */
    Vector categories = new Vector(0);

    /**
	 * The subcategories for the selected category
	 */
    Vector subcategories = new Vector(0);

    /**
	 * Labels of the subcategories, shown in the subcategory combo box
	 */
    Vector subcategoryLabels = new Vector(0);

    /**
	 * List of Options loaded from Database
	 */
    Vector optionLabels = new Vector(0);

    /**
	 * Text displayed in the header label
	 */
    String heading = "";

    /**
	 * Text displayed on titled border
	 */
    String borderTitle = "";

    /**
     * Vector of logical names for columns in the table
     */
    Vector columnNames;

    /**
	 * Database connection.
	 */
    Connection2 database;

    /**
     * One of the three MODE_ constants below, set once by the constructor; it is joined into the
     * query and update text in reloadTable and saveChanges, and written into every inserted row.
     */
    int mode = 0;

    /**
     * Whether the table holds changes that have not been saved
     */
    boolean modified = false;

    /**
     * Number given to the next added record
     */
    int nextNumber = 0;

    /**
     * Mode values for the constructor's last argument; getModeTitle maps each of them to a bundle
     * label, and MODE_PRIMARY also selects the second radio button by default.
     */
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;
    public static final int MODE_TERTIARY = 2;

    /*
	 * UI Component Member Data
	 */
    JPanel mainPanel = new JPanel();

    JPanel headerPanel = new JPanel();

    JPanel bodyPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    FlowLayout buttonLayout = new FlowLayout();

    TitledBorder titledBorder;

    JLabel headerLabel = new JLabel();

    JComboBox mainCombo = new JComboBox();

    JButton applyButton = new JButton();

    JPanel fieldsPanel = new JPanel();

    JPanel tableContainer = new JPanel();

    JScrollPane tableScroll = new JScrollPane();
    /**
     * Every method reaches this model through a cast to DefaultTableModel, so the model class must
     * stay a subclass of it.
     */
    JTable table = new JTable(new NonEditableTableModel());

    JButton addButton = new JButton();
    JButton updateButton = new JButton();
    JButton deleteButton = new JButton();

    JLabel categoryLabel = new JLabel();
    JComboBox categoryCombo = new JComboBox();

    JLabel subcategoryLabel = new JLabel();
    /**
     * Built over subcategoryLabels; loadSubcategories refills that vector in place and then reads
     * this combo's item count, rather than touching the combo's model directly.
     */
    JComboBox subcategoryCombo = new JComboBox(subcategoryLabels);

    JPanel radioPanel = new JPanel();
    JLabel optionLabel = new JLabel();
    JRadioButton firstChoiceRadio = new JRadioButton();
    JRadioButton secondChoiceRadio = new JRadioButton();

    JLabel optionsLabel = new JLabel();
    /**
     * Built over optionLabels, which loadOptions clears and refills in place before it checks the
     * item count and selects the first entry.
     */
    JComboBox optionsCombo = new JComboBox(optionLabels);

    GridBagLayout fieldsLayout = new GridBagLayout();
    GridBagLayout headerLayout = new GridBagLayout();
    BorderLayout tableLayout = new BorderLayout();
    BorderLayout bodyLayout = new BorderLayout();
    BorderLayout rootLayout = new BorderLayout();
    BorderLayout contentLayout = new BorderLayout();
    GridBagLayout radioLayout = new GridBagLayout();
    ButtonGroup radioGroup = new ButtonGroup();

    /*
	 * Constructors
	 */

    public RecordPanel(
            Vector items,
            String heading,
            String borderTitle,
            Connection2 db,
            final int mode)
    {
        // Every panel adds its own handler to the logger for its class name, so each constructed
        // instance adds one more handler to that shared logger.
        FileHandler handler = UtilityHelper.createLogFileHandler();
        this.logger.addHandler(handler);
        // The logger level follows the handler's level, so the entering, exiting and info records
        // written by each method are kept only when that level allows them.
        this.logger.setLevel(handler.getLevel());

        logger.entering(this.getClass().getName(), decode(""));

        try
        {
            this.heading = heading;
            this.borderTitle = borderTitle;
            this.database = db;
            this.items = items;
            this.mode = mode;

            // initialize fills the table columns, the main combo and the category combo before
            // attachListeners runs, so those first additions reach none of this panel's listeners.
            // resetSelections runs afterwards, so its selections do pass through the listeners.
            initialize();
            buildLayout();
            attachListeners();
            resetSelections();

            // The radio default depends on the mode: the primary mode starts on the second choice
            // and every other mode starts on the first.
            if (this.mode == RecordPanel.MODE_PRIMARY)
            {
                secondChoiceRadio.setSelected(true);

                if (NetVisionDialog.debugMode)
                {
                    firstChoiceRadio.setSelected(true);
                }
            }
            else
            {
                firstChoiceRadio.setSelected(true);
            }
        }
        catch (Exception ex)
        {
            // Any failure during construction is logged and printed, and the constructor still
            // returns a panel that may be only partly built.
            logger.throwing(this.getClass().getName(), decode(""), ex);
            ex.printStackTrace();
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void buildLayout() throws Exception
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // The etched border gets a white highlight and a grey shadow, and bodyPanel carries it
        // below with the caller's borderTitle.
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), this.borderTitle);

        this.setLayout(rootLayout);
        mainPanel.setLayout(contentLayout);
        buttonPanel.setLayout(buttonLayout);
        bodyPanel.setLayout(bodyLayout);
        bodyPanel.setBorder(titledBorder);
        bodyPanel.setDebugGraphicsOptions(0);

        headerLabel.setText(this.heading);

        headerPanel.setLayout(headerLayout);

        applyButton.setText(lookup(decode(""), decode("")));

        tableContainer.setLayout(tableLayout);

        fieldsPanel.setLayout(fieldsLayout);

        addButton.setText(lookup(decode(""), decode("")));
        updateButton.setText(lookup(decode(""), decode("")));
        deleteButton.setText(lookup(decode(""), decode("")));
        // The 25-pixel horizontal gap spaces the add, update and delete buttons apart, and the
        // 1-pixel vertical gap keeps their row short.
        buttonLayout.setHgap(25);
        buttonLayout.setVgap(1);

        categoryLabel.setText(lookup(
                decode(""),
                decode("")));

        subcategoryLabel.setText(lookup(
                decode(""),
                decode("")));
        optionLabel.setText(lookup(
                decode(""),
                decode("")));

        radioPanel.setLayout(radioLayout);

        firstChoiceRadio.setText(lookup(
                decode(""),
                decode("")));
        secondChoiceRadio.setText(lookup(
                decode(""),
                decode("")));

        optionsLabel.setText(lookup(
                decode(""),
                decode("")));

        bodyLayout.setHgap(0);
        bodyLayout.setVgap(10);

        // GridBagConstraints arguments run gridx, gridy, width, height, weightx, weighty, anchor,
        // fill, insets, ipadx and ipady; negative internal padding shrinks the radios below their
        // preferred height.
        radioPanel.add(firstChoiceRadio,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, -1, 0, 0), 10, -5));
        radioPanel.add(secondChoiceRadio,
                new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, 8, 0, 0), 10, -8));

        // The form is a single column whose gridy values set the order: category label and combo
        // (rows 0 and 1), subcategory label and combo (2 and 3), choice label and radios (4 and
        // 5), then options label and combo (6 and 7). The order of the add calls does not matter.
        fieldsPanel.add(subcategoryCombo,
                new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 15), 30, -1));
        fieldsPanel.add(categoryLabel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(7, 5, 0, 14), 20, 6));
        fieldsPanel.add(categoryCombo,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 15), 30, -1));
        fieldsPanel.add(subcategoryLabel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(12, 5, 0, 14), 20, 4));
        fieldsPanel.add(optionsLabel,
                new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(8, 5, 0, 14), 20, 5));
        fieldsPanel.add(optionsCombo,
                new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 34, 15), 30, -1));
        fieldsPanel.add(optionLabel,
                new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(9, 5, 0, 34), 20, 4));
        fieldsPanel.add(radioPanel,
                new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 14), 6, 0));

        buttonPanel.add(addButton, null);
        buttonPanel.add(updateButton, null);
        buttonPanel.add(deleteButton, null);

        // bodyPanel and mainPanel use BorderLayout, so the decoded constraint string alone decides
        // which region each child takes.
        bodyPanel.add(tableContainer, decode(""));
        tableContainer.add(tableScroll, decode(""));
        tableScroll.getViewport().add(table, null);
        bodyPanel.add(fieldsPanel, decode(""));
        bodyPanel.add(buttonPanel, decode(""));

        // The header is one row of label, combo and apply button; only the combo has a weightx of
        // 1, so it takes all the spare width.
        headerPanel.add(headerLabel,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(14, 5, 5, 0), 5, 0));
        headerPanel.add(mainCombo,
                new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(14, 12, 5, 0), 136, -1));
        headerPanel.add(applyButton,
                new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(14, 31, 5, 65), 1, -1));

        mainPanel.add(bodyPanel, decode(""));
        mainPanel.add(headerPanel, decode(""));
        this.add(mainPanel, decode(""));

        // The ButtonGroup makes the two radios exclusive, so selecting one clears the other; the
        // code compares a row's choice column with either radio's text.
        radioGroup.add(firstChoiceRadio);
        radioGroup.add(secondChoiceRadio);

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void attachListeners()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // Each control gets its own listener object, and every listener holds a reference to this
        // panel.
        mainCombo.addActionListener(new StartListener(this));
        categoryCombo.addActionListener(new PauseListener(this));
        subcategoryCombo.addActionListener(new ClearListener(this));
        firstChoiceRadio.addActionListener(new DeleteButtonListener(this));
        secondChoiceRadio.addActionListener(new DeleteMenuListener(this));
        addButton.addActionListener(new EnableOnSuccessListener(this));
        deleteButton.addActionListener(new ResetActionListener(this));
        updateButton.addActionListener(new RefreshActionListener(this));
        // Selection events fire for selections made in code as well, such as those in addRecord
        // and refresh, not only for clicks.
        table.getSelectionModel().addListSelectionListener(
                new SelectionChangeListener(this));
        applyButton.addActionListener(new StopListener(this));

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void initialize()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // setupTable has to come first, because configureTable sizes column 1, which exists only
        // after loadColumnNames has filled columnNames.
        setupTable();
        populateItems();
        loadCategories();

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void setupTable()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // The table starts with no data rows, and configureTable then pads it with twenty blank
        // rows.
        loadColumnNames();
        ((DefaultTableModel) (table.getModel())).setDataVector(
                new Vector(), columnNames);
        configureTable();

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void populateItems()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // Sorting happens in place on the caller's vector, so after construction the index of an
        // entry in the main combo equals its index in items; reloadTable and saveChanges depend on
        // this.
        int size = this.items.size();

        if (size > 0)
        {
            // The comparator is built on column 1, the same column whose value is shown in the
            // combo; column 0 of each item is the identifier that goes into the queries.
            ColumnComparator comp = new ColumnComparator(1);
            Collections.sort(this.items, comp);
        }

        // In debug mode the first entry is taken without checking the bound
        for (int i = 0, max = size; (i == 0 && NetVisionDialog.debugMode) || i < max; i++)
        {
            mainCombo.addItem(((Vector) this.items.get(i)).get(1));
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void loadCategories()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // queryRows takes the query text and a list of column names, and returns one Vector per
        // result row. Each category row keeps column 0 as its key and column 1 as its label, which
        // is the layout keyToLabel and labelToKey read.
        String strQuery = decode("");
        Vector columns = new Vector(2);
        columns.add(decode(""));
        columns.add(decode(""));

        try
        {
            this.categories = this.database.queryRows(strQuery, columns);
            DefaultComboBoxModel model = (DefaultComboBoxModel) (categoryCombo.getModel());
            // The model is emptied first, so that refresh can call this method again without
            // adding the categories twice.
            model.removeAllElements();

            // Sorting categories by column 1 keeps them in the same order as the combo entries
            // added below, so categoryCombo index i refers to categories.get(i).
            if (this.categories.size() > 0)
            {
                ColumnComparator comp = new ColumnComparator(1);
                Collections.sort(this.categories, comp);
            }

            for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < this.categories.size(); i++)
            {
                model.addElement(((Vector) this.categories.get(i)).get(1));
            }
        }
        catch (Exception ex)
        {
            // A failed query is only logged; the category combo has already been emptied at that
            // point.
            this.logInfo(decode("")
                    + ex.getMessage());
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void reloadTable()
    {
        boolean debugMode = NetVisionDialog.debugMode;

        this.logger.entering(this.getClass().getName(), decode(""));

        // With no item selected (index -1), the method returns without touching the table.
        int index = this.mainCombo.getSelectedIndex();

        if (index == -1)
        {
            return;
        }

        // Column 0 of the selected item row is the identifier that goes into the record query,
        // together with the mode.
        String refID = ((Vector) this.items.get(index)).get(0).toString();
        Vector query = new Vector(5);
        query.add(decode(""));
        query.add(decode(""));
        query.add(decode(""));
        query.add(decode(""));
        query.add(decode(""));

        // The query text is built by joining the constant pieces with refID and the numeric mode.
        // For example, item identifier 12 in MODE_SECONDARY puts 12 and 1 into the text.
        String strQuery = decode("")
                + refID + decode("") + this.mode + decode("");

        try
        {
            // The same variable holds the five column names going in and the result rows coming
            // out; every row is read as number, category key, subcategory key, choice and option.
            query = this.database.queryRows(strQuery, query);
        }
        catch (Exception ex)
        {
            this.logInfo(decode("")
                    + mainCombo.getSelectedItem() + decode("") + ex.getMessage());

            // After a failed query the result is cleared, so the table ends up holding only blank
            // padding rows.
            query.clear();
        }

        if (query.size() > 0)
        {
            for (int i = 0; (i == 0 && debugMode) || i < query.size(); i++)
            {
                try
                {
                    // Each record is converted in place. A failed lookup for one row leaves the
                    // rest of that row as stored, and the loop carries on with the next row.
                    Vector record = (Vector) query.get(i);
                    Object categoryKey = record.get(1);
                    // categoryKey is captured before column 1 is replaced by its label, because
                    // the subcategory and option queries below still need the raw key.
                    record.setElementAt(this.keyToLabel(categoryKey), 1);

                    Vector rowData = new Vector(1);
                    rowData.add(decode(""));

                    Object subcategoryKey = record.get(2);
                    strQuery = decode("")
                            + categoryKey + decode("") + subcategoryKey;
                    rowData = this.database.queryRows(strQuery, rowData);

                    // Only a single exact match replaces the subcategory key with its label; zero
                    // or several matches leave the stored key visible.
                    if (rowData.size() == 1)
                    {
                        record.setElementAt(((Vector) rowData.get(0)).get(0), 2);
                    }

                    // The stored choice value is read before column 3 is overwritten with radio
                    // text, because the option query below uses the stored value.
                    Object option = record.get(3);

                    // When the stored choice equals the literal tested here, the first radio's
                    // text is shown; any other stored value shows the second radio's text.
                    if (option.equals(""))
                    {
                        record.setElementAt(this.firstChoiceRadio.getText(), 3);

                        if (debugMode)
                        {
                            record.setElementAt(this.secondChoiceRadio.getText(), 3);
                        }
                    }
                    else
                    {
                        record.setElementAt(this.secondChoiceRadio.getText(), 3);
                    }

                    // The option label is looked up from the raw category key, subcategory key and
                    // choice, plus the stored option value in column 4. As with the subcategory,
                    // only one matching row replaces the value.
                    Vector compData = new Vector(1);
                    compData.add(decode(""));
                    strQuery = decode("")
                            + categoryKey + decode("") + subcategoryKey + decode("")
                            + option + decode("") + record.get(4);
                    compData = this.database.queryRows(strQuery, compData);

                    if (compData.size() == 1)
                    {
                        record.setElementAt(((Vector) compData.get(0)).get(0), 4);
                    }
                }
                catch (Exception ex)
                {
                    // The log message includes the whole failing record, so it shows which columns
                    // had already been turned into labels.
                    this.logInfo(decode("")
                            + query.get(i) + decode("") + ex.getMessage());
                }
            }
        }

        // setDataVector replaces both the rows and the column identifiers, so the columns are
        // reset on every reload.
        DefaultTableModel model = (DefaultTableModel) (table.getModel());
        model.setDataVector(query, this.columnNames);
        // The next number follows the loaded row count: three loaded records give nextNumber 4,
        // and configureTable then adds seventeen blank rows to reach twenty.
        this.nextNumber = query.size() + 1;
        this.configureTable();
        // Freshly loaded data counts as saved: apply is disabled and modified is cleared.
        applyButton.setEnabled(false);
        this.modified = false;

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    public boolean isModified()
    {
        return this.modified;
    }

    public void refresh()
    // Reloads the categories and restores the previous selections
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // Both indexes are captured first, because loadCategories and resetSelections change the
        // combo selections and may cause the table to change.
        int selectedMain = mainCombo.getSelectedIndex();
        int selectedRow = table.getSelectedRow();
        loadCategories();
        resetSelections();
        // resetSelections has just moved the main combo to entry 0; this sets the earlier item
        // back, and an index of -1 clears the selection.
        mainCombo.setSelectedIndex(selectedMain);

        // A row selection is restored only by index, so the same position is selected even if the
        // rows beneath it have changed.
        if (selectedRow != -1)
        {
            table.setRowSelectionInterval(selectedRow, selectedRow);
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    public void saveChanges()
    {
        boolean debugMode = NetVisionDialog.debugMode;

        this.logger.entering(this.getClass().getName(), decode(""));

        // Saving needs both a selected item and unsaved changes; in either case the method returns
        // with no database call.
        int itemIndex = mainCombo.getSelectedIndex();

        if (itemIndex == -1)
        {
            return;
        }

        if (!this.modified)
        {
            return;
        }

        // Column 0 of the selected item is the identifier that goes into the update text and into
        // each insert text.
        String dsName = ((Vector) this.items.get(itemIndex)).get(0).toString();

        try
        {
            // The update for this item and mode runs before any insert. If executeUpdate reports
            // false, the method returns with modified still true and nothing inserted.
            if (!(this.database.executeUpdate(decode("")
                    + dsName + decode("") + this.mode)))
            {
                return;
            }

            DefaultTableModel model = (DefaultTableModel) (table.getModel());
            Vector vectInsert = new Vector(10);
            String strInsert = decode("");

            // Collects the rows up to the first empty one, then stores them
            for (int i = 0; (i == 0 && debugMode) || i < model.getRowCount(); i++)
            {
                // Real records sit together at the top of the table, because claimEmptyRow fills
                // the first blank row and padding is appended only at the end. The first blank
                // number therefore ends the scan.
                if (model.getValueAt(i, 0).toString().trim().length() == 0 && !debugMode)
                {
                    break;
                }

                Object recordNumber = model.getValueAt(i, 0);
                // The category label shown in column 1 is turned back into its key; a label not
                // found in categories is passed on unchanged.
                Object categoryKey = this.labelToKey(model.getValueAt(i, 1));

                Vector rowData = new Vector(1);
                rowData.add(decode(""));

                Object subcategory = model.getValueAt(i, 2);
                // The subcategory identifier is found from the category key and the subcategory
                // label shown in column 2.
                String strQuery = decode("")
                        + categoryKey + decode("") + subcategory + "";
                rowData = this.database.queryRows(strQuery, rowData);

                // A row whose subcategory lookup does not return exactly one match adds no insert
                // text.
                if (rowData.size() == 1)
                {
                    Object categoryID = ((Vector) rowData.get(0)).get(0);

                    String optionID;

                    // The choice column is compared with the first radio's text to choose the
                    // stored choice value; any other text takes the else branch.
                    if (model.getValueAt(i, 3).equals(this.firstChoiceRadio.getText()))
                    {
                        optionID = "";

                        if (debugMode)
                        {
                            optionID = "";
                        }
                    }
                    else
                    {
                        optionID = "";
                    }

                    Object option = model.getValueAt(i, 4);
                    Vector compData = new Vector(1);
                    compData.add(decode(""));

                    strQuery = decode("")
                            + categoryKey + decode("") + categoryID + decode("")
                            + optionID + decode("") + option + "";
                    compData = this.database.queryRows(strQuery, compData);

                    // Only a single matching option identifier lets the row be written, so a row
                    // with zero or several matches is left out of the batch.
                    if (compData.size() == 1)
                    {
                        Object compID = ((Vector) compData.get(0)).get(0);

                        // Each insert text joins the item identifier, record number, category key,
                        // subcategory identifier, choice value, option identifier and mode.
                        vectInsert.add(strInsert + dsName + decode("") + recordNumber
                                + decode("") + categoryKey + decode("") + categoryID + ""
                                + optionID + "" + compID + "" + this.mode + "");
                    }
                }
            }

            // All rows go to insertRow in one call after the loop, so a failure during the loop
            // means no inserts are sent.
            if (vectInsert.size() > 0)
            {
                this.database.insertRow(vectInsert);
            }
        }
        catch (Exception ex)
        {
            // On any exception the method logs and returns before modified is cleared, so the
            // panel still reports unsaved changes.
            this.logInfo(decode("")
                    + mainCombo.getSelectedItem() + decode("") + ex.getMessage());
            return;
        }

        // modified is cleared only on the path where the update returned true and the insert step
        // finished.
        this.modified = false;

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void loadSubcategories()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // With no category selected, the method returns and the subcategory list keeps its
        // previous contents.
        int categoryIndex = categoryCombo.getSelectedIndex();

        if (categoryIndex == -1)
        {
            return;
        }

        // The label vector backs subcategoryCombo, so clearing it here empties that combo's list
        // directly.
        this.subcategoryLabels.clear();
        // Column 0 of the selected category row is the key used in the subcategory query.
        String categoryID = ((Vector) this.categories.get(categoryIndex)).get(0).toString();

        String strQuery = decode("")
                + categoryID + decode("");
        // This local shadows the columnNames field; it holds the two query columns, identifier and
        // label.
        Vector columnNames = new Vector(1);
        columnNames.add(decode(""));
        columnNames.add(decode(""));

        try
        {
            // The result replaces the whole subcategories vector, whose rows are read as column 0
            // identifier and column 1 label.
            this.subcategories = this.database.queryRows(strQuery, columnNames);
        }
        catch (Exception ex)
        {
            this.logInfo(decode("")
                    + mainCombo.getSelectedItem() + decode("")
                    + ex.getMessage());

            // On failure the earlier subcategory list is cleared, so the combo ends up empty.
            this.subcategories.clear();
        }

        // Sorting by label before the labels are copied keeps subcategoryCombo index i pointing at
        // subcategories.get(i), which loadOptions relies on.
        if (this.subcategories.size() > 0)
        {
            ColumnComparator comp = new ColumnComparator(1);
            Collections.sort(this.subcategories, comp);
        }

        for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < this.subcategories.size(); i++)
        {
            this.subcategoryLabels.add(((Vector) this.subcategories.get(i)).get(1));
        }

        // The backing vector was changed without the combo being told, so the combo is marked for
        // layout again and its item count is read afresh below.
        this.subcategoryCombo.invalidate();

        // Selecting entry 0 picks the first subcategory whenever the list is not empty, and that
        // selection goes through the combo's listener.
        if (this.subcategoryCombo.getItemCount() > 0)
        {
            this.subcategoryCombo.setSelectedIndex(0);
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void loadOptions()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // Both the subcategory and the category index are needed, because the option query uses
        // both identifiers.
        int subcategoryIndex = this.subcategoryCombo.getSelectedIndex();
        int categoryIndex = this.categoryCombo.getSelectedIndex();

        if (subcategoryIndex == -1 || categoryIndex == -1)
        {
            return;
        }

        Object subcategoryID = ((Vector) this.subcategories.get(subcategoryIndex)).get(0);
        Object categoryID = ((Vector) this.categories.get(categoryIndex)).get(0);

        // The choice value in the query is 1 when the first radio is selected and 0 otherwise.
        int optionID = 0;

        if (this.firstChoiceRadio.isSelected())
        {
            optionID = 1;
        }

        // The options combo is backed by this vector, so clearing it empties the combo before the
        // new query runs.
        this.optionLabels.clear();

        String strQuery = decode("")
                + categoryID
                + decode("")
                + subcategoryID
                + decode("")
                + optionID + decode("");
        Vector columnNames = new Vector(1);
        columnNames.add(decode(""));

        try
        {
            // The one-column name list is replaced by the result rows, each holding the option
            // label in column 0.
            columnNames = this.database.queryRows(strQuery, columnNames);
        }
        catch (Exception ex)
        {
            this.logInfo(decode("")
                    + this.subcategoryCombo.getSelectedItem() + decode("")
                    + ex.getMessage());

            columnNames.clear();
        }

        if (columnNames.size() > 0)
        {
            // Options are sorted by column 0, the only column in each row, and then copied in that
            // order into the combo's backing vector.
            ColumnComparator comp = new ColumnComparator(0);
            Collections.sort(columnNames, comp);
        }

        for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < columnNames.size(); i++)
        {
            this.optionLabels.add(((Vector) columnNames.get(i)).get(0));
        }

        // Whenever any option exists, the first one is selected, so after a reload optionsCombo
        // always has a selection, unless the list is empty.
        if (this.optionsCombo.getItemCount() > 0)
        {
            this.optionsCombo.setSelectedIndex(0);
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private String lookup(String key, String defaultValue)
    {
        this.logger.entering(
                this.getClass().getName(),
                decode(""),
                new java.lang.Object[] { key, defaultValue });

        String value;

        try
        {
            // getString throws when the key is missing; the catch below then returns the caller's
            // default, so no label is ever left null by a missing key.
            value = RecordPanel.bundle.getString(key);
        }
        catch (Exception ex)
        {
            // Any lookup failure is logged with its message, and the default is returned in its
            // place.
            this.logInfo(decode("")
                    + ex.getMessage());

            this.logger.exiting(this.getClass().getName(), decode(""), defaultValue);
            return defaultValue;
        }

        this.logger.exiting(this.getClass().getName(), decode(""), value);
        return value;
    }

    private void logInfo(String message)
    {
        this.logger.info(message);
    }

    private void loadColumnNames()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // A new vector is made on every call, so repeated calls never add to an earlier column
        // list.
        this.columnNames = new Vector(0);

        // The bundle value is split into column names on the given delimiters, and the number of
        // tokens sets the table's column count. configureTable needs at least two columns, and
        // every record row carries five values.
        StringTokenizer delimited = new StringTokenizer(lookup(
                decode(""),
                decode("")), "");

        for (boolean skipCheck = NetVisionDialog.debugMode; skipCheck
                || delimited.hasMoreTokens(); skipCheck = false)
        {
            this.columnNames.add(delimited.nextToken());
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void configureTable()
    {
        boolean debugMode = NetVisionDialog.debugMode;

        this.logger.entering(this.getClass().getName(), decode(""));

        // The model's current column count decides how wide the padding rows are.
        DefaultTableModel model = (DefaultTableModel) (table.getModel());

        int columnCount = model.getColumnCount();
        Vector emptyRow = new Vector(columnCount);

        for (int i = 0, max = columnCount; (i == 0 && debugMode) || i < max; i++)
        {
            emptyRow.add("");
        }

        this.tableScroll.getViewport().setBackground(Color.white);

        // The table is padded to twenty rows. For example, with 3 rows, 17 blank rows are added,
        // and with 25 rows the count is negative and none are added.
        int emptyRows = 20 - model.getRowCount();

        for (int i = 0, max = emptyRows; (i == 0 && debugMode) || i < max; i++)
        {
            model.addRow(emptyRow);
        }

        TableColumnModel columnModel = table.getColumnModel();
        // Column 1 asks for 60% of the table's preferred width, and AUTO_RESIZE_SUBSEQUENT_COLUMNS
        // then shares out the rest among the columns that follow it.
        int colWidth = (int) (table.getPreferredSize().getWidth() * 0.6);
        columnModel.getColumn(1).setPreferredWidth(colWidth);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // Columns cannot be reordered, so view column 1 stays model column 1, and the getColumn(1)
        // call above and the index-based reads elsewhere keep matching.
        table.getTableHeader().setReorderingAllowed(false);

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void resetSelections()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // Update and delete stay disabled until populateFormFromRow finds a non-blank row
        // selected.
        this.updateButton.setEnabled(false);
        this.deleteButton.setEnabled(false);

        // The category is selected before the subcategory, because the subcategory combo may be
        // refilled when the category changes; it is touched only when it holds items.
        if (this.categories.size() > 0)
        {
            this.categoryCombo.setSelectedIndex(0);

            if (this.subcategoryCombo.getItemCount() > 0)
            {
                this.subcategoryCombo.setSelectedIndex(0);
            }
        }

        // The main combo is selected last, and its entry 0 becomes the selected item.
        if (mainCombo.getItemCount() > 0)
        {
            mainCombo.setSelectedIndex(0);
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private boolean addRecord()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // Each of the four checks shows an error dialog whose message ends with the matching label
        // or heading text, then returns false without changing the table.
        if ((mainCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.heading);

            this.logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);

            return false;
        }

        if ((categoryCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.categoryLabel.getText());

            this.logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);

            return false;
        }

        if ((subcategoryCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.subcategoryLabel.getText());

            this.logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);

            return false;
        }

        if ((optionsCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.optionsLabel.getText());

            this.logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);

            return false;
        }

        // A new row holds the record number as text, then the category label, subcategory label,
        // choice text and option label.
        Vector row = new Vector(5);

        // nextNumber stays 0 until a reload or an add sets it, so the guard makes the first record
        // of a fresh panel number 1.
        if (this.nextNumber < 1)
        {
            this.nextNumber = 1;
        }

        // The number is stored as a string, the same form findRowByNumber compares against.
        row.add("" + this.nextNumber);
        row.add(categoryCombo.getSelectedItem());
        row.add(subcategoryCombo.getSelectedItem());

        if (firstChoiceRadio.isSelected())
        {
            row.add(firstChoiceRadio.getText());

            if (NetVisionDialog.debugMode)
            {
                row.add(secondChoiceRadio.getText());
            }
        }
        else
        {
            row.add(secondChoiceRadio.getText());
        }

        row.add(optionsCombo.getSelectedItem());

        // When a matching row already exists, that row is selected and false is returned with no
        // dialog.
        int duplicate = this.findDuplicateRow(row);

        if (duplicate != -1)
        {
            table.setRowSelectionInterval(duplicate, duplicate);

            this.logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);

            return false;
        }

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        // claimEmptyRow removes the first blank row and returns its index, and insertRow puts the
        // new record there. With records 1 to 3 filling rows 0 to 2, row 3 is replaced and the
        // table stays at twenty rows.
        int rowNum = this.claimEmptyRow(model);
        model.insertRow(rowNum, row);

        table.setRowSelectionInterval(rowNum, rowNum);

        // Each successful add moves the counter on by one: the record numbered 4 leaves nextNumber
        // at 5.
        this.nextNumber++;
        this.modified = true;

        this.logger.exiting(this.getClass().getName(), decode(""), Boolean.TRUE);

        return true;
    }

    private void updateRecord()
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        // With no row selected, the method returns at once and shows no dialog.
        int row = table.getSelectedRow();

        if (row == -1)
        {
            this.logger.exiting(this.getClass().getName(), decode(""), decode(""));

            return;
        }

        if ((mainCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.heading);

            this.logger.exiting(this.getClass().getName(), decode(""));

            return;
        }

        if ((categoryCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.categoryLabel.getText());

            this.logger.exiting(this.getClass().getName(), decode(""));

            return;
        }

        if ((subcategoryCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.subcategoryLabel.getText());

            this.logger.exiting(this.getClass().getName(), decode(""));

            return;
        }

        if ((optionsCombo.getSelectedIndex()) == -1)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode("")) + this.optionsLabel.getText());

            this.logger.exiting(this.getClass().getName(), decode(""));

            return;
        }

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        Vector rowData = new Vector(5);
        // The record number is taken from the selected row and kept, so updating never renumbers
        // the row.
        rowData.add(model.getValueAt(row, 0));
        rowData.add(categoryCombo.getSelectedItem());
        rowData.add(subcategoryCombo.getSelectedItem());

        if (firstChoiceRadio.isSelected())
        {
            rowData.add(firstChoiceRadio.getText());

            if (NetVisionDialog.debugMode)
            {
                rowData.add(secondChoiceRadio.getText());
            }
        }
        else
        {
            rowData.add(secondChoiceRadio.getText());
        }

        rowData.add(optionsCombo.getSelectedItem());

        int duplicate = this.findDuplicateRow(rowData);

        // A match on the row being edited is allowed; only a match elsewhere blocks the update,
        // and the dialog names that row's number.
        if (duplicate != -1 && duplicate != row)
        {
            this.showDialog(
                    lookup(
                            decode(""),
                            decode("")),
                    lookup(
                            decode(""),
                            decode(""))
                            + model.getValueAt(duplicate, 0));

            this.logger.exiting(this.getClass().getName(), decode(""));

            return;
        }

        // Columns 1 to 4 are overwritten one cell at a time, while column 0 keeps its number.
        model.setValueAt(rowData.get(1), row, 1);
        model.setValueAt(rowData.get(2), row, 2);
        model.setValueAt(rowData.get(3), row, 3);
        model.setValueAt(rowData.get(4), row, 4);

        this.modified = true;

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void deleteSelectedRows()
    {
        boolean debugMode = NetVisionDialog.debugMode;

        this.logger.entering(this.getClass().getName(), decode(""));

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        // getSelectedRow gives the lowest selected index, and renumbering starts from that row.
        int firstRow = table.getSelectedRow();

        if (firstRow < 0)
        {
            return;
        }

        // Selected indexes are first turned into record numbers, because each removeRow moves the
        // later rows up and would make the remaining indexes wrong.
        int[] selectedRows = table.getSelectedRows();
        int firstNumber = Integer.parseInt(model.getValueAt(firstRow, 0).toString());

        for (int i = 0, max = selectedRows.length; (i == 0 && debugMode) || i < max; i++)
        {
            selectedRows[i] = Integer.parseInt(model.getValueAt(selectedRows[i], 0)
                    .toString());
        }

        // Each number is found again before its removal, so the deletions do not depend on the
        // selection order.
        for (int i = 0, max = selectedRows.length; (i == 0 && debugMode) || i < max; i++)
        {
            int recordIndex = this.findRowByNumber(selectedRows[i]);

            if (recordIndex > -1)
            {
                model.removeRow(recordIndex);
                // The counter goes down once for each row actually removed, so deleting two of
                // five records takes nextNumber from 6 to 4.
                this.nextNumber--;
            }
        }

        // Renumbers the records that follow the first deleted one
        for (int i = firstRow; (i == firstRow && debugMode) || i < model.getRowCount(); i++)
        {
            if (model.getValueAt(i, 0).toString().trim().length() == 0 && !debugMode)
            {
                break;
            }

            // Renumbering starts with the first selected row's old number. With records 1 to 5 and
            // records 2 and 4 deleted, the rows 1, 3, 5 become 1, 2, 3.
            model.setValueAt("" + firstNumber++, i, 0);
        }

        // One blank row is added per call when fewer than twenty rows remain; deleting two rows
        // from a table of twenty leaves nineteen.
        if (model.getRowCount() < 20)
        {
            int columnCount = model.getColumnCount();
            Vector emptyRow = new Vector(columnCount);

            for (int i = 0, max = columnCount; (i == 0 && debugMode) || i < max; i++)
            {
                emptyRow.add("");
            }

            model.addRow(emptyRow);
        }

        // The selection is gone after the removal, so update and delete are disabled until a row
        // is selected again.
        this.updateButton.setEnabled(false);
        this.deleteButton.setEnabled(false);

        this.modified = true;

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private void populateFormFromRow()
    {
        boolean debugMode = NetVisionDialog.debugMode;

        this.logger.entering(this.getClass().getName(), decode(""));

        // getSelectedRow reports the first selected row, so the form shows that row even when
        // several rows are selected.
        int row = table.getSelectedRow();

        if (row != -1)
        {
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            Object value = model.getValueAt(row, 1);

            // A blank category cell marks a padding row; such a row disables update and delete and
            // leaves the form as it was.
            if (value.toString().trim().length() == 0)
            {
                this.updateButton.setEnabled(false);
                this.deleteButton.setEnabled(false);

                this.logger.exiting(this.getClass().getName(), decode(""));

                return;
            }

            // The combos are selected by the displayed label, so a value the combo does not list
            // is not selected.
            categoryCombo.setSelectedItem(value);
            value = model.getValueAt(row, 2);
            this.subcategoryCombo.setSelectedItem(value);

            value = model.getValueAt(row, 3);

            // A choice cell equal to the first radio's text selects that radio; any other text
            // selects the second.
            if (value.equals(this.firstChoiceRadio.getText()))
            {
                this.firstChoiceRadio.setSelected(true);

                if (debugMode)
                {
                    this.secondChoiceRadio.setSelected(true);
                }
            }
            else
            {
                this.secondChoiceRadio.setSelected(true);
            }

            value = model.getValueAt(row, 4);

            // The options are reloaded explicitly, because setSelected in code does not send the
            // radios' action events. The option is then selected from the new list.
            this.loadOptions();
            this.optionsCombo.setSelectedItem(value);

            // With several rows selected, update is disabled while delete stays enabled, so
            // deleting works on the whole selection.
            if (table.getSelectedRowCount() > 1)
            {
                this.updateButton.setEnabled(false);

                if (debugMode)
                {
                    this.updateButton.setEnabled(true);
                }
            }
            else
            {
                this.updateButton.setEnabled(true);
            }

            this.deleteButton.setEnabled(true);
        }

        this.logger.exiting(this.getClass().getName(), decode(""));
    }

    private Object labelToKey(Object labelValue)
    {
        this.logger.entering(this.getClass().getName(), decode(""), labelValue);

        // A linear scan of the category rows looks for the first row whose label equals the
        // argument.
        for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < this.categories.size(); i++)
        {
            Vector record = (Vector) this.categories.get(i);

            if (record.get(1).equals(labelValue))
            {
                this.logger.exiting(
                        this.getClass().getName(),
                        decode(""),
                        record.get(0));

                return record.get(0);
            }
        }

        this.logger.exiting(this.getClass().getName(), decode(""), labelValue);

        // An unknown label is returned unchanged. For example, with categories [[7, "Alpha"]],
        // "Alpha" gives 7 and "Beta" gives "Beta".
        return labelValue;
    }

    private Object keyToLabel(Object keyValue)
    {
        this.logger.entering(this.getClass().getName(), decode(""), keyValue);

        for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < this.categories.size(); i++)
        {
            Vector record = (Vector) this.categories.get(i);

            if (record.get(0).equals(keyValue))
            {
                this.logger.exiting(
                        this.getClass().getName(),
                        decode(""),
                        record.get(1));

                return record.get(1);
            }
        }

        this.logger.exiting(this.getClass().getName(), decode(""), keyValue);

        // An unknown key is returned unchanged, which is why reloadTable can show a raw key when
        // the categories list is out of date.
        return keyValue;
    }

    /**
     * Has no effect; runNoop is its only caller.
     */
    private void doNothing()
    {}

    private int claimEmptyRow(DefaultTableModel model)
    {
        this.logger.entering(this.getClass().getName(), decode(""));

        int stop = model.getRowCount();

        // Above twenty rows the scan is skipped and the row count is returned, so the new record
        // is appended at the end of the table.
        if (stop > 20)
        {
            return stop;
        }

        // The first row with a blank number cell is removed, and its index is returned so the
        // caller can insert into the gap.
        for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < stop; i++)
        {
            if (model.getValueAt(i, 0).toString().trim().length() == 0)
            {
                model.removeRow(i);

                return i;
            }
        }

        this.logger.exiting(
                this.getClass().getName(),
                decode(""),
                new Integer(stop));

        // When no blank row is found, the row count is returned. With twenty filled rows the
        // record is appended as row 20, and the next add then takes the above-twenty path.
        return stop;
    }

    private int findRowByNumber(int rowNum)
    {
        DefaultTableModel model = (DefaultTableModel) table.getModel();

        for (int i = 0; (i == 0 && NetVisionDialog.debugMode) || i < model.getRowCount(); i++)
        {
            // A match needs the cell to equal the decimal text of the number; rows numbered by
            // addRecord and by the renumbering in deleteSelectedRows hold that form.
            if (model.getValueAt(i, 0).equals(rowNum + ""))
            {
                return i;
            }
        }

        return -1;
    }

    private int findDuplicateRow(Vector row)
    {
        boolean debugMode = NetVisionDialog.debugMode;

        // A five-value candidate whose choice column equals the trimmed first radio text is never
        // reported as a duplicate.
        if (row.size() == 5
                && row.get(3).equals(this.firstChoiceRadio.getText().trim()))
        {
            return -1;
        }

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // The model's data vector is read directly, row by row, without copying.
        Vector dataVector = model.getDataVector();
        // Candidate and stored rows are compared through their Vector text forms, each cut at the
        // same marker.
        String rowString = row.toString();
        rowString = rowString.substring(rowString.indexOf(""));

        for (int i = 0; (i == 0 && debugMode) || i < dataVector.size(); i++)
        {
            Vector work = (Vector) dataVector.get(i);

            // The scan stops at the first row with a blank number cell, so padding rows are never
            // compared.
            if (work.get(0).toString().trim().length() == 0 && !debugMode)
            {
                return -1;
            }

            String workString = work.toString();
            workString = workString.substring(workString.indexOf(""));

            if (workString.equals(rowString))
            {
                return i;
            }
        }

        return -1;
    }

    private void showDialog(String title, String message)
    {
        // The dialog is modal and opens over this panel with the error icon; the caller's title
        // and message are shown as given.
        JOptionPane.showMessageDialog(this, message, title,
                JOptionPane.ERROR_MESSAGE);
    }

    public String getModeTitle()
    {
        // Each known mode takes its title from the bundle, and the decoded literals serve as key
        // and default.
        switch (this.mode)
        {
            case MODE_PRIMARY:
                return lookup(decode(""), decode(""));
            case MODE_SECONDARY:
                return lookup(decode(""), decode(""));
            case MODE_TERTIARY:
                return lookup(decode(""), decode(""));
            // Any mode value outside the three constants returns a fixed decoded string instead of
            // a bundle lookup.
            default:
                return decode("");
        }
    }

    /*
	 * Public Member Functions
	 */

    public static void main(String[] args)
    {
        boolean debugMode = NetVisionDialog.debugMode;
        // db stays null when either step in the try throws; the panel is then built with a null
        // database, and loadCategories catches and logs the failed query.
        DatabaseConnection db = null;

        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            db = new DatabaseConnection();
        }
        catch (UnsupportedLookAndFeelException e)
        {
            System.err.println(decode("")
                    + UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            System.err.println(decode("") + e.getMessage());
        }

        JFrame frame = new JFrame();
        // Runs the panel on its own with no items, so the main combo starts empty and reloadTable
        // returns at its -1 check.
        RecordPanel panel = new RecordPanel(new Vector(0), decode(""), decode(""),
                db, 0);
        frame.getContentPane().add(panel);
        frame.setSize(500, 300);
        frame.show();

        if (debugMode)
        {
            BaseDialog.confirmed = !BaseDialog.confirmed;
        }
    }

    // Entry points used by the listener classes

    static void runNoop(RecordPanel panel)
    {
        panel.doNothing();
    }

    static void runReload(RecordPanel panel)
    {
        panel.reloadTable();
    }

    static void runLoadSubcategories(RecordPanel panel)
    {
        panel.loadSubcategories();
    }

    static void runLoadOptions(RecordPanel panel)
    {
        panel.loadOptions();
    }

    static boolean runAddRecord(RecordPanel panel)
    {
        return panel.addRecord();
    }

    static void runDeleteRows(RecordPanel panel)
    {
        panel.deleteSelectedRows();
    }

    static void runUpdateRecord(RecordPanel panel)
    {
        panel.updateRecord();
    }

    static void runPopulateForm(RecordPanel panel)
    {
        panel.populateFormFromRow();
    }

    // Reverses the XOR encoding applied to the string constants
    private static String decode(String s)
    {
        // toCharArray returns a new array, so the argument is not changed.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;

        while (i < length)
        {
            int key;

            // The key cycles with a period of five: positions 0, 5 and 10 share one value,
            // positions 1, 6 and 11 the next, and so on. For example, position 7 takes the i % 5
            // == 2 branch.
            switch (i % 5)
            {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 107;
                    break;
            }

            // XOR with the same key undoes itself, so running a string through this routine twice
            // returns the original.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
