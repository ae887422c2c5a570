package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Timer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calypso.Network.NetworkWorker;
import calypso.Utilities.UtilityHelper;

public class ConnectionListDialog extends BaseDialog {

  CommandSession session;
  NetworkWorker network;
  Vector ids = new Vector(0);
  Timer retryTimer = null;
  volatile boolean waiting;
  public boolean modified = false;
  JPanel panel = new JPanel();
  JLabel messageLabel = new JLabel();
  JList list = new JList(new DefaultListModel());
  JButton closeButton = new JButton();
  JButton deleteButton = new JButton();
  JScrollPane scrollPane = new JScrollPane();
  GridBagLayout panelLayout = new GridBagLayout();
  BorderLayout outerLayout = new BorderLayout();

  public ConnectionListDialog(Frame frame, Lifecycle lifecycle, boolean modal,
          NetworkWorker network) throws ValidationException {
    super(frame, lifecycle, new Dimension(220, 300), modal);

    try {
      this.network = network;
      session = new CommandSession((SessionStore)owner);
      buildUi();
      loadEntries();
      pack();
      centerOnScreen();
    } catch (Exception e) {
      throw new ValidationException(e.getMessage());
    }
  }

  void buildUi() throws Exception {
    setResizable(true);
    setTitle(Messages.get(80));
    getContentPane().setLayout(outerLayout);
    getContentPane().add(panel, decodeString(""));
    messageLabel.setText(Messages.get(81));
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    deleteButton.setMargin(new Insets(2, 2, 2, 2));
    deleteButton.setText(Messages.get(82));
    deleteButton.addActionListener(new ConnectionListDeleteListener(this));
    closeButton.setMargin(new Insets(2, 2, 2, 2));
    closeButton.setText(Messages.get(42));
    closeButton.addActionListener(new ConnectionListCloseListener(this));
    panel.setLayout(panelLayout);
    panel.setMaximumSize(new Dimension(220, 300));
    panel.setMinimumSize(new Dimension(220, 300));
    panel.setPreferredSize(new Dimension(220, 300));
    panel.add(scrollPane, new GridBagConstraints(0, 2, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 16, 0, 12), -72, 99));
    scrollPane.getViewport().add(list, null);
    panel.add(deleteButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(17, 5, 6, 25), 2, 0));
    panel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(2, 15, 0, 0), 74, 0));
    panel.add(closeButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(18, 16, 6, 12), 40, 0));
  }

  private void centerOnScreen() {
      new UtilityHelper().addDialogSizeListener(this);
  }

  private void loadEntries() throws ValidationException {
    Vector rows = new Vector(0);
    int i = 0;
	try {
	    rows = session.fetchRecordsAndRelease();
	      DefaultListModel model = (DefaultListModel)list.getModel();
          // in debug mode the first entry is added before the size is checked
          boolean checkSize = !Settings.debugMode;
          while(true) {
            if(checkSize) {
              if(i >= rows.size()) {
                break;
              }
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
    int requestCount = 0;
    int index = selected.length - 1;
    // in debug mode the first selection is handled before the index is checked
    boolean checkIndex = !debug;
    while(true) {
      if(checkIndex) {
        if(index < 0) {
          break;
        }
        checkIndex = false;
        continue;
      }
      int listIndex = selected[index];
      int id = Integer.parseInt(ids.get(listIndex).toString());
      try {
        CommandSession command = new CommandSession((SessionStore)owner, id, network);
        requestCount++;
        if(Settings.isVerbose()){
            System.out.println(new StringBuffer().append(decodeString("")).append(requestCount).toString());
            System.out.println(decodeString(""));
        }
        if(requestCount == 10)
        {
            // pause every tenth request until the timer task clears the flag
            try {
            	waiting = true;
                retryTimer = new Timer();
                retryTimer.schedule(new StopTimerTask(this), 9000L);
                requestCount = 1;
                while(waiting){}
            } catch (Exception exception) {
                requestCount = 1;
                if(Settings.isVerbose()){
                    System.out.println(new StringBuffer().append(decodeString("")).append(exception.toString()).toString());
                }
            }
        }
        boolean showMessage = true;
        if(command.delete()) {
          DefaultListModel model = (DefaultListModel)list.getModel();
          model.remove(listIndex);
          ids.remove(listIndex);
          if(model.getSize() > 0) {
            list.setSelectedIndex(0);
          }
          modified = true;
          showMessage = debug;
        }
        if(showMessage) {
          JOptionPane.showMessageDialog(this, Messages.get(85) + command.getTitle(), Messages.get(86), JOptionPane.ERROR_MESSAGE);
        }
      } catch (ValidationException exception) {
        System.err.println(new StringBuffer().append(decodeString("")).append(exception).toString());
        JOptionPane.showMessageDialog(this, exception.getMessage(), Messages.get(86), JOptionPane.ERROR_MESSAGE);
      }
      index--;
      checkIndex = true;
    }

    DefaultListModel model = (DefaultListModel)list.getModel();
    if(model == null || model.getSize() >= 1) {
      return;
    }
    deleteButton.setEnabled(false);
    closeButton.requestFocus();
  }
    
  static void deleteFrom(ConnectionListDialog dialog) {
    dialog.deleteSelected();
  }
    private static String decodeString(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while(i < length)
        {
                 int key = i%5;
                 switch(key)
                 {
                 case 0:
                     key = 120;
                     break;

                 case 1:
                     key = '+';
                     break;

                 case 2:
                     key = '\030';
                     break;

                 case 3:
                     key = '\020';
                     break;

                 default:
                     key = '%';
                     break;
                 }
                 chars[i] ^= (char)key;
                 i++;
        }
        return new String(chars);
    }
}
