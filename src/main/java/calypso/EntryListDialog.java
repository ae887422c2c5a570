/*
 * Shows a dialog that lists stored entries and lets the user delete the selected ones. The
 * constructor builds the Swing layout. It then loads each row from a ClientUpdater into the list
 * model and saves that row's id at the same index in ids, before packing the dialog. Deletion
 * walks the selected indices and builds one ClientUpdater per id; when a delete succeeds, the list
 * item and its id are removed together. The public changed flag records that a delete went
 * through, and the static handleDelete lets other classes in the package start a deletion.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calypso.Utilities.UtilityHelper;

public class EntryListDialog extends BaseDialog
{
  ClientUpdater entryStore;
  /**
   * Ids in the same order as the list model: index n here belongs to list item n, so both must be
   * added and removed together.
   */
  Vector ids = new Vector(0);
  /**
   * Set once any delete succeeds and never reset in this class, so a caller can check after the
   * dialog closes whether stored data changed.
   */
  public boolean changed = false;
  JPanel panel = new JPanel();
  JLabel messageLabel = new JLabel();
  JList list = new JList(new DefaultListModel());
  JButton closeButton = new JButton();
  JButton deleteButton = new JButton();
  JScrollPane scrollPane = new JScrollPane();
  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout gridBagLayout = new GridBagLayout();

  public EntryListDialog(Frame frame, Lifecycle lifecycle, boolean modal)
    throws ValidationException
  {
    super(frame, lifecycle, new Dimension(220, 300), modal);

    // entryStore must exist before loadEntries runs. Any failure in these steps, checked or
    // unchecked, is rethrown as a ValidationException carrying the original exception's text.
    try
    {
      initComponents();
      this.entryStore = new ClientUpdater((SessionStore)this.owner);
      loadEntries();
      pack();
      centerDialog();
    }
    catch (Exception e)
    {
      throw new ValidationException(e.toString());
    }
  }

  void initComponents()
    throws Exception
  {
    setResizable(true);
    setTitle(Messages.text(140));
    getContentPane().setLayout(this.borderLayout);
    getContentPane().add(this.panel, decrypt(""));
    this.messageLabel.setText(Messages.text(141));
    this.scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    this.deleteButton.setMargin(new Insets(2, 2, 2, 2));
    this.deleteButton.setText(Messages.text(142));
    this.deleteButton.addActionListener(new DeleteConfirmListener(this));
    this.closeButton.setMargin(new Insets(2, 2, 2, 2));
    this.closeButton.setText(Messages.text(42));
    this.closeButton.addActionListener(new DeleteDialogCancelListener(this));
    this.panel.setLayout(this.gridBagLayout);
    this.panel.setMaximumSize(new Dimension(400, 400));
    this.panel.setMinimumSize(new Dimension(200, 200));
    this.panel.setPreferredSize(new Dimension(220, 300));
    // The grid puts the label at (0,0) anchored WEST and the two buttons side by side in row 2.
    // The scroll pane sits at (0,1), spans both columns and has weight 1.0 with fill BOTH, so it
    // takes all extra space.
    this.panel.add(this.messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(7, 12, 0, 0), 29, 0));

    this.panel.add(this.deleteButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 12, 12, 8), 1, 0));

    this.panel.add(this.closeButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 23, 12, 16), 36, 0));

    this.panel.add(this.scrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(6, 12, 10, 16), -63, 97));

    this.scrollPane.getViewport().add(this.list, null);
  }

  private void loadEntries()
    throws ValidationException
  {
    boolean debug = Settings.debugMode;
    try
    {
      DefaultListModel model = (DefaultListModel)this.list.getModel();
      // Each row is a Vector whose element 0 is the displayed text and element 1 is the id.
      Vector rows = this.entryStore.fetchAll();
      int i = 0;
      // in debug mode the first row is read before the bounds check
      int checkNext = debug ? 0 : 1;
      // checkNext alternates between a bounds check and one row copy. When it starts at 1, an
      // empty result returns at once and leaves the list empty.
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
          model.addElement(row.get(0));
          this.ids.addElement(row.get(1));

          i++;
          checkNext = 1;
        }
      }
    }
    catch (Exception e)
    {
      throw new ValidationException(e.toString());
    }
  }

  /**
   * Deletes from the highest selected index down, so removing item n never shifts the indices of
   * lower selections still to be handled. For selection {1, 4}, item 4 goes first and index 1
   * still points at the same entry.
   */
  private void deleteSelected()
  {
    boolean debug = Settings.debugMode;
    int[] selected = this.list.getSelectedIndices();
    int i = selected.length - 1;
    int checkNext = debug ? 0 : 1;
    while (true)
    {
      if (checkNext != 0)
      {
        if (i < 0)
        {
          // Once every selection is handled, an emptied list disables Delete and moves focus to
          // Close, since nothing is left to remove.
          DefaultListModel model = (DefaultListModel)this.list.getModel();
          if ((model != null) && (model.getSize() < 1))
          {
            this.deleteButton.setEnabled(false);

            this.closeButton.requestFocus();
          }
          return;
        }
        checkNext = 0;
        continue;
      }

      int index = selected[i];
      // The id is stored as an object and parsed through its text, so a non-numeric id throws
      // NumberFormatException out of this method.
      int id = Integer.parseInt(this.ids.get(index).toString());
      entry:
      {
        try
        {
          ClientUpdater updater = new ClientUpdater((SessionStore)this.owner, id);
          // On success the item and its id leave their lists at the same index, which keeps them
          // aligned, and the selection moves to the first remaining item.
          if (updater.delete())
          {
            DefaultListModel model = (DefaultListModel)this.list.getModel();
            model.remove(index);
            this.ids.remove(index);
            if (model.getSize() > 0)
              this.list.setSelectedIndex(0);
            this.changed = true;
            if (!debug)
              break entry;
          }
          // In normal mode this is reached only when delete returns false; the message names the
          // user reported by the updater.
          JOptionPane.showMessageDialog(this, Messages.text(115) + updater.getUserName(), Messages.text(116), JOptionPane.ERROR_MESSAGE);
        }
        catch (ValidationException ex)
        {
          // A failed ClientUpdater creation or delete is logged to standard error and shown to the
          // user, and the loop then moves on to the next selection.
          System.err.println(decrypt("") + ex);
          JOptionPane.showMessageDialog(this, decrypt("") + Messages.errorText(1), Messages.errorText(6), JOptionPane.ERROR_MESSAGE);
        }
      }

      i--;
      checkNext = 1;
    }
  }

  private void centerDialog()
  {
    new UtilityHelper().addDialogSizeListener(this);
  }

  /**
   * Package-level entry point to the private deleteSelected, for code outside this class.
   */
  static void handleDelete(EntryListDialog dialog)
  {
    dialog.deleteSelected();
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
      // The key repeats every five characters: index 7 gives 7 % 5 = 2, so it takes the case 2
      // value. XOR is its own inverse, so running the method twice returns the input.
      switch (i % 5)
      {
      case 0:
        key = 99;
        break;
      case 1:
        key = 64;
        break;
      case 2:
        key = 74;
        break;
      case 3:
        key = 78;
        break;
      default:
        key = 8;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);

      i++;
      checkNext = 1;
    }
  }
}
