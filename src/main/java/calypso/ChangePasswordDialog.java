package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class ChangePasswordDialog
    extends BaseDialog
{
  Lifecycle session;
  String userName;
  int sessionId;
  private Logger logger = Logger.getLogger(getClass().getName());
  JPanel fieldPanel = new JPanel();
  JLabel oldPasswordLabel = new JLabel();
  JLabel newPasswordLabel = new JLabel();
  JLabel confirmPasswordLabel = new JLabel();
  JLabel messageLabel = new JLabel();
  JPasswordField oldPasswordField = new JPasswordField();
  JPasswordField newPasswordField = new JPasswordField();
  JPasswordField confirmPasswordField = new JPasswordField();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  BorderLayout rootLayout = new BorderLayout();
  GridBagLayout fieldLayout = new GridBagLayout();
  EntriesPanel accountPanel;
  Vector rows = new
      Vector(0);
  calypso.Network.NetworkWorker network;
  Vector pairs = new
      Vector(0);
  boolean checkRequired = false;
  calypso.Network.Protocol.BaseMessage codec = new calypso.Network.Protocol.BaseMessage();
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();


  public ChangePasswordDialog(MainFrame2 mainFrame2, Lifecycle lifecycle, boolean flag, int i, calypso.Network.NetworkWorker networkworker)
  {
    super(mainFrame2, lifecycle, new Dimension(430, 200), flag);
    session = lifecycle;
    sessionId = i;
    network = networkworker;
    try
    {
      FileHandler filehandler = calypso.Utilities.UtilityHelper.createLogFileHandler();
      logger.addHandler(filehandler);
      logger.setLevel(filehandler.getLevel());
      logger.entering(getClass().getName(), unscramble(""));
      pairs = mainFrame2.getPairs();
      if (pairs.size() > 1)
      {
        Vector vector = new Vector(2);
        vector.add(((Vector)pairs.elementAt(1)).get(1));
        vector.add(((Vector)pairs.elementAt(1)).get(0));
        pairs.clear();
        pairs.add(vector);
        if (Settings.debugMode)
          pairs.clear();
      }
      else
      {
        pairs.clear();
      }
      buildUi();
      checkRequired = mainFrame2.isCheckRequired();
      loadAccounts();
      if (!calypso.Utilities.UtilityHelper.hasFlagBit((SessionStore)lifecycle))
        accountPanel.lockEditing();
      pack();
      logger.exiting(getClass().getName(), unscramble(""));
    }
    catch (Exception exception)
    {
      logError((new StringBuffer()).append(exception.toString()).append(unscramble("")).toString());
      logger.throwing(getClass().getName(), unscramble(""), exception);
      exception.printStackTrace();
    }
  }


  void buildUi()
      throws Exception
  {
    logger.entering(getClass().getName(), unscramble(""));
    getContentPane().setLayout(rootLayout);
    setTitle(Messages.getText(259));
    fieldPanel.setLayout(fieldLayout);
    oldPasswordLabel.setText(Messages.getText(261));
    newPasswordLabel.setText(Messages.getText(262));
    confirmPasswordLabel.setText(Messages.getText(263));
    messageLabel.setText(Messages.getText(658));
    okButton.setText(Messages.getText(41));
    okButton.addActionListener(new ChangePasswordOkListener(this));
    cancelButton.setText(Messages.getText(40));
    cancelButton.addActionListener(new ChangePasswordCancelListener(this));
    fieldPanel.setMaximumSize(new Dimension(400, 200));
    fieldPanel.setMinimumSize(new Dimension(330, 125));
    fieldPanel.setPreferredSize(new Dimension(300, 125));
    buttonPanel.setLayout(buttonLayout);
    buttonPanel.setPreferredSize(new Dimension(300, 35));
    getContentPane().add(fieldPanel, unscramble(""));
    fieldPanel.add(oldPasswordField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(11, 8, 0, 45), 168, 0));
    fieldPanel.add(confirmPasswordField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(8, 8, 0, 45), 168, 0));
    fieldPanel.add(confirmPasswordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(12, 10, 0, 0), 22, 0));
    fieldPanel.add(newPasswordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(11, 10, 0, 0), 41, 0));
    fieldPanel.add(newPasswordField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(7, 8, 0, 45), 168, 0));
    fieldPanel.add(oldPasswordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(13, 10, 0, 0), 47, 0));
    fieldPanel.add(messageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 10, 0, 29), 3, 0));
    getContentPane().add(buttonPanel, unscramble(""));
    accountPanel = new EntriesPanel(this, sessionId, (SessionStore)session);
    getContentPane().add(accountPanel, unscramble(""));
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(okButton, null);
    logger.exiting(getClass().getName(), unscramble(""));
  }

  private void loadAccounts()
  {
    logger.entering(getClass().getName(), unscramble(""));
    try
    {
      Vector vector = new Vector(1);
      vector.add(unscramble(""));
      String s = unscramble("");
      rows = ((SessionStore)session).query(s, vector);
      vector.clear();
      boolean flag = Settings.debugMode;
      // in debug mode the first row is taken before the bounds check
      for (int i = 0; i < rows.size() || flag && i == 0; i++)
        vector.add(((Vector)rows.get(i)).get(0));
      accountPanel.mergeEntries(vector, true, 0);
    }
    catch (Exception exception)
    {
      logError((new StringBuffer()).append(unscramble("")).append(exception.getMessage()).toString());
    }
    logger.exiting(getClass().getName(), unscramble(""));
  }

  void onCancel(ActionEvent actionevent)
  {
    setVisible(false);
  }

  void submit()
  {
    boolean flag = Settings.debugMode;
    logger.entering(getClass().getName(), unscramble(""));
    setBusy(true);
    String s = new String(oldPasswordField.getPassword());
    String s1 = new String(newPasswordField.getPassword());
    boolean isChanged = accountPanel.hasChanges();
    if (calypso.Security.InputValidator.equalsAndClear(newPasswordField.getPassword(), confirmPasswordField.getPassword()))
    {
      if (calypso.Security.InputValidator.verifyPassword(newPasswordField.getPassword(), confirmPasswordField.getPassword()))
      {
success:
        {
          try
          {
            CommandSession commandSession = new CommandSession((SessionStore)session, sessionId, network);
            commandSession.connection.setAutoCommit(false);
            commandSession.load();
            if (!s.equals(commandSession.getPassword()))
            {
              JOptionPane.showMessageDialog(this, Messages.getText(268), Messages.getText(266), 0);
              return;
            }
            if (!commandSession.applyEntries(pairs, accountPanel.getSelectedEntries(), accountPanel.getEntryOptions()))
            {
              JOptionPane.showMessageDialog(this, Messages.getText(64), Messages.getText(317), 0);
              commandSession.connection.rollback();
              return;
            }
            commandSession.setPassword(s1);
            Vector vector = new Vector(0);
            commandSession.addUserUpdates(vector);
            commandSession.addAccountUpdates(vector);
            commandSession.addGroupUpdates(vector);
            commandSession.addRoleUpdates(vector);
            commandSession.addSettingUpdates(vector);
            commandSession.addHistoryUpdates(vector);
            commandSession.execute();
            if (!commandSession.needsVerification())
              break success;
            boolean flag1 = true;
            if (!checkRequired)
              flag1 = commandSession.verifyAccess(0, pairs, commandSession.getName());
            if (!flag1)
            {
              commandSession.connection.rollback();
              JOptionPane.showMessageDialog(this, Messages.getText(364), Messages.getText(266), 0);
            }
            commandSession.connection.setAutoCommit(true);
            if (flag1)
              break success;
          }
          catch (Exception exception)
          {
            JOptionPane.showMessageDialog(this, Messages.getText(316), Messages.getText(266), 0);
            logError((new StringBuffer()).append(unscramble("")).append(exception.getMessage()).toString());
            return;
          }
          finally
          {
            setBusy(false);
            logger.exiting(getClass().getName(), unscramble(""));
          }
          return;
        }
        sendPacket();
        setVisible(false);
        if (!flag)
          return;
      }
      if (isChanged)
      {
        try
        {
          CommandSession commandsession1 = new CommandSession((SessionStore)session, sessionId, network);
          commandsession1.connection.setAutoCommit(false);
          commandsession1.load();
          if (!commandsession1.applyEntries(pairs, accountPanel.getSelectedEntries(), accountPanel.getEntryOptions()))
          {
            JOptionPane.showMessageDialog(this, Messages.getText(64), Messages.getText(317), 0);
            commandsession1.connection.rollback();
            setBusy(false);
            logger.exiting(getClass().getName(), unscramble(""));
            return;
          }
          commandsession1.connection.setAutoCommit(true);
          logger.exiting(getClass().getName(), unscramble(""));
        }
        catch (Exception exception1)
        {
          JOptionPane.showMessageDialog(this, Messages.getText(316), Messages.getText(266), 0);
          logError((new StringBuffer()).append(unscramble("")).append(exception1.getMessage()).toString());
          try
          {
            ((SessionStore)session).reset();
          }
          catch (Exception exception2)
          {
            logError((new StringBuffer()).append(unscramble("")).append(exception2.getMessage()).toString());
          }
          logger.exiting(getClass().getName(), unscramble(""));
          return;
        }
        logger.exiting(getClass().getName(), unscramble(""));
        setVisible(false);
        if (!flag)
          return;
      }
      JOptionPane.showMessageDialog(this, Messages.getText(267), Messages.getText(266), 0);
      logger.exiting(getClass().getName(), unscramble(""));
      setBusy(false);
      if (!flag)
        return;
    }
    JOptionPane.showMessageDialog(this, Messages.getText(697), Messages.getText(266), 0);
    logger.exiting(getClass().getName(), unscramble(""));
    setBusy(false);
  }

  // Builds a 149-byte event record and sends it.
  private void sendPacket()
  {
    boolean flag = Settings.debugMode;
    logger.entering(getClass().getName(), unscramble(""));
    try
    {
      byte abyte0[] = new byte[149];
      for (int i = 0; i < 20; i++)
        abyte0[i] = 0;
      abyte0[20] = 50;
      int j = 21;
      byte abyte1[] = codec.fitToLength(codec.encode(calypso.LogEvents.EventConstants.codes[9]), 30);
      // in debug mode the first byte is copied before the bounds check
      for (int k = 0; k < abyte1.length || flag && k == 0; k++)
        abyte0[j++] = abyte1[k];
      byte abyte2[] = codec.longToBytes(79390284513505280L);
      int l = 111;
      for (int i1 = 0; i1 < 8; i1++)
        abyte0[l++] = abyte2[i1];
      for (int j1 = 0; j1 < abyte1.length || flag && j1 == 0; j1++)
        abyte0[l++] = abyte1[j1];
      calypso.LogEvents.Events.LogEventSender logeventsender = new calypso.LogEvents.Events.LogEventSender(abyte0);
      logeventsender.send(true);
    }
    catch (Exception exception)
    {
      if (Settings.isVerbose())
        System.err.println((new StringBuffer()).append(unscramble("")).append(exception.getMessage()).toString());
    }
    logger.exiting(getClass().getName(), unscramble(""));
  }

  private void logError(String s)
  {
    logger.info(s);
  }

  private void setBusy(boolean flag)
  {
    if (flag)
    {
      setCursor(Cursor.getPredefinedCursor(3));
      if (!Settings.debugMode)
        return;
    }
    setCursor(Cursor.getPredefinedCursor(0));
  }

  private static String unscramble(String s)
  {
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    while (j < i)
    {
      int k = j % 5;
      if (k == 0)
        ac[j] = (char)(ac[j] ^ 0x58);
      else
      if (k == 1)
        ac[j] = (char)(ac[j] ^ 0x75);
      else
      if (k == 2)
        ac[j] = (char)(ac[j] ^ 0x26);
      else
      if (k == 3)
        ac[j] = (char)(ac[j] ^ 0x4a);
      else
        ac[j] = (char)(ac[j] ^ 0x7e);
      j++;
    }

    return new String(ac);
  }
}
