/*
 * Shows a modal or modeless picker that lists named items, lets the user jump to one by typing a
 * prefix, and yields the chosen item's numeric id. The constructor builds the layout and then
 * loads rows from a CommandSession into three parallel collections. Those are names for searching,
 * ids for the result, and the list model for display. The static handleSearch and handleOk forward
 * to the private methods that select the first prefix match or confirm the current selection.
 * Confirming stores the id and hides the dialog, after which the caller reads getSelectedId.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

import calypso.Utilities.UtilityHelper;

public class ItemPickerDialog2 extends BaseDialog
{
  CommandSession itemStore;
  JPanel contentPanel = new JPanel();
  /**
   * Id of the confirmed item. It is reset to 0 in initComponents, so getSelectedId returns 0 when
   * no selection was ever confirmed.
   */
  int selectedId;
  /**
   * names, ids and the list model hold one entry per row at the same index. selectMatch searches
   * names, and confirmSelection reads ids by list index.
   */
  Vector ids;
  Vector names;
  JLabel messageLabel = new JLabel();
  JTextField searchField = new JTextField();
  JScrollPane scrollPane = new JScrollPane();
  JList list = new JList(new DefaultListModel());
  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout gridBagLayout = new GridBagLayout();
  JPanel buttonPanel = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();

  public ItemPickerDialog2(Frame frame, Lifecycle lifecycle, boolean modal)
    throws ValidationException
  {
    super(frame, lifecycle, new Dimension(296, 301), modal);

    // The store is built from the lifecycle argument rather than the owner. Any exception here is
    // rethrown as a ValidationException carrying only its message.
    try
    {
      initComponents();
      this.itemStore = new CommandSession((SessionStore)lifecycle);
      loadItems();
      pack();
      centerDialog();
    }
    catch (Exception e)
    {
      throw new ValidationException(e.getMessage());
    }
  }

  void initComponents()
    throws Exception
  {
    setResizable(true);
    getContentPane().setLayout(this.borderLayout);
    setTitle(Messages.text(63));
    this.cancelButton.addActionListener(new LookupDialogHideListener(this));

    this.cancelButton.setText(Messages.text(41));
    this.okButton.addActionListener(new LookupDialogCloseListener(this));

    this.okButton.setText(Messages.text(40));
    getContentPane().add(this.contentPanel, decrypt(""));

    this.messageLabel.setText(Messages.text(62));
    this.searchField.addKeyListener(new PickerSearchKeyListener(this));

    this.scrollPane.getViewport().add(this.list, null);

    this.list.addMouseListener(new FrameDoubleClickAdapter(this));

    this.list.addKeyListener(new PickerListKeyListener(this));
    this.contentPanel.setLayout(this.gridBagLayout);
    this.contentPanel.setMaximumSize(new Dimension(296, 301));
    this.contentPanel.setMinimumSize(new Dimension(296, 301));
    this.contentPanel.setPreferredSize(new Dimension(296, 301));
    // The grid has four rows: the label, then the search field stretched horizontally (fill
    // HORIZONTAL, weightx 1.0), then the list scroll pane taking all extra space, then the OK and
    // Cancel panel.
    this.contentPanel.add(this.messageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 17, 0, new Insets(8, 7, 0, 7), 49, 3));

    this.contentPanel.add(this.searchField, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(0, 7, 0, 7), 275, 0));

    this.contentPanel.add(this.scrollPane, new GridBagConstraints(0, 2, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 7, 0, 7), 19, 79));

    this.contentPanel.add(this.buttonPanel, new GridBagConstraints(0, 3, 2, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 100, 20));

    this.buttonPanel.add(this.okButton, null);
    this.buttonPanel.add(this.cancelButton, null);
    // Starts with no chosen id; see getSelectedId.
    this.selectedId = 0;
  }

  private void loadItems()
    throws ValidationException
  {
    boolean debug = Settings.debugMode;
    try
    {
      this.names = new Vector(0);
      this.ids = new Vector(0);
      DefaultListModel model = (DefaultListModel)this.list.getModel();
      Vector rows = this.itemStore.fetchAll();
      int i = 0;
      // in debug mode the first row is read before the bounds check
      int checkNext = debug ? 0 : 1;
      while (true)
      {
        if (checkNext != 0)
        {
          if (i >= rows.size())
            return;
          checkNext = 0;
        }
        else
        {
          Vector row = (Vector)rows.get(i);
          this.names.add((String)row.get(0));
          // Both row elements are cast to String. A different type throws ClassCastException,
          // which this catch does not handle but the constructor's catch of Exception wraps.
          this.ids.add((String)row.get(1));
          model.addElement(row.get(0));

          i++;
          checkNext = 1;
        }
      }
    }
    catch (ValidationException e)
    {
      throw new ValidationException(e.getMessage());
    }
  }

  void onOkAction(ActionEvent event)
  {
  }

  void onSearchAction(ActionEvent event)
  {
  }

  public int getSelectedId()
  {
    return this.selectedId;
  }

  private void selectMatch()
  {
    int i = PrefixSearch.indexOfPrefix(this.searchField.getText(), this.names);
    // A result of -1 means no name starts with the typed text.
    if (i != -1)
    {
      // A match is selected and scrolled into view so it shows even in a long list.
      this.list.setSelectedIndex(i);
      this.list.ensureIndexIsVisible(i);
      if (!Settings.debugMode) return;
    }
    // Without a match the previous selection is cleared, so OK does nothing until the user picks
    // an item.
    this.list.clearSelection();
  }

  private void confirmSelection()
  {
    // Nothing happens and the dialog stays open when no item is selected.
    if (this.list.getSelectedIndex() >= 0)
    {
      // Reads the id by list index, which relies on ids and the list model staying aligned.
      this.selectedId = Integer.parseInt(this.ids.get(this.list.getSelectedIndex()).toString());

      setVisible(false);
    }
  }

  private void centerDialog()
  {
    new UtilityHelper().addDialogSizeListener(this);
  }

  /**
   * Package-level entry points to the private confirm and search methods.
   */
  static void handleOk(ItemPickerDialog2 dialog)
  {
    dialog.confirmSelection();
  }

  static void handleSearch(ItemPickerDialog2 dialog)
  {
    dialog.selectMatch();
  }

  // XORs each character with a repeating five-value key
  private static String decrypt(String s)
  {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    int checkNext = 1;
    while (true)
    {
      if (checkNext != 0)
      {
        if (i >= length)
          return new String(chars);
        checkNext = 0;
        continue;
      }
      int key;
      // Same scheme as in the entry list dialog but with its own five values; index 5 wraps back
      // to case 0.
      switch (i % 5)
      {
      case 0:
        key = 49;
        break;
      case 1:
        key = 75;
        break;
      case 2:
        key = 18;
        break;
      case 3:
        key = 88;
        break;
      default:
        key = 93;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);

      i++;
      checkNext = 1;
    }
  }
}
