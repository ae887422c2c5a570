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

  public ConnectionListDialog(Frame frame, Lifecycle lifecycle, boolean flag,
          NetworkWorker networkworker) throws ValidationException {
    super(frame, lifecycle, new Dimension(220, 300), flag);

    try {
      network = networkworker;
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
    Vector vector = new Vector(0);
    int i = 0;
	try {
	    vector = session.fetchRecordsAndRelease();
	      DefaultListModel defaultlistmodel = (DefaultListModel)list.getModel();
          // in debug mode the first entry is added before the size is checked
          boolean checkSize = !Settings.debugMode;
          while(true) {
            if(checkSize) {
              if(i >= vector.size()) {
                break;
              }
              checkSize = false;
            } else {
              Vector vector1 = (Vector)vector.get(i);
              defaultlistmodel.addElement(vector1.get(0));
              ids.addElement(vector1.get(1));
              i++;
              checkSize = true;
            }
          }
	} catch (ValidationException e) {
		throw new ValidationException(e.getMessage());
	}
   }

  private void deleteSelected() {
    boolean flag = Settings.debugMode;
    int ai[] = list.getSelectedIndices();
    int i = 0;
    int index = ai.length - 1;
    // in debug mode the first selection is handled before the index is checked
    boolean checkIndex = !flag;
    while(true) {
      if(checkIndex) {
        if(index < 0) {
          break;
        }
        checkIndex = false;
        continue;
      }
      int j = ai[index];
      int j1 = Integer.parseInt(ids.get(j).toString());
      try {
        CommandSession command = new CommandSession((SessionStore)owner, j1, network);
        i++;
        if(Settings.isVerbose()){
            System.out.println(new StringBuffer().append(decodeString("")).append(i).toString());
            System.out.println(decodeString(""));
        }
        if(i == 10)
        {
            // pause every tenth request until the timer task clears the flag
            try {
            	waiting = true;
                retryTimer = new Timer();
                retryTimer.schedule(new StopTimerTask(this), 9000L);
                i = 1;
                while(waiting){}
            } catch (Exception exception) {
                i = 1;
                if(Settings.isVerbose()){
                    System.out.println(new StringBuffer().append(decodeString("")).append(exception.toString()).toString());
                }
            }
        }
        boolean showMessage = true;
        if(command.initialize()) {
          DefaultListModel defaultlistmodel = (DefaultListModel)list.getModel();
          defaultlistmodel.remove(j);
          ids.remove(j);
          if(defaultlistmodel.getSize() > 0) {
            list.setSelectedIndex(0);
          }
          modified = true;
          showMessage = flag;
        }
        if(showMessage) {
          JOptionPane.showMessageDialog(this, Messages.get(85) + command.getTitle(), Messages.get(86), 0);
        }
      } catch (ValidationException exception) {
        System.err.println(new StringBuffer().append(decodeString("")).append(exception).toString());
        JOptionPane.showMessageDialog(this, exception.getMessage(), Messages.get(86), 0);
      }
      index--;
      checkIndex = true;
    }

    DefaultListModel defaultlistmodel1 = (DefaultListModel)list.getModel();
    if(defaultlistmodel1 == null || defaultlistmodel1.getSize() >= 1) {
      return;
    }
    deleteButton.setEnabled(false);
    closeButton.requestFocus();
  }
    
  static void deleteFrom(ConnectionListDialog connectionlistdialog) {
    connectionlistdialog.deleteSelected();
  }
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int k = ac.length;
        int i = 0;
        while(i < k)
        {
                 int key2 = i%5;
                 switch(key2)
                 {
                 case 0:
                     key2 = 120;
                     break;

                 case 1:
                     key2 = '+';
                     break;

                 case 2:
                     key2 = '\030';
                     break;

                 case 3:
                     key2 = '\020';
                     break;

                 default:
                     key2 = '%';
                     break;
                 }
                 ac[i] ^= (char)key2;
                 i++;
        }
        return new String(ac);
    }
}
