/*
 * Shows search results in a resizable dialog. The user filters by a category combo box and by
 * start and end date pop-up fields, and picks one of three table views with radio buttons. The
 * constructor builds a command session and three result tables, then lays out the form. It loads
 * the category list, which also runs the first query. runQuery reads the current view, category
 * and dates, checks the date range, and then loads the chosen table's model either fully or
 * filtered. It shows only that table's scroll pane. The items vector stays index-aligned with the
 * combo box, and the inherited initialLoad flag suppresses the empty-result warning for the first
 * query.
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

public class SearchResultsDialog extends ResizableDialog {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    public static final int VIEW_THREE = 3;
    JLabel titleLabel = new JLabel();
    JComboBox categoryBox = new JComboBox(new DefaultComboBoxModel());
    JPanel mainPanel = new JPanel();
    GridBagLayout contentLayout = new GridBagLayout();
    JButton okButton = new JButton();
    JLabel infoLabel = new JLabel();
    JScrollPane scrollPaneOne = new JScrollPane();
    JScrollPane scrollPaneTwo = new JScrollPane();
    JScrollPane scrollPaneThree = new JScrollPane();
    JLabel startLabel = new JLabel();
    JCPopupField startDateField = new JCPopupField();
    JCPopupField endDateField = new JCPopupField();
    JButton clearButton = new JButton();
    CommandSession categoryLoader;
    /**
     * Parallel to the combo box model: entry k holds the category name for combo row k, and entry
     * 0 is the empty placeholder behind the "all" label, so runQuery can map a selected index
     * straight to a name.
     */
    Vector items = new Vector(0);
    GridBagLayout panelLayout = new GridBagLayout();
    ButtonGroup viewGroup = new ButtonGroup();
    JLabel endLabel = new JLabel();
    ResultTable tableOne;
    ResultTable tableTwo;
    ResultTable tableThree;

    /**
     * lifecycle is cast to both SessionStore and Connectable, so it must implement both; a failed
     * cast, like any other setup exception, is rethrown as a ValidationException carrying only the
     * message.
     */
    public SearchResultsDialog(Frame frame, Lifecycle lifecycle,
                               boolean modal) throws ValidationException {
        super(frame, lifecycle, new Dimension(795, 555), modal);

        try {
            // The tables must exist before initComponents places them in the scroll panes, and
            // loadCategories runs last because it immediately runs a query against them.
            categoryLoader = new CommandSession((SessionStore)lifecycle);
            tableOne = new ResultTable((Connectable)lifecycle, VIEW_ONE);
            tableTwo = new ResultTable((Connectable)lifecycle, VIEW_TWO);
            tableThree = new ResultTable((Connectable)lifecycle, VIEW_THREE);
            initComponents();
            setContentPanel(mainPanel);
            loadCategories();
            pack();
        } catch (Exception e) {
            throw new ValidationException(e.getMessage());
        }
    } // end constructor

    /**
     * Builds and places every widget on mainPanel's GridBagLayout; the three result scroll panes
     * share one grid cell and runQuery later decides which is visible.
     */
    void initComponents() throws Exception {
        radioPanel.setLayout(radioLayout);
        viewOneRadio.setText(Messages.get(225));

        getContentPane().setLayout(contentLayout);
        setTitle(Messages.get(220));
        setResizable(true);

        // Both date fields get a JCDateValidator and a MutableValueModel whose value class is
        // resolved by name once and cached in cachedClass, so the start field below reuses the
        // same Class without another lookup.
        endDateField.setDataProperties(new DataProperties(new JCDateValidator(null, decrypt(""), "", new String[]{decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")}, false, 2, false, new GregorianCalendar(2001, 6, 5, 7, 28, 23)), new MutableValueModel(cachedClass == null ? (cachedClass = loadClass(decrypt(""))) : cachedClass, null), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
        tableOne.setMinimumSize(new Dimension(800, 600));
        tableTwo.setMinimumSize(new Dimension(800, 600));
        tableThree.setMinimumSize(new Dimension(800, 600));
        endLabel.setText(Messages.get(224));
        okButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.setText(Messages.get(42));
        okButton.addActionListener(new SearchResultsDialog_okButton_actionAdapter(this));
        infoLabel.setText(Messages.get(734));
        startLabel.setText(Messages.get(223));
        scrollPaneOne.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPaneOne.setMaximumSize(new Dimension(782, 449));
        scrollPaneOne.setMinimumSize(new Dimension(782, 449));
        scrollPaneTwo.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPaneTwo.setMaximumSize(new Dimension(782, 449));
        scrollPaneTwo.setMinimumSize(new Dimension(782, 449));
        scrollPaneThree.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPaneThree.setMaximumSize(new Dimension(782, 449));
        scrollPaneThree.setMinimumSize(new Dimension(782, 449));
        // initialize the scroll panes' bounds
        scrollBounds = scrollPaneOne.getBounds();

        startDateField.setDataProperties(new DataProperties(new JCDateValidator(null, decrypt(""), "", new String[]{decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")}, false, 2, false, new GregorianCalendar(2001, 7, 7, 9, 28, 18)), new MutableValueModel(cachedClass == null ? (cachedClass = loadClass(decrypt(""))) : cachedClass, null), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
        mainPanel.setLayout(panelLayout);
        mainPanel.setMaximumSize(new Dimension(795, 555));
        mainPanel.setMinimumSize(new Dimension(795, 555));
        mainPanel.setPreferredSize(new Dimension(795, 555));
        mainPanel.setToolTipText("");
        // The resize listener receives the dialog itself, so it can react when mainPanel changes
        // size.
        mainPanel.addComponentListener(new ComponentResizeListener(this));
        clearButton.setToolTipText("");
        clearButton.setMargin(new Insets(2, 2, 2, 2));
        clearButton.setText(Messages.get(732));
        clearButton.addActionListener(new SearchResultsDialog_clearButton_actionAdapter(this));
        titleLabel.setText(Messages.get(733));
        radioLayout.setRows(3);
        viewThreeRadio.setText(Messages.get(227));
        // With view two preselected, the first query made during construction loads tableTwo.
        viewTwoRadio.setSelected(true);
        viewTwoRadio.setText(Messages.get(226));
        getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 17, 9), 0, 0));
        // All three panes sit at grid cell (0,4) spanning five columns with identical constraints,
        // so they overlap exactly and only visibility tells them apart.
        mainPanel.add(scrollPaneOne, new GridBagConstraints(0, 4, 5, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 17, 2), 760, 409));
        mainPanel.add(scrollPaneTwo, new GridBagConstraints(0, 4, 5, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 17, 2), 760, 409));
        mainPanel.add(scrollPaneThree, new GridBagConstraints(0, 4, 5, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 17, 2), 760, 409));
        mainPanel.add(endDateField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(11, 0, 8, 0), 9, -5));
        mainPanel.add(startDateField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 9, -5));
        mainPanel.add(startLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 4, 19, 39), 43, 0));
        mainPanel.add(endLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 19, 39), 43, 0));
        mainPanel.add(categoryBox, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11, 25, 8, 16), 33, -5));
        mainPanel.add(infoLabel, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 25, 8, 16), 113, 0));
        mainPanel.add(clearButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 32, 7, 2), 33, 0));
        mainPanel.add(okButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 33, 0, 2), 87, 0));
        mainPanel.add(titleLabel, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 44, 0, 0), 99, -1));
        mainPanel.add(radioPanel, new GridBagConstraints(3, 1, 1, 3, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 65, 0));
        // Added in the order one, three, two, so the three-row grid shows the view-three button in
        // the middle row.
        radioPanel.add(viewOneRadio, null);
        radioPanel.add(viewThreeRadio, null);
        radioPanel.add(viewTwoRadio, null);
        scrollPaneThree.getViewport().add(tableThree, null);
        scrollPaneTwo.getViewport().add(tableTwo, null);
        scrollPaneOne.getViewport().add(tableOne, null);

        // The button group keeps the three views mutually exclusive, which runQuery relies on when
        // it maps the selected radio to a single view type.
        viewGroup.add(viewOneRadio);
        viewGroup.add(viewTwoRadio);
        viewGroup.add(viewThreeRadio);
    } // end of initComponents

    /**
     * Fills the combo box and items from the session's rows, using the first column of each row as
     * the category name, then runs the initial query.
     */
    private void loadCategories() throws ValidationException {
        try {
            Vector categoryRow;
            Vector allCategories = new Vector(0);
            DefaultComboBoxModel categoryModel = (DefaultComboBoxModel)categoryBox.getModel();

            // fetchAll returns a vector of rows, and each row is itself a vector whose element 0
            // is read as the category name.
            allCategories = categoryLoader.fetchAll();
            // The placeholder is added to both lists together so combo index 0 maps to the empty
            // name and every later index k maps to row k-1.
            categoryModel.addElement(Messages.get(228));
            items.addElement("");
            int i = 0;
            // with the flag set, the first row is added before the bounds check
            boolean checkBounds = !Settings.debugFlag;

            // With the flag off, the loop alternates a bounds check and one add; for two rows it
            // checks 0<2, adds row 0, checks 1<2, adds row 1, then breaks at 2>=2.
            while (true) {
                if (checkBounds) {
                    if (i >= allCategories.size()) {
                        break;
                    }
                    checkBounds = false;
                } else {
                    categoryRow = (Vector)allCategories.get(i);
                    categoryModel.addElement(categoryRow.get(0));
                    items.addElement(categoryRow.get(0));
                    i = i + 1;
                    checkBounds = true;
                }
            }
            // The first query runs while initialLoad is still set, so runQuery skips its no-rows
            // pop-up for it; the flag is cleared only afterwards.
            this.runQuery();
            this.initialLoad = false;
        } catch (Exception e) {
            // Clears the flag on failure as well, so later queries still warn about empty results.
            this.initialLoad = false;
            throw new ValidationException(e.getMessage());
        }
    }

    /**
     * Reads the view, category and dates, validates the range, loads the matching table model and
     * shows only that table's pane, with a wait cursor set for the whole run.
     */
    private void runQuery() {
        boolean debugFlag = Settings.debugFlag;
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // capture the scroll pane bounds
        this.captureScrollBounds();
        boolean zeroRows = true;
        int viewType = 0;
        String startDate = "";
        String endDate = "";
        int comboIndex = this.categoryBox.getSelectedIndex();
        // The selected combo index picks the name from the parallel items vector, so index 0
        // yields the empty placeholder name.
        String categoryName = this.items.get(comboIndex).toString();

        // If no radio were selected viewType would stay 0, no switch case would match, nothing
        // would load, and zeroRows would stay true.
        if (viewOneRadio.isSelected()) {
            viewType = VIEW_ONE;
        }
        if (viewTwoRadio.isSelected()) {
            viewType = VIEW_TWO;
        }
        if (viewThreeRadio.isSelected()) {
            viewType = VIEW_THREE;
        }

        ComboBoxModel startModel = startDateField.getModel();
        ComboBoxModel endModel = endDateField.getModel();
		Object startItem = startModel.getSelectedItem();
		Object endItem = endModel.getSelectedItem();
        // A date keeps its decoded suffix only when the field shows non-empty text; a null
        // selection leaves the date as an empty string.
        if (startItem != null) {
            startDate = startModel.getSelectedItem().toString();
            if (!startDate.equals("")) {
                startDate = startDate + decrypt("");
            }
        }
        if (endItem != null) {
            endDate = endModel.getSelectedItem().toString();
            if (!endDate.equals("")) {
                endDate = endDate + decrypt("");
            }
        }

        //validate date range
        boolean validRange = true;

        // Validation runs only when at least one date string is non-empty and at least one field
        // has a selection; an exception there counts as an invalid range.
        if (!(startDate.equals("") && endDate.equals("")) &&
                (startItem != null || endItem != null)) {
            try {
                validRange = validateDateRange(startDate, endDate);
            } catch (Exception e) {
                System.out.println(e.toString());
                validRange = false;
            }

        }

        // An invalid range skips loading and both pop-ups; the cursor is still reset at the end.
        if (validRange || (startItem == null && endItem == null)) {
            try {
                switch (viewType) {
                    case VIEW_ONE:
                        //If no parameters are specified, load the model with
                        //everything.
						if (comboIndex == 0
                                && startDate.equals("")
                                && endDate.equals("")) {
                            ((FilterableTableModel) tableOne.getModel()).load();
                            if (debugFlag) {
                                ((FilterableTableModel) tableOne.getModel()).loadFiltered(categoryName,
                                        startDate, endDate);
                            }
                        } else {
                            ((FilterableTableModel) tableOne.getModel()).loadFiltered(categoryName,
                                    startDate, endDate);
                        }
                        // zeroRows is cleared only when the loaded table has rows; if loading
                        // throws first it stays true, so the empty-result pop-up can follow the
                        // error dialog.
                        if (tableOne.getRowCount() > 0) {
                            zeroRows = false;
                        }

                        // Hiding the other two panes is what makes the overlapping panes at cell
                        // (0,4) show just this view.
                        scrollPaneOne.setVisible(true);
                        scrollPaneTwo.setVisible(false);
                        scrollPaneThree.setVisible(false);

                        // set width
                        tableOne.setTableWidth((int)scrollBounds.getWidth());
                        
                        //set scrollbar size
                        scrollPaneOne.setBounds(scrollBounds);
                        tableOne.revalidate();
                            
                            
                        if (!debugFlag) break;
                    case VIEW_TWO:
                        //If no parameters are specified, load the model with
                        //everything.
                        if (comboIndex == 0
                                && startDate.equals("")
                                && endDate.equals("")) {
                            ((FilterableTableModel) (tableTwo.getModel())).load();
                            if (debugFlag) {
                                ((FilterableTableModel) (tableTwo.getModel())).loadFiltered(categoryName, startDate, endDate);
                            }
                        } else {
                            ((FilterableTableModel) (tableTwo.getModel())).loadFiltered(categoryName, startDate, endDate);
                        }
                        if (tableTwo.getRowCount() > 0) {
                            zeroRows = false;
                        }

                        scrollPaneOne.setVisible(false);
                        scrollPaneTwo.setVisible(true);
                        scrollPaneThree.setVisible(false);
                        //set width
                        tableTwo.setTableWidth((int)scrollBounds.getWidth());

                        //set scrollbar size
                        scrollPaneTwo.setBounds(scrollBounds);
                        tableTwo.revalidate();
			if(!debugFlag)break;
                    case VIEW_THREE:

                        //If no parameters are specified, load the model with
                        //everything.
                        if (comboIndex == 0
                                && startDate.equals("")
                                && endDate.equals("")) {
                            ((FilterableTableModel) (tableThree.getModel())).load();
                            if (debugFlag) {
                                ((FilterableTableModel) (tableThree.getModel())).loadFiltered(categoryName, startDate, endDate);
                            }
                        } else {
                            ((FilterableTableModel) (tableThree.getModel())).loadFiltered(categoryName, startDate, endDate);
                        }
                        if (tableThree.getRowCount() > 0) {
                            zeroRows = false;
                        }

                        scrollPaneOne.setVisible(false);
                        scrollPaneTwo.setVisible(false);
                        scrollPaneThree.setVisible(true);
                        //set width
                        tableThree.setTableWidth((int)scrollBounds.getWidth());

                        //set scrollbar size
                        scrollPaneThree.setBounds(scrollBounds);
                        tableThree.revalidate();
                }

            } catch (Exception e) {
                if (Settings.isVerbose()) {
                    System.out.println(decrypt("") + e.toString());
                }
                // Load failures are reported in a dialog rather than thrown, so the cursor reset
                // below still runs.
                JOptionPane.showMessageDialog(this, e.getMessage(),
                        Messages.lookup(56), JOptionPane.ERROR_MESSAGE);
            }
            // only show the pop-up once the first query has run
            if (zeroRows == true && this.initialLoad == false) {
                JOptionPane.showMessageDialog(this,
                        Messages.get(425), Messages.get(426),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        // Restores the normal cursor set at the start of the query on every path through the
        // method.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }// end runQuery

    JRadioButton viewOneRadio = new JRadioButton();
    JPanel radioPanel = new JPanel();
    GridLayout radioLayout = new GridLayout();
    JRadioButton viewThreeRadio = new JRadioButton();
    JRadioButton viewTwoRadio = new JRadioButton();

    /**
     * Shared by both date fields' value models and filled on first use.
     */
    static Class cachedClass;
    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError with the same message, so
     * the lookup can sit inside an expression.
     */
    static Class loadClass(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    // runs the query of the given dialog
    static void performQuery(SearchResultsDialog dialog) {
        // Gives other classes in the package a way to call the private runQuery.
        dialog.runQuery();
    }

    // XOR-decodes a string with a five-value key
    private static String decrypt(String share) {
        // toCharArray returns a fresh array, so the loop rewrites that copy in place and never the
        // caller's string.
        char[] chars = share.toCharArray();
        int length = chars.length;
        int i = 0;
        boolean checkBounds = true;
        while (checkBounds ? i < length : true) {
            // Every branch of the nested conditional yields chars, so buffer is always the same
            // array being decoded.
            char[] buffer = i % 5 > 0 ? i % 5 > 1 ? i % 5 > 2 ? i % 5 > 3 ? chars : chars : chars : chars : chars;
            int index = i;
            int value = buffer[index];
            int key = 0;
            // The key cycles through five values by position; for example index 7 gives 7 % 5 = 2
            // and uses key 62, and index 10 restarts the cycle with key 77.
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 126;
            }
            // XOR with the same key is its own inverse, so applying this method to its own output
            // restores the input.
            buffer[index] = (char)(value ^ key);
            i++;
            checkBounds = true;
        }
        return new String(chars);
    }
} // end class SearchResultsDialog
