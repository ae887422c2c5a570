package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calypso.Configuration.ConnectionConfig;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogFileManager;
import calypso.Utilities.IntegerDocument;
import calypso.Utilities.SafeFileChooser;
import calypso.Utilities.UtilityHelper;

/**
 * Standard settings dialog
 */
public class SettingsDialog extends BaseDialog
    implements EventConstants
{
    private static final String NEWLINE = "\n";
    JPanel contentPanel = new JPanel();

    static final int CACHE_SIZE_LENGTH = 4;
    static final int PAGE_COUNT_LENGTH = 5;
    static final int WEEKS_LENGTH = 2;
    IntegerDocument cacheSizeDocument =
        new IntegerDocument(CACHE_SIZE_LENGTH);
    IntegerDocument pageCountDocument =
        new IntegerDocument(PAGE_COUNT_LENGTH);
    IntegerDocument weeksDocument = new IntegerDocument(WEEKS_LENGTH);
    JTextField cacheSizeField = new JTextField(cacheSizeDocument, "", 10);
    JCheckBox cacheSizeCheck = new JCheckBox();
    JLabel cacheSizeLabel = new JLabel();
    JCheckBox pageCountCheck = new JCheckBox();
    JTextField pageCountField = new JTextField(pageCountDocument, "", 10);
    JCheckBox weeksCheck = new JCheckBox();
    JTextField weeksField = new JTextField(weeksDocument, "", 10);
    JLabel weeksLabel = new JLabel();
    JButton flushButton = new JButton();
    JButton saveAsButton = new JButton();
    final SafeFileChooser fileChooser =
        new SafeFileChooser();
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout panelLayout = new GridBagLayout();
    JPanel buttonPanel = new JPanel();
    GridLayout buttonLayout = new GridLayout();
    JButton okButton = new JButton();
    JPanel footerPanel = new JPanel();
    GridLayout footerLayout = new GridLayout();
    JButton cancelButton = new JButton();

    /**
     * Public constructor
     */
    public SettingsDialog(Frame owner, Lifecycle provider, boolean modal)
    {
	// call BaseDialog constructor
        super(owner, provider, new Dimension(354, 132), modal);

        try
        {
            initComponents();
            loadSettings();
            pack();
            centerOnParent();
        }
        catch(Exception x)
        {
            x.printStackTrace();
        }
    }

    /**
     * Builds the components and the layout of the dialog
     */
    void initComponents()
        throws Exception
    {
        setResizable(true);
        getContentPane().setLayout(borderLayout);
        saveAsButton.setMargin(new Insets(2, 2, 2, 2));
        saveAsButton.setText(MessageBundle.getString(47));
        saveAsButton.addActionListener(new SaveAsListener(this));
        setTitle(MessageBundle.getString(230));
        cacheSizeCheck.setText(MessageBundle.getString(231));
        cacheSizeCheck.addActionListener(new EnableFieldListener(this));
        pageCountCheck.setText(MessageBundle.getString(232));
        pageCountCheck.addActionListener(new EnableOptionListener(this));
        weeksCheck.setText(MessageBundle.getString(233));
        weeksCheck.addActionListener(new EnableOtherListener(this));
        cacheSizeField.setMaximumSize(new Dimension(59, 42));
        cacheSizeField.setMinimumSize(new Dimension(59, 42));
        cacheSizeField.setPreferredSize(new Dimension(59, 42));
        cacheSizeLabel.setText(MessageBundle.getString(234));
        weeksLabel.setText(MessageBundle.getString(235));
        flushButton.setMargin(new Insets(2, 2, 2, 2));
        flushButton.setText(MessageBundle.getString(236));
        flushButton.addActionListener(new ConfirmDeleteListener(this));
        contentPanel.setLayout(panelLayout);
        contentPanel.setMaximumSize(new Dimension(354, 200));
        contentPanel.setMinimumSize(new Dimension(354, 200));
        contentPanel.setPreferredSize(new Dimension(354, 200));
        buttonPanel.setLayout(buttonLayout);
        buttonLayout.setColumns(2);
        buttonLayout.setRows(2);
        buttonLayout.setVgap(20);
        okButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.setText(MessageBundle.getString(40));
        okButton.addActionListener(new RefreshListener(this));
        footerPanel.setLayout(footerLayout);
        footerLayout.setRows(2);
        footerLayout.setVgap(20);
        cancelButton.setMargin(new Insets(2, 2, 2, 2));
        cancelButton.setText(MessageBundle.getString(41));
        cancelButton.addActionListener(new DismissSettingsListener(this));
        getContentPane().add(contentPanel, xorDecode(""));
        contentPanel.add(cacheSizeCheck,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(8, 14, 0, 0), 73, 0));
        contentPanel.add(cacheSizeField,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(8, 7, 0, 0), 13, -21));
        contentPanel.add(cacheSizeLabel,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(8, 6, 0, 11), 30, 8));
        contentPanel.add(pageCountCheck,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 14, 0, 0), 17, 0));
        contentPanel.add(pageCountField,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 7, 0, 0), 36, 0));
        contentPanel.add(weeksCheck,
            new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 14, 0, 0), 69, 0));
        contentPanel.add(weeksField,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 0), 36, 0));
        contentPanel.add(weeksLabel,
            new GridBagConstraints(2, 2, 1, 2, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 6, 0, 11), 6, 8));
        contentPanel.add(buttonPanel,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 0), 0, 0));
        buttonPanel.add(okButton, null);
        buttonPanel.add(flushButton, null);
        contentPanel.add(footerPanel,
            new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 11), 0, 0));
        footerPanel.add(cancelButton, null);
        footerPanel.add(saveAsButton, null);
    }

    /**
     * Fill in all fields with values retrieved
     * from the Configuration class.
     */
    private void loadSettings()
    {
       this.cacheSizeField.setEditable(false);
       this.cacheSizeField.setEnabled(false);
       this.pageCountField.setEditable(false);
       this.pageCountField.setEnabled(false);
       this.weeksField.setEditable(false);
       this.weeksField.setEnabled(false);

       ConnectionConfig cfg = new ConnectionConfig();
       Integer maxEntries = new Integer(cfg.getMaxEntries());
       Integer timeout = new Integer(cfg.getTimeoutMillis());
       long retention = cfg.getRetentionMillis();
       long weeks;
       
       try
       {
           weeks = retention/1000/60/60/24/7;
       }
       catch(Exception x)
       {
           // This is not critical in any way.
           weeks = 2;
       }

       this.pageCountField.setText("" + timeout);
       this.weeksField.setText("" + weeks);
       this.cacheSizeField.setText("" + maxEntries);
    }

    /**
     * Flush the log-file
     */
    private void flushLog()
    {
        try
        {
            new LogFileManager().recreateLog();
        }
        catch (IOException x)
        {
            if(Settings.isFlagM())
                System.out.println(xorDecode("") + x);
        }
    }

    /**
     * Save the settings
     */
    private void saveSettings()
    {
        ConnectionConfig cfg = new ConnectionConfig();
        int maxEntries, timeout;

        try
        {
            // May throw exception
            int intValue = Integer.parseInt(this.cacheSizeField.getText());

            if(intValue > 10000 || intValue <= 0)
            {
                // The value is bad, alert the user
                JOptionPane.showMessageDialog(this,
                    MessageBundle.getString(702),
                    MessageBundle.getString(705), JOptionPane.ERROR_MESSAGE);
                this.cacheSizeField.grabFocus();
                return;
            }

            maxEntries = intValue;

            if(Settings.isFlagM())
                System.out.println(intValue);
        }
        catch(NumberFormatException x)
        {
            // The value is bad, alert the user
            JOptionPane.showMessageDialog(this,
                MessageBundle.getString(702),
                MessageBundle.getString(705), JOptionPane.ERROR_MESSAGE);
            this.cacheSizeField.grabFocus();
            return;
        }

        try
        {
            // May throw exception
            int intValue = Integer.parseInt(this.pageCountField.getText());

            if(intValue > 100000 || intValue <= 0)
            {
                // The value is bad, alert the user
                JOptionPane.showMessageDialog(this,
                    MessageBundle.getString(703),
                    MessageBundle.getString(705), JOptionPane.ERROR_MESSAGE);
                this.pageCountField.grabFocus();
                return;
            }

            timeout = intValue;
        }
        catch(NumberFormatException x)
        {
            // The value is bad, alert the user
            JOptionPane.showMessageDialog(this,
                MessageBundle.getString(703),
                MessageBundle.getString(705), JOptionPane.ERROR_MESSAGE);
            this.pageCountField.grabFocus();
            return;
        }

        try
        {
            // May throw exception
            long value = Long.parseLong(this.weeksField.getText());
            value = value * 7 * 24 * 60 * 60 * 1000;

            // at most 52 weeks
            if( value > (52L * 7L * 24L * 60L * 60L * 1000L)
                || value <= 0)
            {
                // The value is bad, alert the user
                JOptionPane.showMessageDialog(this,
                    MessageBundle.getString(704),
                    MessageBundle.getString(705), JOptionPane.ERROR_MESSAGE);
                this.weeksField.grabFocus();
                return;
            }

            cfg.setMaxEntries(maxEntries);
            cfg.setTimeoutMillis(timeout);
            cfg.setRetentionMillis(value);
        }
        catch(NumberFormatException x)
        {
            // The value is bad, alert the user
            JOptionPane.showMessageDialog(this,
                MessageBundle.getString(704),
                MessageBundle.getString(705), JOptionPane.ERROR_MESSAGE);
            this.weeksField.grabFocus();
            return;
        }


        // Perform a verification of the log-file
        try
        {
            new LogFileManager().checkRotation();
        }
        catch(Exception x)
        {
            // Ignore this error
            if(Settings.isFlagM())
                System.out.println(xorDecode("")
                    + x.toString());
        }

        setVisible(false);
    }

    /**
     * Needed for Resizeable
     */
    private void centerOnParent()
    {
        new UtilityHelper().addDialogSizeListener(this);
    }

    void onPrimaryAction(ActionEvent e)
    {
    }

    void onSecondaryAction(ActionEvent e)
    {
    }

    static void invokeFlushLog(SettingsDialog dialog)
    {
        dialog.flushLog();
    }

    static void invokeSaveSettings(SettingsDialog dialog)
    {
        dialog.saveSettings();
    }

    private static String xorDecode(String s)
    {
        char[] chars = s.toCharArray();
        for(int i = 0, j = chars.length; i < j; i++)
        {
            int k;
            switch(i % 5)
            {
                case 0:
                    k = 19;
                    break;

                case 1:
                    k = 53;
                    break;

                case 2:
                    k = 65;
                    break;

                case 3:
                    k = 42;
                    break;

                default:
                    k = 46;
                    break;
            }
            chars[i] = (char)(chars[i] ^ k);
        }
        return new String(chars);
    }
}
