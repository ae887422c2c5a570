package calypso;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ProfileDialog extends BaseDialog {

    public boolean saved = false;
    SyncRecord record;
    calypso.Network.NetworkWorker worker;

    JPanel formPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JScrollPane tableScroll = new JScrollPane();
    JTable sortableTable = new JTable();
    JLabel label = new JLabel();
    JTable previewTable = new JTable();
    calypso.Utilities.CompactTextDocument document = new calypso.Utilities.CompactTextDocument();
    JTextField nameField = new JTextField(this.document, "", 8);
    JLabel titleLabel = new JLabel();
    GridBagLayout formLayout = new GridBagLayout();
    GridBagLayout contentLayout = new GridBagLayout();

    static final int MAX_NAME_LENGTH = 15;
    String originalName = "";

    public ProfileDialog(Frame parent, Lifecycle lifecycle, boolean modal, String documentId, calypso.Network.NetworkWorker worker) throws ValidationException {
        super(parent, lifecycle, new Dimension(450, 531), modal);
        this.worker = worker;
        try {
            this.record = new SyncRecord((SessionStore) lifecycle, documentId, true);
            this.record.loadState();
            initComponents();
            populateTable();
            pack();
        } catch (Exception ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    void initComponents() throws Exception {
        setResizable(true);
        setTitle(Messages.get(200));
        getContentPane().setLayout(this.contentLayout);
        this.formPanel.setLayout(this.formLayout);
        this.formPanel.setMaximumSize(new Dimension(600, 720));
        this.formPanel.setMinimumSize(new Dimension(350, 450));
        this.formPanel.setPreferredSize(new Dimension(480, 531));
        this.formPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.okButton.setText(Messages.get(40));
        this.okButton.addActionListener(new HideIfConfirmedListener(this));
        this.cancelButton.setText(Messages.get(42));
        this.cancelButton.addActionListener(new HideListener(this));
        this.label.setText(Messages.get(658));
        this.previewTable.setEnabled(false);
        getContentPane().add(this.formPanel, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, 10, 1, new Insets(5, 10, 0, 0), 27, -6));
        this.formPanel.add(this.okButton, new GridBagConstraints(0, 3, 1, 1, 0.0d, 0.0d, 10, 0, new Insets(7, 67, 17, 69), 11, 0));
        this.formPanel.add(this.titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, 17, 0, new Insets(3, 10, 0, 0), 216, 24));
        this.formPanel.add(this.previewTable, new GridBagConstraints(0, 1, 2, 1, 1.0d, 1.0d, 10, 1, new Insets(0, 10, 0, 11), 130, -46));
        this.formPanel.add(this.tableScroll, new GridBagConstraints(0, 2, 2, 1, 1.0d, 1.0d, 10, 1, new Insets(10, 10, 0, 11), 26, -218));
        this.formPanel.add(this.cancelButton, new GridBagConstraints(1, 3, 1, 1, 0.0d, 0.0d, 10, 0, new Insets(7, 52, 17, 96), 14, 0));
        this.formPanel.add(this.nameField, new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d, 16, 2, new Insets(3, -16, 0, 76), 232, 3));
        this.tableScroll.getViewport().add(this.sortableTable, null);
        this.previewTable.setFont(new Font(xorDecode(""), Font.BOLD, 12));
        this.previewTable.setForeground(new Color(100, 102, 156));
        this.previewTable.setDoubleBuffered(true);
        this.previewTable.setMaximumSize(new Dimension(350, 300));
        this.previewTable.setPreferredSize(new Dimension(350, 300));
        this.previewTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.previewTable.setGridColor(new Color(212, 208, 200));
        this.previewTable.setRowHeight(22);
        this.previewTable.setBackground(new Color(206, 207, 206));
        this.previewTable.setRowSelectionAllowed(false);
        this.previewTable.setShowHorizontalLines(false);
        this.previewTable.setShowVerticalLines(false);
        this.previewTable.setCellSelectionEnabled(false);
        this.previewTable.setColumnSelectionAllowed(false);
        this.previewTable.setRowSelectionAllowed(false);
        this.previewTable.setEnabled(false);
        this.sortableTable.setEnabled(false);
        this.sortableTable.getTableHeader().addMouseListener(new ColumnSortClickAdapter(this));
    }

    private void populateTable() throws ValidationException {
        DefaultTableModel tableModel = (DefaultTableModel) this.sortableTable.getModel();
        tableModel.setColumnIdentifiers(new String[]{Messages.get(460), Messages.get(462), Messages.get(461), Messages.get(463)});
        TableColumn hintColumn = this.sortableTable.getColumnModel().getColumn(0);
        TableColumn loginColumn = this.sortableTable.getColumnModel().getColumn(1);
        TableColumn urlColumn = this.sortableTable.getColumnModel().getColumn(2);
        TableColumn modifiedColumn = this.sortableTable.getColumnModel().getColumn(3);
        hintColumn.setPreferredWidth(100);
        loginColumn.setPreferredWidth(120);
        urlColumn.setPreferredWidth(120);
        modifiedColumn.setPreferredWidth(125);
        Vector rows = this.record.getPages();
        boolean checkSize = !Settings.debugMode;
        int rowIndex = 0;
        while (true) {
            if (checkSize) {
                if (rowIndex >= rows.size()) {
                    this.originalName = this.record.getTitle();
                    showData(this.record);
                    this.sortableTable.moveColumn(1, 0);
                    this.sortableTable.moveColumn(3, 2);
                    this.sortableTable.getTableHeader().setReorderingAllowed(false);
                    return;
                }
                checkSize = false;
            }
            Vector rowData = (Vector) rows.get(rowIndex);
            rowData.removeElementAt(3);
            tableModel.addRow(rowData);
            rowIndex++;
            checkSize = true;
        }
    }

    private boolean validateAndSave() {
        boolean debug = Settings.debugMode;
        String nameValue = this.nameField.getText();
        if (!calypso.Security.InputValidator.isValidPassword(nameValue)) {
            JOptionPane.showMessageDialog(this, Messages.get(360), Messages.get(361), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            Vector pairs = this.record.loadPairs();
            boolean checkSize = !debug;
            int pairIndex = 0;
            while (true) {
                if (checkSize) {
                    if (pairIndex >= pairs.size()) {
                        this.record.setValue(nameValue);
                        if (this.record.save(this.worker)) {
                            this.saved = true;
                            if (!debug) {
                                return true;
                            }
                        }
                        JOptionPane.showMessageDialog(this, Messages.get(364), Messages.get(365), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    checkSize = false;
                }
                Vector pair = (Vector) pairs.get(pairIndex);
                if (pair.get(0).toString().toLowerCase().compareTo(nameValue.toLowerCase()) == 0 && this.originalName.toLowerCase().compareTo(nameValue.toLowerCase()) != 0) {
                    JOptionPane.showMessageDialog(this, Messages.get(362), Messages.get(363), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                pairIndex++;
                checkSize = true;
            }
        } catch (ValidationException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), Messages.get(365), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private void showData(SyncRecord syncRecord) {
        Vector cols = syncRecord.toColumns();
        Object titleValue = ((Vector) cols.get(0)).remove(0);
        Object nameValue = ((Vector) cols.get(1)).remove(0);
        this.nameField.setText(nameValue.toString());
        this.titleLabel.setText(titleValue.toString());
        DefaultTableModel model = new DefaultTableModel(((Vector) cols.get(0)).size(), 2);
        model.setColumnCount(0);
        model.addColumn("", (Vector) cols.get(0));
        model.addColumn("", (Vector) cols.get(1));
        this.previewTable.setModel(model);
        ((DefaultTableModel) this.previewTable.getModel()).fireTableStructureChanged();
    }

    private void sortRows(int columnIndex) {
        Collections.sort(((DefaultTableModel) this.sortableTable.getModel()).getDataVector(), new calypso.Utilities.ColumnComparator(columnIndex));
        this.sortableTable.repaint();
    }

    static boolean saveFrom(ProfileDialog dialog) {
        return dialog.validateAndSave();
    }

    static void sortRowsOf(ProfileDialog dialog, int columnIndex) {
        dialog.sortRows(columnIndex);
    }

    // Reverses the rotating five-value XOR mask applied to embedded strings.
    private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        boolean checkNext = true;
        int index = 0;
        while (true) {
            if (checkNext) {
                if (index >= length) {
                    return new String(chars);
                }
                checkNext = false;
            }
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 98;
                    break;
                case 3:
                    mask = 1;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
            checkNext = true;
        }
    }
}
