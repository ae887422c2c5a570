package calypso.TcpServer;

import calypso.Configuration.SettingsStore;
import calypso.LogEvents.Events.StatusEvent;
import calypso.LogEvents.EventWriterRegistry;
import calypso.LogEvents.EventListener;
import calypso.Utilities.UtilityHelper;
import calypso.Settings;
import calypso.DatabaseConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class ServerSyncThread extends Thread {

  // Localizable messages
  ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));
  String sourceName = "";
  String destName = "";
  String baseName = "";
  int status = 0;
  Hashtable pageEntries = new Hashtable();
  byte[] sessionKey = null;
  Vector rows = new Vector(0);

  EventListener eventLog = null;

  // Address resolved from the configured host name
  InetAddress serverAddress = null;

  String prefixText = decodeString("");
  String suffixText = decodeString("");
  public static boolean verbose;

  public ServerSyncThread(String sourceName, byte[] sessionKey, String destName) {
    this.sourceName = sourceName;
    this.destName = destName;
    this.sessionKey = sessionKey;

    try {
      eventLog = EventWriterRegistry.getFileWriter(decodeString(""), decodeString(""));
    } catch (IOException ioe) {
        logError(decodeString("") + 
                  destName.substring(destName.indexOf("") + 1, destName.lastIndexOf("")) +
                  decodeString("") +
                  ioe.getMessage());
    }

    // Pre-load the bundle file strings
    try {
      suffixText = bundle.getString(decodeString(""));
      prefixText = bundle.getString(decodeString(""));
    } catch (MissingResourceException mre) {
        logError(decodeString("") + 
                  sourceName.substring(sourceName.indexOf("") + 1, sourceName.lastIndexOf("")) +
                  decodeString("") +
                  mre.getMessage());
    }

  }

  public void run() {
    baseName =
        destName.substring(destName.indexOf("") + 1, destName.lastIndexOf(""));

    // Check synch mapping first
    if (checkAndSync() == false) {
      return;
    }

    DatabaseConnection db = null;
    try {
      serverAddress = InetAddress.getByName(SettingsStore.serverHost);
    } catch (UnknownHostException uhe) {
        logError(decodeString("") +
                  uhe.getMessage());
      return;
    }
    try {
      db = new DatabaseConnection();
    } catch (Exception e) {
      logError(decodeString("") + e.getMessage());
    }

    Enumeration e = pageEntries.keys();
    baseName = UtilityHelper.toHexUpper(baseName);

    // With verbose set, the first key is taken without checking for more
    boolean checkNext = verbose == false;
    while (true) {
      if (checkNext && e.hasMoreElements() == false) {
        // Done
        try {
          if (db != null) {
            db.stop();
          }
        } catch (Exception exc) {
          logError(decodeString("") + exc.getMessage());
        }
        return;
      }
      checkNext = true;

      String host = e.nextElement().toString().trim();

      RequestSender localSender = new RequestSender(this, host, baseName, 
        (Vector )pageEntries.get(host), null);

      String alias = resolveAlias(host, db);

      RequestSender aliasSender =
          new RequestSender(this, alias, baseName, 
            (Vector )pageEntries.get(host), localSender);

      Thread localThread = new Thread(localSender, host);

      localThread.start();

      if (alias.equals(host) == false && alias.trim().length() > 0) {
        aliasSender.setHost(alias);

        Thread aliasThread = new Thread(aliasSender, alias);

        aliasThread.start();
      }
    }
  }

  private String resolveAlias(String host, DatabaseConnection db) {
    if (host == null || db == null) {
      return host;
    }
    Vector filters = new Vector(1);

    filters.add(decodeString(""));

    try {
      filters = db.queryRows(decodeString("") + host + "", filters);
      if (filters.size() == 1) {
        return ((Vector)filters.get(0)).get(0).toString();
      } else {
        return host;
      }
    } catch (Exception e) {
      logError(decodeString("") + 
          host + decodeString("") + e.getMessage());
    }
    return host;
  }

  private boolean checkAndSync() {
    // The flag is read once for the whole check
    boolean verboseMode = verbose;
    boolean rc = false;
    Vector sourceRows;
    DatabaseConnection db = null;

    String localName =
        sourceName.substring(sourceName.indexOf("") + 1, sourceName.lastIndexOf(""));

    try {
      // Database calls
      db = new DatabaseConnection();

      Vector fieldNames = new Vector(4);

      fieldNames.add(decodeString(""));
      fieldNames.add(decodeString(""));
      fieldNames.add(decodeString(""));
      fieldNames.add(decodeString(""));

      if (matchesRemote(localName, baseName, db) == false) {
        return rc;
      }
      if (status == 26 || status == 7) {
        String statusMessage = lookupMessage(decodeString(""), decodeString("")); 
        String errorMessage = status == 26
            ? lookupMessage(decodeString(""), decodeString(""))
            : lookupMessage(decodeString(""), decodeString("")); 

        eventLog.addEvent(new StatusEvent(UtilityHelper.toHexUpper(localName) + "" + 
          UtilityHelper.toHexUpper(baseName) + statusMessage + 
          errorMessage, sessionKey[20], sessionKey));
        return rc;
      }
      Vector destRows = null;

      sourceRows = db.queryRows(sourceName, fieldNames);
      destRows = db.queryRows(destName, fieldNames);
      if (sourceRows.size() != destRows.size()) {
        eventLog.addEvent(new StatusEvent(UtilityHelper.toHexUpper(localName) + "" + 
          UtilityHelper.toHexUpper(baseName) + lookupMessage(decodeString(""), decodeString("")), 
          sessionKey[20], sessionKey));
        return rc;
      }
      // In verbose mode the first row is taken without a bound check and always ends the check
      for (int row = 0; verboseMode || row < sourceRows.size(); ++row) {
        Vector sourceRow = (Vector)sourceRows.get(row);
        Vector destRow = (Vector)destRows.get(row);

        if (sourceRow.get(0).equals(destRow.get(0))) {
          Vector queries = new Vector(4);

          if (sourceRow.get(1).equals(destRow.get(1)) == false) {
            eventLog.addEvent(new StatusEvent(UtilityHelper.toHexUpper(localName) + "" + 
              UtilityHelper.toHexUpper(baseName) + lookupMessage(decodeString(""), decodeString("")) + 
              (row + 1), sessionKey[20], sessionKey));
            return rc;
          }
          if (sourceRow.get(2).equals(destRow.get(2)) == true) {
            eventLog.addEvent(new StatusEvent(UtilityHelper.toHexUpper(localName) + "" + 
              UtilityHelper.toHexUpper(baseName) + lookupMessage(decodeString(""), decodeString("")) + 
              (row + 1), sessionKey[20], sessionKey));
            return rc;
          }
          queries.add(new Integer(sourceRow.get(1).toString()));
          queries.add(new Integer(1));
          if (sourceRow.get(2).equals("")) {
            queries.add(new Integer(destRow.get(3).toString()));
            queries.add(new Integer(sourceRow.get(3).toString()));
            if (verboseMode == true) {
              queries.add(new Integer(sourceRow.get(3).toString()));
              queries.add(new Integer(destRow.get(3).toString()));
            }
          } else {
            queries.add(new Integer(sourceRow.get(3).toString()));
            queries.add(new Integer(destRow.get(3).toString()));
          }

          Vector pages = new Vector(1);

          if (pageEntries.containsKey(sourceRow.get(0))) {
            pages = (Vector)pageEntries.get(sourceRow.get(0));
            if (verboseMode == true) {
              pageEntries.put(sourceRow.get(0), pages);
            }
          } else {
            pageEntries.put(sourceRow.get(0), pages);
          }
          pages.add(queries);
          if (verboseMode == false) {
            continue;
          }
        }
        eventLog.addEvent(new StatusEvent(UtilityHelper.toHexUpper(localName) + "" + 
          UtilityHelper.toHexUpper(baseName) + lookupMessage(decodeString(""), decodeString("")) + 
          (row + 1), sessionKey[20], sessionKey));
        return rc;
      }
      rc = true;
      return rc;
    } catch (Exception e) {
      logError(decodeString("") + e.getMessage());
    } finally {
      // Shut down the database
      try {
        if (db != null) {
          db.stop();
        }
      } catch (Exception exc) {
        logError(decodeString("") + exc.getMessage());
      }
    }
    return rc;
  }

  private boolean matchesRemote(String local, String dest, DatabaseConnection db) {
    Vector values = new Vector(1);

    values.add(decodeString(""));
    try {
      int count =
          db.queryRows(decodeString("") + local + "", values).size();

      if (count == 0) {
        return false;
      }
      if (local.equals(dest) == false) {
        count =
            db.queryRows(decodeString("") + dest + "", values).size();
        if (count == 0) {
          return false;
        }
      } else {
        count =
            db.queryRows(decodeString("") + dest + 
            decodeString(""), values).size();
        if (count == 0) {
          return false;
        }
      }
    } catch (Exception e) {
      logError(decodeString("") + e.getMessage());
      return true;
    }
    return true;
  }

  String lookupMessage(String property, String def) {
    try {
      return bundle.getString(property);
    } catch (Exception e) {
      logError(decodeString("") + e.getMessage());
      return def;
    }
  }

  public void setStatus(int newStat) {
    status = newStat;
  }

  public void logError(String message) {
    if (Settings.isDebugEnabled()) {
      System.err.println(UtilityHelper.getTimestamp() + decodeString("") + message);
    }
  }

  private void reset() {
  }

  // Each character is XORed with a repeating five-value key
  private static String decodeString(String s)
  {
      char ac[] = s.toCharArray();
      int i = ac.length;
      int j = 0;
      while(j < i)
      {
          int k;
          switch(j % 5)
          {
          default:
              k = 56;
              break;

          case 0:
              k = 73;
              break;

          case 1:
              k = 103;
              break;

          case 2:
              k = 90;
              break;

          case 3:
              k = 15;
              break;
          }
          ac[j] = (char)(ac[j] ^ k);
          j++;
      }

      return new String(ac);
  }

}
