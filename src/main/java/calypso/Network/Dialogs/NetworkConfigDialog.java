/*
 * A dialog for choosing a network adapter, viewing its four address parts and editing a six-digit
 * ID, which then hands those values to NetworkSetup. The constructor builds the layout, fills the
 * adapter combo from NetworkSetup.getServers() and the ID from getShortId(), and then reads the
 * help file path and help button text from a resource bundle. Selecting a combo entry copies that
 * adapter's address parts into the four octet fields. Apply checks the parts and the ID,
 * constructs a NetworkSetup, notifies the parent MainFrame2 and hides the dialog. Callers read
 * isCancelled() to learn whether loading failed or found no local addresses.
 */
package calypso.Network.Dialogs;

import calypso.BaseDialog;
import calypso.MainFrame2;
import calypso.Messages;
import calypso.Settings;
import calypso.Network.AdapterInfo;
import calypso.Network.NetworkAddresses;
import calypso.Network.NetworkSetup;
import calypso.Utilities.CompactTextDocument;
import calypso.Utilities.IntegerDocument;
import calypso.Utilities.UtilityHelper;

import com.Ostermiller.util.Browser;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class NetworkConfigDialog
    extends BaseDialog {
  /**
   * Loaded once when the class initialises, so a missing bundle fails class loading rather than
   * one dialog.
   */
  static ResourceBundle resources = ResourceBundle.getBundle(decode(""));
  /**
   * Replaced by loadHelpPath when the bundle has the key; openHelp turns this path into a file
   * URL.
   */
  private String helpFilePath = decode("");
  JPanel mainPanel = new JPanel();
  JPanel settingsPanel = new JPanel();
  JPanel idPanel = new JPanel();
  JButton applyButton = new JButton();
  JButton refreshButton = new JButton();
  TitledBorder border;
  JComboBox adapterCombo = new JComboBox();
  JLabel idLabel = new JLabel();
  JLabel addressLabel = new JLabel();
  JLabel adapterLabel = new JLabel();
  /**
   * Octet document N backs octet field N. Each is an IntegerDocument built with 3, the same figure
   * the field uses as its column count.
   */
  CompactTextDocument octetDoc0 = new IntegerDocument(3);
  CompactTextDocument octetDoc3 = new IntegerDocument(3);
  CompactTextDocument octetDoc2 = new IntegerDocument(3);
  CompactTextDocument octetDoc1 = new IntegerDocument(3);
  JTextField octetField0 = new JTextField(this.octetDoc0, "", 3);
  JTextField octetField3 = new JTextField(this.octetDoc3, "", 3);
  JTextField octetField2 = new JTextField(this.octetDoc2, "", 3);
  JTextField octetField1 = new JTextField(this.octetDoc1, "", 3);
  /**
   * saveSettings accepts the ID only when its text is exactly 6 characters long.
   */
  CompactTextDocument idDoc = new IntegerDocument(6);
  JTextField idField = new JTextField(this.idDoc, "", 6);
  GridBagLayout settingsLayout = new GridBagLayout();
  GridBagLayout idLayout = new GridBagLayout();
  GridBagLayout mainLayout = new GridBagLayout();
  GridBagLayout contentLayout = new GridBagLayout();
  /**
   * Set by loadAdapters when there are no local addresses or loading throws. Hiding through
   * onCancel leaves it false.
   */
  boolean cancelled = false;
  /**
   * Index-aligned with the combo entries, because loadAdapters adds one name per array element in
   * order. onAdapterChanged relies on this to map the selected index back to an adapter.
   */
  AdapterInfo[] adapters = null;
  JButton helpButton = new JButton();

  /**
   * The title argument is not read; the size and modality go to BaseDialog with a null config.
   */
  public NetworkConfigDialog(Frame parent, String title, boolean modal) {
    super(parent, null, new Dimension(450, 531),
          modal);
    // Order matters: loadHelpPath must run after buildUi, or buildUi's help text would overwrite
    // the bundle's. pack must run after every component is added. Any exception is only printed,
    // so the dialog can still be returned half built.
    try {
      buildUi();
      loadHelpPath();
      pack();
      centerOnScreen();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public NetworkConfigDialog() {
    this(null, "", false);
  }

  /**
   * Grid of mainPanel: the settings panel is row 0 across three columns and the ID panel is row 1.
   * Row 2 holds apply, refresh and help in columns 0, 1 and 2. Listeners are attached before
   * loadAdapters runs, so filling the combo can already trigger onAdapterChanged.
   */
  void buildUi() throws Exception {
    int skip = SessionDialog.skipFlag;
    this.border = new TitledBorder("");
    this.mainPanel.setLayout(this.mainLayout);
    this.settingsPanel.setBorder(this.border);
    this.settingsPanel.setLayout(this.settingsLayout);
    this.idPanel.setBorder(this.border);
    this.idPanel.setLayout(this.idLayout);
    this.getContentPane().setLayout(this.contentLayout);
    // The apply button's listener class is named OkListener; it leads to saving the settings.
    this.applyButton.addActionListener(new OkListener(this));
    this.adapterCombo.addActionListener(new AdapterComboListener(this));
    this.idLabel.setText(Messages.get(708));
    this.adapterLabel.setText(Messages.get(706));
    this.addressLabel.setText(Messages.get(707));
    this.refreshButton.setText(Messages.get(710));
    this.refreshButton.addActionListener(new RefreshListener(this));
    this.applyButton.setText(Messages.get(40));
    this.idField.setPreferredSize(new Dimension(125,
        21));
    this.setTitle(decode(""));
    this.helpButton.setText(decode(""));
    this.helpButton.addActionListener(new HelpListener(this));
    this.getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                          new Insets(0, 0, 3, 5), 0, 0));
    this.mainPanel.add(idPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                                                      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                      new Insets(7, 13, 0, 11), 0, 0));
    this.idPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                    new Insets(0, -2, 0, 84), 55, 9));
    this.idPanel.add(idField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, -2, 18, 0), 162, 5));

    this.mainPanel.add(refreshButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(7, 8, 16, 0), 9, 2));
    this.mainPanel.add(settingsPanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.BOTH,
                                                       new Insets(12, 13, 6, 11), 8, 0));
    this.settingsPanel.add(adapterLabel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          new Insets(6, -1, 0, 55), 58, 5));
    this.settingsPanel.add(adapterCombo, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0,
                                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                          new Insets(0, -1, 0, 0), 94, 0));
    this.settingsPanel.add(addressLabel, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                     new Insets(101, -1, 0, 55), 93, 5));

    // The four octet fields sit in columns 0 to 3 of row 3, placed so they read left to right from
    // part 0 to part 3.
    this.settingsPanel.add(octetField3, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 9, 6, 60), 0, 5));
    this.settingsPanel.add(octetField2, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 9, 6, 0), 0, 5));
    this.settingsPanel.add(octetField1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 9, 6, 0), 0, 5));
    this.settingsPanel.add(octetField0, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, -1, 6, 0), 0, 5));
    this.mainPanel.add(applyButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                     new Insets(7, 42, 16, 0), 3, 2));
    this.mainPanel.add(helpButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(7, 8, 16, 10), 9,
                                                     2));
    loadAdapters();
    // When skipFlag is non-zero, the shared BaseDialog.confirmed flag is inverted once per build.
    if (skip != 0) {
      BaseDialog.confirmed = !BaseDialog.confirmed;
    }
  }

  private void loadAdapters() {
    int skip = SessionDialog.skipFlag;
    try {
      // Address checks only happen when networking is enabled. With zero local addresses the
      // method stops before filling the combo. With exactly one it shows no message unless
      // skipFlag is set. With more than one it shows message 713 but still continues.
      if (NetworkSetup.isEnabled()) {
        if (NetworkAddresses.getLocalAddresses().length == 0) {
          showError(Messages.get(712),
                    Messages.get(711));
          this.cancelled = true;
          return;
        }
        if (NetworkAddresses.getLocalAddresses().length == 1) {
          if (skip != 0) {
            showError(Messages.get(713),
                      Messages.get(711));
          }
        }
        else {
          showError(Messages.get(713),
                    Messages.get(711));
        }
      }
      // adapters is assigned before any combo item is added. Adding items and setSelectedIndex can
      // fire the combo's action listener, which indexes into this array.
      this.adapters = NetworkSetup.getServers();
      this.idField.setText(NetworkSetup.getShortId());
      DefaultComboBoxModel model = (DefaultComboBoxModel) this.adapterCombo.getModel();
      // With no adapters the combo stays empty and the octet fields stay blank. Apply then reaches
      // getSelectedItem() on an empty combo and ends in the generic error.
      if (this.adapters.length > 0) {
        for (int j = 0; j < this.adapters.length; j++) {
          model.addElement(this.adapters[j].getName());
        }
        this.adapterCombo.setSelectedIndex(0);
        showAdapter(this.adapters[0]);
      }
    }
    catch (Exception ex) {
      showError(Messages.get(729),
      Messages.get(714));
      this.cancelled = true;
      if (Settings.isDebug()) {
        System.out.println(Messages.get(715) + ex.toString());
      }
    }
  }

  /**
   * The wait cursor covers the save. On failure the dialog stays open so the user can correct the
   * fields, and the cursor is reset either way.
   */
  void onOk(ActionEvent e) {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    if (saveSettings()) {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      this.setVisible(false);
    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  void onAdapterChanged(ActionEvent e) {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try {
      // Returns -1 when nothing is selected, for example on an empty combo, and then no fields
      // change. Exceptions here are swallowed so a bad adapter entry leaves the previous values
      // shown.
      final int selectIndex = this.adapterCombo.getSelectedIndex();
      if (selectIndex > -1) {
        showAdapter(this.adapters[selectIndex]);
      }
    }
    catch (Exception ex) {
    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public boolean isCancelled() {
    return this.cancelled;
  }

  void onCancel(ActionEvent e) {
    this.setVisible(false);
  }

  /**
   * Needs at least four entries from getAddresses(). For example {10, 0, 0, 5} fills the fields
   * with "10", "0", "0" and "5". Fewer entries throw an ArrayIndexOutOfBoundsException, which the
   * callers catch.
   */
  private void showAdapter(AdapterInfo adapter) {
    final int[] addresses = adapter.getAddresses();
    this.octetField0.setText("" + addresses[0]);
    this.octetField1.setText("" + addresses[1]);
    this.octetField2.setText("" + addresses[2]);
    this.octetField3.setText("" + addresses[3]);
  }

  private boolean saveSettings() {
    try {
      String octets[] = new String[4];
      octets[0] = this.octetField0.getText();
      octets[1] = this.octetField1.getText();
      octets[2] = this.octetField2.getText();
      octets[3] = this.octetField3.getText();
      // Parts are checked in order and the first bad one stops the save with a single message. ""
      // gives message 716, "256" or "-1" give 718, and "" is caught before parsing. Non-numeric
      // text makes parseInt throw, which lands in the generic error below.
      for (int k = 0; k < octets.length; k++) {
        if (octets[k].equals("")) {
          showError(Messages.get(716),
                    Messages.get(717));
          return false;
        }
        if (Integer.parseInt(octets[k]) > 255 ||
            Integer.parseInt(octets[k]) < 0) {
          showError(Messages.get(718),
                    Messages.get(717));
          return false;
        }
      }
      // The ID is only length-checked here; its digits are not parsed. NetworkSetup receives the
      // ID, the selected adapter's name and the four octets still as strings. The parent must be a
      // MainFrame2, or the cast throws into the generic error after NetworkSetup was already
      // constructed.
      if (this.idField.getText().length() == 6) {
        new NetworkSetup(this.idField.getText(),
            this.adapterCombo.getSelectedItem().toString(),
            octets);
        ( (MainFrame2) this.getParent()).networkSettingsChanged();
        return true;
      }
      showError(Messages.get(719),
                Messages.get(717));
      return false;
    }
    catch (Exception ex) {
      showError(Messages.get(720),
                Messages.get(721));
      if (Settings.isDebug()) {
        System.out.println(Messages.get(722) + ex.toString());
      }
      return false;
    }
  }

  private void showError(String message, String title) {
    // Modal and owned by this dialog, so the caller's next step waits until the message is
    // dismissed.
    JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
  }

  private void loadHelpPath() {
    try {
      // If the first key is missing, the second lookup is skipped. The help path then keeps its
      // field value and the button keeps the text buildUi set.
      this.helpFilePath = resources.getString(decode(""));
      this.helpButton.setText(resources.getString(decode("")));
    }
    catch (MissingResourceException e) {
      if (Settings.isDebug()) {
        System.err.println(decode("") +
                           e.getMessage());
      }
    }
  }

  private void openHelp() {
    try {
      // The file's existence is checked before opening the browser. A missing file becomes an
      // exception whose message includes the absolute path, and the catch shows that message to
      // the user.
      Browser.init();
      final File helpFile = new File(this.helpFilePath);
      String helpLocation = helpFile.toURL().toString();
      if (helpFile.exists()) {
        Browser.displayURL(helpLocation);
      }
      else {
        throw new Exception(decode("") +
                            helpFile.getAbsoluteFile() + "");
      }
    }
    catch (Exception ex) {
      if (Settings.isDebug()) {
        System.err.println(ex.getMessage());
      }
      // The error box title is read from the bundle inside the catch, so a missing key there
      // throws out of openHelp.
      JOptionPane.showMessageDialog(this, ex.getMessage(), resources.getString(decode("")), JOptionPane.ERROR_MESSAGE);
    }
  }

  private void centerOnScreen() {
    // Registers this dialog through UtilityHelper.addDialogSizeListener; what that listener does
    // is up to UtilityHelper.
    new UtilityHelper().addDialogSizeListener(this);
  }

  void onHelp(ActionEvent e) {
    openHelp();
  }

  // Decodes an obfuscated string literal
  private static String decode(String s) {
    // Each char is XORed with one of five keys chosen by its index mod 5, so index 5 reuses the
    // key of index 0. The output has the input's length, and applying the same function twice
    // gives back the input.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 34;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 111;
          break;
        default:
          key = 61;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
