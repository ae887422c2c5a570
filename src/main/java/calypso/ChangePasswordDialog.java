/*
 * Shows a dialog where the user enters the old password, a new one and its confirmation, next to
 * an EntriesPanel of account entries read from the session store. The constructor cuts the frame's
 * pairs down to at most one swapped pair, builds the layout, then fills the panel from a query.
 * submit opens a CommandSession with auto-commit off, checks the old password, applies the panel
 * entries, writes the new password and all update groups, and may verify access before restoring
 * auto-commit. A completed change then sends an event record through sendPacket. If the new
 * password is rejected but panel entries changed, only the entries are applied.
 */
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

import calypso.LogEvents.PacketBuilder;

public class ChangePasswordDialog
    extends BaseDialog
{
  /**
   * Every use casts this to SessionStore, so a lifecycle of any other type makes buildUi,
   * loadAccounts and submit throw ClassCastException.
   */
  Lifecycle session;
  String userName;
  /**
   * Holds the constructor's userId, which goes to EntriesPanel and to each CommandSession that
   * submit opens.
   */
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
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  BorderLayout rootLayout = new BorderLayout();
  GridBagLayout fieldLayout = new GridBagLayout();
  EntriesPanel accountPanel;
  /**
   * Result of the account query in loadAccounts; each element is a row Vector whose first column
   * becomes a panel entry.
   */
  Vector rows = new
      Vector(0);
  calypso.Network.NetworkWorker network;
  /**
   * After construction this is either empty or holds one two-element Vector, and it is passed as
   * is to applyEntries and verifyAccess.
   */
  Vector pairs = new
      Vector(0);
  /**
   * Copied from the frame at construction; when true, submit never calls verifyAccess and counts
   * the change as verified.
   */
  boolean checkRequired = false;
  /**
   * Used by sendPacket to encode the event text and to turn the record id into bytes.
   */
  calypso.Network.Protocol.BaseMessage codec = new calypso.Network.Protocol.BaseMessage();
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();


  public ChangePasswordDialog(MainFrame2 frame, Lifecycle lifecycle, boolean modal, int userId, calypso.Network.NetworkWorker network)
  {
    super(frame, lifecycle, new Dimension(430, 200), modal);
    session = lifecycle;
    sessionId = userId;
    this.network = network;
    // Any exception from here on is only logged and printed, so the dialog can still open with its
    // layout or account panel only partly set up.
    try
    {
      FileHandler handler = calypso.Utilities.UtilityHelper.createLogFileHandler();
      logger.addHandler(handler);
      logger.setLevel(handler.getLevel());
      logger.entering(getClass().getName(), unscramble(""));
      pairs = frame.getPairs();
      // Keeps at most one pair. With two or more, the second pair's items are swapped into a new
      // vector and the rest is dropped, so [[x, y], [a, b]] becomes [[b, a]]; with fewer than two
      // the list is emptied.
      if (pairs.size() > 1)
      {
        Vector pair = new Vector(2);
        pair.add(((Vector)pairs.elementAt(1)).get(1));
        pair.add(((Vector)pairs.elementAt(1)).get(0));
        // The new vector is filled before the clear, so the values read from element 1 survive it.
        pairs.clear();
        pairs.add(pair);
        if (Settings.debugMode)
          pairs.clear();
      }
      else
      {
        pairs.clear();
      }
      // buildUi must run first because it creates accountPanel, which both loadAccounts and
      // lockEditing use.
      buildUi();
      checkRequired = frame.isCheckRequired();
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


  /**
   * Lays out a message row above three label and password-field rows, the account panel and an OK
   * and Cancel button bar, and attaches the button listeners.
   */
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
    cancelButton.setText(Messages.getText(41));
    cancelButton.addActionListener(new ChangePasswordCancelListener(this));
    okButton.setText(Messages.getText(40));
    okButton.addActionListener(new ChangePasswordOkListener(this));
    fieldPanel.setMaximumSize(new Dimension(400, 200));
    fieldPanel.setMinimumSize(new Dimension(330, 125));
    fieldPanel.setPreferredSize(new Dimension(300, 125));
    buttonPanel.setLayout(buttonLayout);
    buttonPanel.setPreferredSize(new Dimension(300, 35));
    getContentPane().add(fieldPanel, unscramble(""));
    // GridBagConstraints takes gridx, gridy, width, height, weightx, weighty, anchor, fill,
    // insets, ipadx and ipady. Anchor 17 is WEST and fill 2 is HORIZONTAL, so each field in column
    // 1 stretches with weight 1.0 and gets 168 pixels of extra width.
    fieldPanel.add(oldPasswordField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(11, 8, 0, 45), 168, 0));
    fieldPanel.add(confirmPasswordField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(8, 8, 0, 45), 168, 0));
    // Labels sit in column 0 with no fill, and each shares a gridy with its field, so the order in
    // which they are added does not matter.
    fieldPanel.add(confirmPasswordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(12, 10, 0, 0), 22, 0));
    fieldPanel.add(newPasswordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(11, 10, 0, 0), 41, 0));
    fieldPanel.add(newPasswordField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(7, 8, 0, 45), 168, 0));
    fieldPanel.add(oldPasswordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(13, 10, 0, 0), 47, 0));
    // The message label spans both columns in row 0, above the three input rows.
    fieldPanel.add(messageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 10, 0, 29), 3, 0));
    getContentPane().add(buttonPanel, unscramble(""));
    // accountPanel stays null until this line, which is why the constructor calls loadAccounts
    // only after buildUi.
    accountPanel = new EntriesPanel(this, sessionId, (SessionStore)session);
    getContentPane().add(accountPanel, unscramble(""));
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    logger.exiting(getClass().getName(), unscramble(""));
  }

  /**
   * Runs one query with one parameter on the session store and merges the first column of each
   * returned row into accountPanel.
   */
  private void loadAccounts()
  {
    logger.entering(getClass().getName(), unscramble(""));
    try
    {
      Vector values = new Vector(1);
      values.add(unscramble(""));
      String sql = unscramble("");
      rows = ((SessionStore)session).query(sql, values);
      // Cleared so the same vector now carries the collected entries instead of the query
      // parameter; with no rows an empty vector is merged.
      values.clear();
      boolean debug = Settings.debugMode;
      // in debug mode the first row is taken before the bounds check
      for (int i = 0; i < rows.size() || debug && i == 0; i++)
        values.add(((Vector)rows.get(i)).get(0));
      accountPanel.mergeEntries(values, true, 0);
    }
    catch (Exception exception)
    {
      // On failure the panel keeps its earlier contents and the error is only logged.
      logError((new StringBuffer()).append(unscramble("")).append(exception.getMessage()).toString());
    }
    logger.exiting(getClass().getName(), unscramble(""));
  }

  void onCancel(ActionEvent e)
  {
    setVisible(false);
  }

  /**
   * Each early return leaves the dialog open. Only a completed password change or an entries-only
   * update hides it.
   */
  void submit()
  {
    boolean debug = Settings.debugMode;
    logger.entering(getClass().getName(), unscramble(""));
    setBusy(true);
    String oldPassword = new String(oldPasswordField.getPassword());
    String newPassword = new String(newPasswordField.getPassword());
    // Read before any database work, so the entries-only path below depends on edits made before
    // this call.
    boolean isChanged = accountPanel.hasChanges();
    // getPassword returns a new char array on each call, so each check below gets fresh copies of
    // both fields.
    if (calypso.Security.InputValidator.equalsAndClear(newPasswordField.getPassword(), confirmPasswordField.getPassword()))
    {
      if (calypso.Security.InputValidator.verifyPassword(newPasswordField.getPassword(), confirmPasswordField.getPassword()))
      {
// Breaking out of this labelled block is the only way to reach sendPacket; every return inside it
// skips the event.
success:
        {
          try
          {
            CommandSession commandSession = new CommandSession((SessionStore)session, sessionId, network);
            // With auto-commit off, the entry changes, the password and the update groups form one
            // unit that the rollbacks below can undo.
            commandSession.connection.setAutoCommit(false);
            commandSession.load();
            // A wrong old password returns before anything is written, and the finally block still
            // resets the cursor.
            if (!oldPassword.equals(commandSession.getPassword()))
            {
              JOptionPane.showMessageDialog(this, Messages.getText(268), Messages.getText(266), JOptionPane.ERROR_MESSAGE);
              return;
            }
            if (!commandSession.applyEntries(pairs, accountPanel.getSelectedEntries(), accountPanel.getEntryOptions()))
            {
              JOptionPane.showMessageDialog(this, Messages.getText(64), Messages.getText(317), JOptionPane.ERROR_MESSAGE);
              commandSession.connection.rollback();
              return;
            }
            commandSession.setPassword(newPassword);
            // The six add methods all receive the same vector before execute runs.
            Vector updates = new Vector(0);
            commandSession.addUserUpdates(updates);
            commandSession.addAccountUpdates(updates);
            commandSession.addGroupUpdates(updates);
            commandSession.addRoleUpdates(updates);
            commandSession.addSettingUpdates(updates);
            commandSession.addHistoryUpdates(updates);
            commandSession.execute();
            if (!commandSession.needsVerification())
              break success;
            // Starts true, so when checkRequired is set the change counts as verified without a
            // check.
            boolean verified = true;
            if (!checkRequired)
              verified = commandSession.verifyAccess(0, pairs, commandSession.getName());
            if (!verified)
            {
              // A failed check rolls back before auto-commit is restored, so nothing is kept, and
              // control then reaches the return after the finally block.
              commandSession.connection.rollback();
              JOptionPane.showMessageDialog(this, Messages.getText(364), Messages.getText(266), JOptionPane.ERROR_MESSAGE);
            }
            commandSession.connection.setAutoCommit(true);
            if (verified)
              break success;
          }
          catch (Exception exception)
          {
            JOptionPane.showMessageDialog(this, Messages.getText(316), Messages.getText(266), JOptionPane.ERROR_MESSAGE);
            logError((new StringBuffer()).append(unscramble("")).append(exception.getMessage()).toString());
            return;
          }
          finally
          {
            // finally runs on every exit from the try, breaks included, so the cursor is reset
            // before sendPacket runs.
            setBusy(false);
            logger.exiting(getClass().getName(), unscramble(""));
          }
          return;
        }
        sendPacket();
        setVisible(false);
        if (!debug)
          return;
      }
      // Reached when verifyPassword rejects the new password: changed panel entries are then
      // applied alone, without setPassword.
      if (isChanged)
      {
        try
        {
          CommandSession entrySession = new CommandSession((SessionStore)session, sessionId, network);
          entrySession.connection.setAutoCommit(false);
          entrySession.load();
          if (!entrySession.applyEntries(pairs, accountPanel.getSelectedEntries(), accountPanel.getEntryOptions()))
          {
            JOptionPane.showMessageDialog(this, Messages.getText(64), Messages.getText(317), JOptionPane.ERROR_MESSAGE);
            entrySession.connection.rollback();
            setBusy(false);
            logger.exiting(getClass().getName(), unscramble(""));
            return;
          }
          entrySession.connection.setAutoCommit(true);
          logger.exiting(getClass().getName(), unscramble(""));
        }
        catch (Exception exception1)
        {
          JOptionPane.showMessageDialog(this, Messages.getText(316), Messages.getText(266), JOptionPane.ERROR_MESSAGE);
          logError((new StringBuffer()).append(unscramble("")).append(exception1.getMessage()).toString());
          // This failure also resets the session store; an error during that reset is only logged.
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
        if (!debug)
          return;
      }
      // Neither an accepted new password nor any entry change, so an error is shown and the dialog
      // stays open.
      JOptionPane.showMessageDialog(this, Messages.getText(267), Messages.getText(266), JOptionPane.ERROR_MESSAGE);
      logger.exiting(getClass().getName(), unscramble(""));
      setBusy(false);
      if (!debug)
        return;
    }
    // Reached when the first check on the new and confirmation fields fails.
    JOptionPane.showMessageDialog(this, Messages.getText(697), Messages.getText(266), JOptionPane.ERROR_MESSAGE);
    logger.exiting(getClass().getName(), unscramble(""));
    setBusy(false);
  }

  // Builds a 149-byte event record and sends it.
  private void sendPacket()
  {
    boolean debug = Settings.debugMode;
    logger.entering(getClass().getName(), unscramble(""));
    try
    {
      // The layout follows PacketBuilder offsets: zeros up to CODE_OFFSET, code 50 at CODE_OFFSET,
      // the encoded text from TEXT_OFFSET, then an 8-byte id at ID_OFFSET directly followed by a
      // second copy of the text.
      byte record[] = new byte[PacketBuilder.RECORD_LENGTH];
      for (int i = 0; i < PacketBuilder.CODE_OFFSET; i++)
        record[i] = 0;
      record[PacketBuilder.CODE_OFFSET] = 50;
      int j = PacketBuilder.TEXT_OFFSET;
      // The encoded code is fitted to TEXT_LENGTH, so each copy loop below writes text.length
      // bytes.
      byte text[] = codec.fitToLength(codec.encode(calypso.LogEvents.EventConstants.codes[9]), PacketBuilder.TEXT_LENGTH);
      // in debug mode the first byte is copied before the bounds check
      for (int k = 0; k < text.length || debug && k == 0; k++)
        record[j++] = text[k];
      byte id[] = codec.longToBytes(79390284513505280L);
      int l = PacketBuilder.ID_OFFSET;
      // Only the first 8 bytes from longToBytes are copied.
      for (int i1 = 0; i1 < 8; i1++)
        record[l++] = id[i1];
      // l carries on from the id, so the second copy starts at ID_OFFSET plus 8.
      for (int j1 = 0; j1 < text.length || debug && j1 == 0; j1++)
        record[l++] = text[j1];
      calypso.LogEvents.Events.LogEventSender sender = new calypso.LogEvents.Events.LogEventSender(record);
      sender.send(true);
    }
    catch (Exception exception)
    {
      // Send errors never reach the user and go to stderr only in verbose mode.
      if (Settings.isVerbose())
        System.err.println((new StringBuffer()).append(unscramble("")).append(exception.getMessage()).toString());
    }
    logger.exiting(getClass().getName(), unscramble(""));
  }

  /**
   * Errors are logged at info level, so whether they appear depends on the handler level set in
   * the constructor.
   */
  private void logError(String message)
  {
    logger.info(message);
  }

  /**
   * Outside debug mode, true sets the wait cursor and false the default one. In debug mode, true
   * sets the wait cursor and then straight away the default one.
   */
  private void setBusy(boolean busy)
  {
    if (busy)
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (!Settings.debugMode)
        return;
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * XORs each character with a key picked by its index modulo 5, cycling through 0x58, 0x75, 0x26,
   * 0x4a and 0x7e; index 7, for example, uses 0x26. XOR undoes itself, so applying this twice
   * returns the input, and the output is always as long as the input.
   */
  private static String unscramble(String s)
  {
    char chars[] = s.toCharArray();
    int length = chars.length;
    int j = 0;
    while (j < length)
    {
      int k = j % 5;
      if (k == 0)
        chars[j] = (char)(chars[j] ^ 0x58);
      else
      if (k == 1)
        chars[j] = (char)(chars[j] ^ 0x75);
      else
      if (k == 2)
        chars[j] = (char)(chars[j] ^ 0x26);
      else
      if (k == 3)
        chars[j] = (char)(chars[j] ^ 0x4a);
      else
        chars[j] = (char)(chars[j] ^ 0x7e);
      j++;
    }

    return new String(chars);
  }
}
