package calypso;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The key chooser of the record settings: for each of up to seven of the host's accounts
 * (the settings' right-hand list on the main tab) a row with the account's box and its key,
 * agent and source boxes; the header boxes tick a whole column, the second row ticks or
 * clears every box, the first row says whether keys must be chosen before a save. OK
 * confirms; Cancel, Close and closing the window do not. FocusOrderPolicy orders the boxes.
 */
public class ConfigDialog extends JDialog implements ActionListener {
    static final int ROWS = 7;

    SettingsDialog2 owner;
    RecordSession session;
    boolean confirmed = false;
    Vector ids = new Vector(0);

    JPanel panel = new JPanel(new GridBagLayout());
    JCheckBox headerCol1 = new JCheckBox();
    JCheckBox headerCol2 = new JCheckBox();
    JCheckBox headerCol3 = new JCheckBox();
    JCheckBox headerCol4 = new JCheckBox();
    JCheckBox row1Col1 = new JCheckBox();
    JButton row2Col1 = new JButton();
    JButton row2Col2 = new JButton();
    JCheckBox row3Col1 = new JCheckBox(), row3Col2 = new JCheckBox(), row3Col3 = new JCheckBox(), row3Col4 = new JCheckBox();
    JCheckBox row4Col1 = new JCheckBox(), row4Col2 = new JCheckBox(), row4Col3 = new JCheckBox(), row4Col4 = new JCheckBox();
    JCheckBox row5Col1 = new JCheckBox(), row5Col2 = new JCheckBox(), row5Col3 = new JCheckBox(), row5Col4 = new JCheckBox();
    JCheckBox row6Col1 = new JCheckBox(), row6Col2 = new JCheckBox(), row6Col3 = new JCheckBox(), row6Col4 = new JCheckBox();
    JCheckBox row7Col1 = new JCheckBox(), row7Col2 = new JCheckBox(), row7Col3 = new JCheckBox(), row7Col4 = new JCheckBox();
    JCheckBox row8Col1 = new JCheckBox(), row8Col2 = new JCheckBox(), row8Col3 = new JCheckBox(), row8Col4 = new JCheckBox();
    JCheckBox row9Col1 = new JCheckBox(), row9Col2 = new JCheckBox(), row9Col3 = new JCheckBox(), row9Col4 = new JCheckBox();
    JButton footerCol1 = new JButton();
    JButton footerCol2 = new JButton();
    JButton footerCol3 = new JButton();
    JCheckBox[] header;
    JCheckBox[][] rows;

    /**
     * Builds the chooser over the accounts of the settings' main tab.
     *
     * @param owner the record settings
     * @param session the host's record
     */
    public ConfigDialog(SettingsDialog2 owner, RecordSession session) {
        super(owner, true);
        this.owner = owner;
        this.session = session;
        header = new JCheckBox[] { headerCol1, headerCol2, headerCol3, headerCol4 };
        rows = new JCheckBox[][] { { row3Col1, row3Col2, row3Col3, row3Col4 }, { row4Col1, row4Col2, row4Col3, row4Col4 },
                { row5Col1, row5Col2, row5Col3, row5Col4 }, { row6Col1, row6Col2, row6Col3, row6Col4 },
                { row7Col1, row7Col2, row7Col3, row7Col4 }, { row8Col1, row8Col2, row8Col3, row8Col4 },
                { row9Col1, row9Col2, row9Col3, row9Col4 } };
        buildUi();
        pack();
        setLocationRelativeTo(owner);
    }

    void buildUi() {
        setTitle(owner.getTitle());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowClosingHandler(this));
        setFocusTraversalPolicy(new FocusOrderPolicy(this));
        getContentPane().add(panel);
        for (int c = 0; c < 4; c++) {
            header[c].setName("keyChooserColumn" + (c + 1));
            header[c].addActionListener(this);
            place(header[c], c, 0);
        }
        row1Col1.setName("keyChoiceNeeded");
        place(row1Col1, 0, 1);
        row2Col1.setName("keyChooserAll");
        row2Col2.setName("keyChooserNone");
        row2Col1.addActionListener(this);
        row2Col2.addActionListener(this);
        place(row2Col1, 0, 2);
        place(row2Col2, 1, 2);
        int count = Math.min(ROWS, owner.valueRows.size());
        for (int r = 0; r < ROWS; r++) {
            boolean used = r < count;
            if (used) {
                rows[r][0].setText(owner.valueRows.get(r).toString());
                ids.add(owner.valueValues.get(r));
            }
            for (int c = 0; c < 4; c++) {
                rows[r][c].setName("keyChooserRow" + (r + 1) + "Col" + (c + 1));
                rows[r][c].setEnabled(used);
                place(rows[r][c], c, r + 3);
            }
            rows[r][0].addActionListener(this);
        }
        row1Col1.setEnabled(count > 0);
        row2Col1.setEnabled(count > 0);
        row2Col2.setEnabled(count > 0);
        JComponent[] footer = { footerCol1, footerCol2, footerCol3 };
        String[] names = { "keyChooserOk", "keyChooserCancel", "keyChooserClose" };
        for (int c = 0; c < 3; c++) {
            ((JButton) footer[c]).setText(Messages.get(40 + c));
            footer[c].setName(names[c]);
            ((JButton) footer[c]).addActionListener(this);
            place(footer[c], c, ROWS + 3);
        }
    }

    void place(JComponent component, int x, int y) {
        panel.add(component, new GridBagConstraints(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 6, 2, 6), 0, 0));
    }

    /** The buttons and the boxes that tick others. */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == footerCol1) {
            confirmed = true;
            setVisible(false);
        } else if (source == footerCol2 || source == footerCol3) {
            closeDialog(this);
        } else if (source == row2Col1 || source == row2Col2) {
            for (int r = 0; r < ids.size(); r++)
                for (int c = 0; c < 4; c++)
                    rows[r][c].setSelected(source == row2Col1);
        }
        for (int c = 0; c < 4; c++)
            if (source == header[c])
                for (int r = 0; r < ids.size(); r++)
                    rows[r][c].setSelected(header[c].isSelected());
        for (int r = 0; r < ids.size(); r++)
            if (source == rows[r][0])
                for (int c = 1; c < 4; c++)
                    rows[r][c].setSelected(rows[r][0].isSelected());
    }

    /** True when the chooser was closed with OK. */
    public boolean isConfirmed() {
        return confirmed;
    }

    /** True when keys must be chosen before the settings are saved. */
    public boolean isKeyChoiceNeeded() {
        return row1Col1.isSelected();
    }

    Vector ticked(int column) {
        Vector chosen = new Vector(0);
        for (int r = 0; r < ids.size(); r++)
            if (rows[r][column].isSelected())
                chosen.add(ids.get(r));
        return chosen;
    }

    /** The ids of the accounts whose key box is ticked. */
    public Vector getSelectedKeys() {
        return ticked(1);
    }

    /** The ids of the accounts whose agent box is ticked. */
    public Vector getSelectedAgents() {
        return ticked(2);
    }

    /** The ids of the accounts whose source box is ticked. */
    public Vector getSelectedSources() {
        return ticked(3);
    }

    /** Hides the chooser without confirming it. */
    static void closeDialog(ConfigDialog dialog) {
        dialog.confirmed = false;
        dialog.setVisible(false);
    }
}
