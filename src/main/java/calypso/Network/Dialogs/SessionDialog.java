/*
 * A base dialog for network sessions. It casts its Lifecycle config to a SessionStore and offers
 * four lookups by address, each building a record on that store, loading it and returning a value.
 * Any ValidationException yields an empty string instead. It also holds the running and
 * closePending flags that subclasses share, and the static skipFlag tested by other dialogs.
 */
package calypso.Network.Dialogs;

import calypso.Activation;
import calypso.BaseDialog;
import calypso.Lifecycle;
import calypso.RecordSession;
import calypso.ReportRecord;
import calypso.SessionStore;
import calypso.Settings;
import calypso.SyncRecord;
import calypso.ValidationException;

import java.awt.Dimension;
import java.awt.Frame;

public class SessionDialog
    extends BaseDialog {
  SessionStore session;
  protected boolean running = false;
  protected boolean closePending = false;
  /**
   * Static and shared by every dialog. It starts at zero until assigned, and callers in this
   * package branch on whether it is non-zero.
   */
  public static int skipFlag;

  public SessionDialog(Frame parent, Lifecycle config, Dimension dialogSize,
                       boolean modal) {
    super(parent, config, dialogSize, modal);
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // Throws ClassCastException if config is not a SessionStore; a null config passes the cast.
    session = (SessionStore) config;
  }

  /**
   * Only ValidationException is caught and turned into an empty string. Other exceptions from the
   * record reach the caller.
   */
  public String queryStatus(String addr) {
    try {
      SyncRecord record = new SyncRecord(session, addr);
      record.loadState();
      return record.getValue();
    }
    catch (ValidationException ex) {
      if (Settings.isDebug()) {
        System.out.println(decode("") + ex);
      }
      return "";
    }
  }

  public String queryAddress(String address) {
    try {
      ReportRecord rec = new ReportRecord(session, address);
      rec.load();
      return rec.getValue();
    }
    catch (ValidationException ex) {
      if (Settings.isDebug()) {
        System.out.println(decode("") + ex);
      }
      return "";
    }
  }

  public String queryVersion(String addr) {
    try {
      // Same pattern as the lookups above, but loaded through loadRecord on a RecordSession.
      RecordSession rec = new RecordSession(session, addr);
      rec.loadRecord();
      return rec.getValue();
    }
    catch (ValidationException ex) {
      if (Settings.isDebug()) {
        System.out.println(decode("") + ex);
      }
      return "";
    }
  }

  public String queryInterfaces(String address) {
    try {
      Activation activationRecord = new Activation(session, address);
      activationRecord.load();
      // Returns the activation's label rather than a value, unlike the other three lookups.
      return activationRecord.getLabel();
    }
    catch (ValidationException ex) {
      if (Settings.isDebug()) {
        System.out.println(decode("") + ex);
      }
      return "";
    }
  }

  // Decodes an obfuscated string literal
  private static String decode(String s) {
    // Applies the same position-mod-5 XOR scheme with this class's own keys; output length equals
    // input length.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 85;
          break;
        case 1:
          key = 40;
          break;
        case 2:
          key = 26;
          break;
        case 3:
          key = 45;
          break;
        default:
          key = 82;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
