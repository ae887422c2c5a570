package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ItemPickerDialog extends BaseDialog {

    JPanel contentPanel = new JPanel();
    String selected;
    Vector names;
    Vector values;
    JLabel prompt = new JLabel();
    JTextField searchField = new JTextField();
    JScrollPane listScroll = new JScrollPane();
    JList list = new JList(new DefaultListModel());
    SyncRecord itemStore;
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gridLayout = new GridBagLayout();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    FlowLayout flowLayout = new FlowLayout();

    public ItemPickerDialog(Frame parent, Lifecycle lifecycle, boolean modal) throws ValidationException {
        super(parent, lifecycle, new Dimension(313, 302), modal);
        try {
            this.itemStore = new SyncRecord((SessionStore) lifecycle);
            initComponents();
            loadItems();
            pack();
            centerOnParent();
        } catch (Exception ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    void initComponents() throws Exception {
        setResizable(true);
        getContentPane().setLayout(this.borderLayout);
        setTitle(Messages.get(212));
        this.prompt.setText(Messages.get(211));
        this.searchField.addKeyListener(new KeyHandler(this));
        this.list.addMouseListener(new DoubleClickOpenAdapter(this));
        this.list.addKeyListener(new ListEnterKeyListener(this));
        this.contentPanel.setLayout(this.gridLayout);
        this.contentPanel.setMaximumSize(new Dimension(350, 302));
        this.contentPanel.setMinimumSize(new Dimension(350, 302));
        this.contentPanel.setPreferredSize(new Dimension(350, 302));
        this.okButton.setText(Messages.get(40));
        this.okButton.addActionListener(new SubmitListener(this));
        this.cancelButton.setText(Messages.get(41));
        this.cancelButton.addActionListener(new ResetAndHideListener(this));
        this.buttonPanel.setLayout(this.flowLayout);
        this.flowLayout.setAlignment(FlowLayout.RIGHT);
        getContentPane().add(this.contentPanel, xorDecode(""));
        this.contentPanel.add(this.prompt, new GridBagConstraints(0, 0, 2, 1, 0.0d, 0.0d, 17, 0, new Insets(8, 10, 0, 22), 52, 3));
        this.contentPanel.add(this.searchField, new GridBagConstraints(0, 1, 2, 1, 1.0d, 0.0d, 17, 2, new Insets(0, 10, 0, 12), 285, 0));
        this.contentPanel.add(this.listScroll, new GridBagConstraints(0, 2, 2, 1, 1.0d, 1.0d, 10, 1, new Insets(0, 10, 0, 12), 29, 84));
        this.contentPanel.add(this.buttonPanel, new GridBagConstraints(0, 3, 2, 1, 0.0d, 0.0d, 10, 1, new Insets(0, 0, 0, 12), 107, 2));
        this.buttonPanel.add(this.okButton, null);
        this.buttonPanel.add(this.cancelButton, null);
        this.listScroll.getViewport().add(this.list, null);
        this.selected = "";
    }

    private void loadItems() throws ValidationException {
        try {
            this.names = new Vector(0);
            this.values = new Vector(0);
            DefaultListModel model = (DefaultListModel) this.list.getModel();
            Vector pairs = this.itemStore.loadPairs();
            boolean checkSize = !Settings.debugMode;
            int pairIndex = 0;
            while (true) {
                if (checkSize) {
                    if (pairIndex >= pairs.size()) {
                        return;
                    }
                    checkSize = false;
                }
                Vector pair = (Vector) pairs.get(pairIndex);
                this.names.add((String) pair.get(0));
                this.values.add((String) pair.get(1));
                model.addElement(pair.get(0));
                pairIndex++;
                checkSize = true;
            }
        } catch (ValidationException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    public String getSelected() {
        return this.selected;
    }

    private void selectMatch() {
        int idx = PrefixSearch.indexOfPrefix(this.searchField.getText().trim(), this.names);
        if (idx != -1) {
            this.list.setSelectedIndex(idx);
            this.list.ensureIndexIsVisible(idx);
            if (!Settings.debugMode) {
                return;
            }
        }
        this.list.clearSelection();
    }

    private void confirmSelection() {
        if (this.list.getSelectedIndex() >= 0) {
            this.selected = (String) this.values.get(this.list.getSelectedIndex());
            setVisible(false);
        }
    }

    private void centerOnParent() {
        new calypso.Utilities.UtilityHelper().addDialogSizeListener(this);
    }

    void handleOk(ActionEvent e) {
    }

    void handleCancel(ActionEvent e) {
    }

    static void runSearch(ItemPickerDialog dialog) {
        dialog.selectMatch();
    }

    static void runConfirm(ItemPickerDialog dialog) {
        dialog.confirmSelection();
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
                    mask = 51;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 69;
                    break;
                default:
                    mask = 17;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
            checkNext = true;
        }
    }
}
