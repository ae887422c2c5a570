/*
 * A dialog that runs a NetworkWorker and shows its progress through a header, a status line, a
 * progress bar, a message list, and start, stop and close buttons. startWork clears the display
 * and starts the worker, passing this dialog as its ProgressListener. The worker reports back
 * through addMessage for each step, through showResults or reportProgress at the end, or through
 * showFailure. The inherited running and closePending flags let a close request made during a run
 * stop the worker and defer hiding until showResults.
 */
package calypso.Network.Dialogs;

import calypso.Lifecycle;
import calypso.Network.NetworkWorker;
import calypso.Network.ProgressListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ProgressDialog
    extends SessionDialog
    implements ProgressListener {
  private NetworkWorker worker = null;
  boolean done = false;
  /**
   * Chooses both the header summary text and, in startWork, whether startAutomatic is called.
   */
  boolean autoStart = false;
  String summary = "";
  String title = "";
  JPanel contentPanel = new JPanel();
  JLabel headerLabel = new JLabel();
  JProgressBar progressBar = new JProgressBar();
  JButton closeButton = new JButton();
  JButton stopButton = new JButton();
  JButton startButton = new JButton();
  JLabel statusLabel = new JLabel();
  JScrollPane listScroll = new JScrollPane();
  JList messageList = new JList(new DefaultListModel());
  GridLayout gridLayout = new GridLayout();
  Lifecycle configData = null;
  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout panelLayout = new GridBagLayout();

  /**
   * summary and worker are set before buildUi because buildUi appends summary to the header.
   * Exceptions are only printed.
   */
  public ProgressDialog(NetworkWorker worker, Frame parent,
                        Lifecycle configData,
                        boolean modal, String title, boolean autoStart) {
    super(parent, configData, new Dimension(600, 300), modal);
    try {
      this.configData = configData;
      this.title = title;
      this.autoStart = autoStart;
      if (this.autoStart) {
        summary = decode("");
        if (SessionDialog.skipFlag != 0) {
          summary = decode("");
        }
      }
      else {
        summary = decode("");
      }
      this.worker = worker;
      buildUi();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void buildUi() throws Exception {
    setTitle(title);
    contentPanel.setLayout(panelLayout);
    headerLabel.setText(DialogMessages.get(93) +
                        summary);
    closeButton.setMaximumSize(new Dimension(90,
                                             27));
    closeButton.setPreferredSize(new Dimension(73,
        27));
    closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
    closeButton.setText(DialogMessages.get(2));
    closeButton.addActionListener(new CloseListener(this));
    this.addWindowListener(new PromptWindowListener(this));
    stopButton.setText(DialogMessages.get(1));
    stopButton.addActionListener(new StopListener(this));
    startButton.setText(DialogMessages.get(11));
    startButton.addActionListener(new StartListener(this));
    statusLabel.setText("");
    contentPanel.setMaximumSize(new Dimension(600, 600));
    contentPanel.setMinimumSize(new Dimension(200, 200));
    contentPanel.setPreferredSize(new Dimension(450, 300));
    getContentPane().setLayout(borderLayout);
    listScroll.setMaximumSize(new Dimension(400, 400));
    getContentPane().add(contentPanel,
                         decode(""));
    // With DO_NOTHING_ON_CLOSE, the window's close control does nothing by itself; only the
    // PromptWindowListener added above reacts to it.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    contentPanel.add(progressBar,
                     new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 3, 0, 11), 264, 0));
    contentPanel.add(statusLabel,
                     new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 3, 0, 11), 414, 17));
    // The list is the only cell given weight, so it takes any extra space when the dialog is
    // resized. The other rows keep their sizes.
    contentPanel.add(listScroll,
                     new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(9, 3, 0, 11), 154, 8));
    listScroll.getViewport().add(messageList, null);
    contentPanel.add(headerLabel,
                     new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 3, 0, 11), 414, 17));
    contentPanel.add(startButton,
                     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
                                            new Insets(12, 3, 13, 0), 0, 0));
    contentPanel.add(closeButton,
                     new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
                                            new Insets(14, 89, 13, 11), 6, 0));
    contentPanel.add(stopButton,
                     new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
                                            new Insets(14, 88, 13, 0), 6, 0));
  }

  void startWork() {
    // running is set before the worker starts, so stop and requestClose called during the run see
    // it as active.
    this.running = true;
    worker.setActive(true);
    ( (DefaultListModel) messageList.getModel()).removeAllElements();
    startButton.setEnabled(false);
    // The bar keeps JProgressBar's default range of 0 to 100. Each addMessage adds 1, so after 100
    // messages the value stays clamped at 100.
    progressBar.setValue(0);
    statusLabel.setText(DialogMessages.get(73));
    // In automatic mode with skipFlag at zero, only startAutomatic runs. Otherwise startManual is
    // called, after startAutomatic when autoStart is set.
    if (this.autoStart) {
      worker.startAutomatic(this);
      if (SessionDialog.skipFlag == 0) {
        return;
      }
    }
    worker.startManual(this);
  }

  /**
   * Only the last element of the vector is shown, and it must be a String for the status line. For
   * example ["a", "b"] adds "b" to the list and the status. An empty vector throws, but only after
   * the bar has already advanced.
   */
  public void addMessage(Vector message) {
    progressBar.setValue(progressBar.getValue() + 1);
    ( (DefaultListModel) messageList.getModel()).addElement(
        message.get(message.size() - 1));
    String text = (String) message.get(message.size() - 1);
    statusLabel.setText(text);
  }

  /**
   * The progress number is not read; the call is handled like a finished run.
   */
  public void reportProgress(Vector messages, int progress) {
    showResults(messages);
  }

  /**
   * Re-enables start and stop after a failure. closePending is left as it was, so a pending close
   * is not carried out here.
   */
  public void showFailure() {
    JOptionPane.showMessageDialog(this, DialogMessages.get(9),
                                  DialogMessages.get(8),
                                  JOptionPane.ERROR_MESSAGE);
    running = false;
    statusLabel.setText(DialogMessages.get(9));
    startButton.setEnabled(true);
    stopButton.setEnabled(true);
  }

  /**
   * Replaces the whole list with the given messages and fills the bar. It also re-enables the
   * close button that requestClose disables. It finishes a deferred close once running is false.
   */
  public void showResults(Vector messages) {
    progressBar.setValue(progressBar.getMaximum());
    DefaultListModel model = (DefaultListModel) messageList.getModel();
    model.removeAllElements();
    for (int i = 0; i < messages.size(); i++) {
      model.addElement(messages.get(i));
    }
    progressBar.setValue(progressBar.getMaximum());
    statusLabel.setText(DialogMessages.get(71));
    startButton.setEnabled(true);
    stopButton.setEnabled(true);
    closeButton.setEnabled(true);
    this.running = false;
    if (closePending) {
      setVisible(false);
    }
  }

  /**
   * While running, hiding is deferred: close is disabled, the pending flag is set and the worker
   * is asked to stop. showResults later hides the dialog. When skipFlag is non-zero or nothing is
   * running, the dialog hides at once.
   */
  void requestClose() {
    if (running) {
      closeButton.setEnabled(false);
      closePending = true;
      stop();
      if (SessionDialog.skipFlag == 0) {
        return;
      }
    }
    // Fall out of the above if statement
    setVisible(false);
  }

  /**
   * Only acts during a run. It turns the worker inactive and disables stop until showResults or
   * showFailure re-enables it.
   */
  void stop() {
    if (running) {
      stopButton.setEnabled(false);
      worker.setActive(false);
      statusLabel.setText(DialogMessages.get(72));
    }
  }

  /**
   * Nothing happens on these two listener notifications.
   */
  public void onStart() {}

  public void onFinish() {}

  // Decodes an obfuscated string literal
  private static String decode(String s) {
    // Uses the same position-mod-5 XOR scheme as the other dialogs but with this class's own five
    // keys, so their outputs are not interchangeable.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 39;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 90;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
