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

public class RecordListDialog extends BaseDialog {

  SyncRecord2 store;
   public boolean modified = false;
   Vector ids = new Vector(0);

   JPanel panel = new JPanel();
   JLabel messageLabel = new JLabel();
   JList list = new JList(new DefaultListModel());
   JButton closeButton = new JButton();
   JButton deleteButton = new JButton();
   JScrollPane scrollPane = new JScrollPane();
   BorderLayout outerLayout = new BorderLayout();
   GridBagLayout panelLayout = new GridBagLayout();

  public RecordListDialog(Frame frame, Lifecycle lifecycle, boolean modal) throws ValidationException {
      super(frame, lifecycle, new Dimension(220, 300), modal);
    try {
      store = new SyncRecord2((SessionStore)owner);
      buildUi();
      loadEntries();
      pack();
      centerOnScreen();
    } catch (Exception exception) {
      throw new ValidationException(exception.getMessage());
    }
  }

  void buildUi() throws Exception {
    setResizable(true);
    setTitle(Messages.get(110));
    getContentPane().setLayout(outerLayout);
    getContentPane().add(panel, decodeString(""));
    messageLabel.setText(Messages.get(111));
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    deleteButton.setMargin(new Insets(2, 2, 2, 2));
    deleteButton.setText(Messages.get(112));
    deleteButton.addActionListener(new RecordListDeleteListener(this));
    closeButton.setMargin(new Insets(2, 2, 2, 2));
    closeButton.setText(Messages.get(42));
    closeButton.addActionListener(new RecordListCloseListener(this));
    panel.setLayout(panelLayout);
    panel.setMaximumSize(new Dimension(220, 300));
    panel.setMinimumSize(new Dimension(220, 300));
    panel.setPreferredSize(new Dimension(220, 300));
    scrollPane.getViewport().add(list, null);
    panel.add(scrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(11, 13, 10, 12), -57, 97));
    panel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(8, 4, 0, 0), 37, 0));
    panel.add(closeButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 36, 5, 12), 39, 0));
    panel.add(deleteButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 13, 5, 0), 0, 0));
  }


  private void loadEntries() throws ValidationException {
    Vector rows = new Vector(0);
    int i = 0;
    try {
      rows = store.fetchAll();
      DefaultListModel model = (DefaultListModel)list.getModel();
      // in debug mode the first entry is added before the size is checked
      boolean checkSize = !Settings.debugMode;
      while(true) {
        if(checkSize) {
          if(i >= rows.size())
            break;
          checkSize = false;
        } else {
          Vector row = (Vector)rows.get(i);
          model.addElement(row.get(0));
          ids.addElement(row.get(1));
          i++;
          checkSize = true;
        }
      }
    } catch (ValidationException e) {
        throw new ValidationException(e.getMessage());
    }
  }

  private void deleteSelected() {
    boolean debug = Settings.debugMode;
    int selected[] = list.getSelectedIndices();
    int i = selected.length - 1;
    // in debug mode the first selection is handled before the index is checked
    boolean checkIndex = !debug;
    while(true) {
      if(checkIndex) {
        if(i < 0)
          break;
        checkIndex = false;
        continue;
      }
      int listIndex = selected[i];
      int id = Integer.parseInt(ids.get(listIndex).toString());
      try {
        SyncRecord2 record = new SyncRecord2((SessionStore) owner, id);
        boolean showMessage = true;
        if(record.delete()) {
          DefaultListModel model = (DefaultListModel)list.getModel();
          model.remove(listIndex);
          ids.remove(listIndex);
          if(model.getSize() > 0)
            list.setSelectedIndex(0);
          modified = true;
          showMessage = debug;
        }
        if(showMessage)
          JOptionPane.showMessageDialog(this, Messages.get(115) + record.getScope(), Messages.get(116), JOptionPane.ERROR_MESSAGE);

      } catch (ValidationException e) {
        System.err.println(new StringBuffer().append(decodeString("")).append(e).toString());
      }
      i--;
      checkIndex = true;
    }
    DefaultListModel model = (DefaultListModel)list.getModel();
    if(model == null || model.getSize() >= 1)
      return;
    deleteButton.setEnabled(false);
    closeButton.requestFocus();
  }

  private void centerOnScreen() {
      new UtilityHelper().addDialogSizeListener(this);
  }

  static void deleteFrom(RecordListDialog dialog) {
     dialog.deleteSelected();
  }

  private static String decodeString(String token) {
      char[] chars = token.toCharArray();
      int length = chars.length;
      int i = 0;
      while (i < length) {
          int key = i % 5;
          chars[i] = (char)(chars[i] ^ (char)((key==0) ? 'o'
                  :(key== 1) ? 'm'
                  : (key== 2) ? 'Q'
                  : (key== 3) ?'x'
                  : 'T'));
          i++;
      }
      return new String(chars);
  }
}
