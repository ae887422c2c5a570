package calypso.Network.SoftwareUpgrades;

import calypso.CheckException;
import calypso.DatabaseConnection;
import calypso.Network.Dialogs.Messages;
import calypso.Network.NetworkContext;
import calypso.Network.NetworkException;
import calypso.Network.NetworkTask;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.AckPacket;
import calypso.Network.Protocol.FileRequest2;
import calypso.Network.Protocol.IdListPacket;
import calypso.Network.Protocol.RecordListMessage;
import calypso.Network.Protocol.PacketView;
import calypso.Network.Protocol.SimplePacket;
import calypso.Network.Sockets.TcpExchange;
import calypso.Utilities.UtilityHelper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

/**
 * Implements logic for downloading segments of an upgrade package.
 *
 */
public class UpgradeTask3
    extends NetworkTask
    implements Runnable
{
  /**
   * To help us display messages in the language of the current locale.
   */
  static ResourceBundle messages =
      ResourceBundle.getBundle(decodeString(""));
  /** For debugging. */
  private Logger logger = Logger.getLogger(this.getClass().getName());
  /** The name or IP address of the computer to download from. */
  private String host = "";
  /** The upgrade identification number. */
  private long upgradeId;
  /**
   * If set to <b>true </b> then the other computer is asked to download all of
   * the patches; otherwise the patches are installed one by one.
   */
  private boolean cached = false;
  /**
   * The listener to send status messages to.
   */
  private UpgradeDownloader3 listener = null;
  /**
   * Whether to automatically apply this upgrade.
   */
  private boolean autoApply = true;
  /** The patch identifiers to download and apply to apply this upgrade. */
  private Vector ids = new Vector(0);
  /** The amount of progress one patch represents. */
  private int stepWeight = 100;
  /** The total weight of this patch, compared to all possible patches. */
  private int totalWeight = 100;
  /** Keep track of progress to see if we should send a message. */
  private float progress = 0.0F;
  /**
   * Indicates whether the download succeeded.
   */
  private boolean succeeded = false;
  /** Patch store entries, with descriptions and progress, keyed by identifier. */
  private Hashtable entryMap = new Hashtable();
  /**
   * The numeric identifier of the patch being applied. It is meant to keep
   * track of which patch is being processed.
   */
  private int currentId = 0;
  /** Our connection to the patch store. */
  private DatabaseConnection patchStore;
  /** Our network connection to another computer. */
  private Socket socket = null;

  /**
   * Creates an <code>UpgradeTask3 </code> for downloading patch files from
   * another computer.
   *
   * @param context
   *          the network context
   * @param listener
   *          who to send messages to
   * @param id
   *          the upgrade identifier
   * @param host
   *          the host we downloaded from
   * @param parameters
   *          the destination <code>File </code>, the patch identifiers and
   *          whether to apply the upgrade automatically
   */
  public UpgradeTask3(NetworkContext context, UpgradeDownloader3 listener, long id,
                      String host, Vector parameters)
  {
    super(context, null, (File)parameters.get(0), 0);
    FileHandler fh = UtilityHelper. createLogFileHandler();
    logger.addHandler(fh);
    logger.setLevel(fh.getLevel());
    this.upgradeId = id;
    this.host = host;
    logEntry(decodeString(""));
    this.listener = listener;
    this.autoApply = ((Boolean)parameters.get(2)).booleanValue();
    this.destination = (File)parameters.get(0);
    this.ids = ((Vector)parameters.get(1));
    this.cached = UtilityHelper. isRecordValid(upgradeId);
    loadPatchIndex();
    logExit(decodeString(""));
  } // UpgradeTask3()

  /**
   * Download the upgrade, then close the network connection and the patch
   * store.
   */
  public void run()
  {
    logEntry(decodeString(""));
    try {
      execute();
    } finally {
      try {
        if (socket != null) {
          socket.shutdownOutput();
          socket.shutdownInput();
          socket.close();
          long now = System.currentTimeMillis();
          long end = now;
          // Wait half a second after closing the socket.
          while (end < now + 500L) {
            end = System.currentTimeMillis();
          }
        }
        if (patchStore != null) {
          patchStore.stop();
        }
      } catch(IOException ioe) {
        logInfo(decodeString("") + host + decodeString(""));
      } catch (CheckException me) {
        logInfo(decodeString("") + host + decodeString("") +
                me.getMessage());
      }
    }
    logExit(decodeString(""));
  } // run()

  /**
   * Download the upgrade package and its patches, and report the outcome.
   */
  public void execute() {
    logEntry(decodeString(""));
    logInfo(decodeString("") + taskName);
    if (showDialogListener.isEnabled()) {
      prepareDestination(destination);
    }
    messageLog.add(Messages.getText(98) +
                              UtilityHelper. toHexUpper(upgradeId + "") +
                              " " + host);
    showDialogListener.show(messageLog);
    String message = messages.getString(decodeString(""));
    reportStatus(message, 5);
    succeeded = downloadPackage(upgradeId, host, destination);
    if (succeeded) {
      message = Messages.getLabel(104) +
                                UtilityHelper. toHexUpper(upgradeId + "");
      reportStatus(message, 3);
      if (cached) {
        succeeded = downloadAll();
      } else {
        succeeded = installPatches();
      }
    }
    // Indicate whether it succeeded or not.
    if (showDialogListener.isEnabled()) {
      message = Messages.getLabel(40);
      reportStatus(message, 1);
    } else if (!succeeded) {
      message = Messages.getLabel(105);
      reportStatus(message, 2);
    } else {
      message = Messages.getLabel(120);
      reportStatus(message, 0);
    }
    logExitWithValue(decodeString(""), new Boolean(succeeded));
  } // execute()

  /**
   * Have the other computer download all of the patches needed, and poll it
   * for the progress.
   *
   * @return true if the task completed successfully, otherwise false
   */
  private boolean downloadAll() {
    logEntry(decodeString(""));
    boolean succeeded = true;
    boolean applyConfirmed = false;
    Object reply = null;
    // Ask to download the patches.
    byte[] bytes =
        sendRequest(
        AckPacket.LENGTH,
        new IdListPacket(upgradeId, ids, (autoApply ? 0 : 1)).toBytes(),
        (2 * 60 * 1000));
    if (bytes != null) {
      SimplePacket packet = new SimplePacket(upgradeId);
      while (true) {
        try {
          Thread.sleep(1 * 1000L);
        } catch (Exception e) {
          // do nothing
        }
        if (autoApply &&
            !applyConfirmed &&
            showDialogListener.isEnabled()) {
          byte[] confirm =
              sendRequest(
              AckPacket.LENGTH,
              new AckPacket(upgradeId).toBytes(),
              (30 * 1000));
          // Unable to receive a reply?
          if (confirm == null) {
            reportStatus(Messages.getText(87), -1);
            logInfo(decodeString(""));
            logExitWithValue(decodeString(""), Boolean.FALSE);
            return false;
          } else { // Got a reply
            AckPacket ack = new AckPacket(confirm);
            // If it wasn't an error, and we got a confirmation then success.
            if (!ack.isError() &&
                ack.isAcknowledged()) {
              applyConfirmed = true;
            } // Didn't get confirmation.
            else {
              reportStatus(Messages.getText(87), -1);
              if (ack.isError()) {
                logInfo(decodeString(""));
                logExitWithValue(decodeString(""), Boolean.FALSE);
                return false;
              }
              logInfo(decodeString("") +
                      ack.isAcknowledged());
              logExitWithValue(decodeString(""), Boolean.FALSE);
              return false;
            }
          }
        } // if need confirmation
        bytes =
            sendRequest(SimplePacket.LENGTH,
                        packet.toBytes(),
                        (60 * 1000));
        // Okay to ask for status
        if (bytes != null) {
          SimplePacket reportedStatus = new SimplePacket(bytes);
          // On an error status keep asking.
          if (reportedStatus.isError()) {
            continue;
          }
          if (autoApply) {
            if ( (reportedStatus.getFirstArg() == 0) &&
                (reportedStatus.getSecondArg() == 100)) {
              Vector problems = fetchPatchList();
              commitPatches(problems);
              break; // out of "while" loop
            }
          } // autoApply was NOT set
          else {
            // Stop checking once it reaches 100%
            if (reportedStatus.getSecondArg() == 100) {
              Vector problems = fetchPatchList();
              commitPatches(problems);
              break; // out of "while" loop
            }
          }
          updateProgress(reportedStatus.getSecondArg(),
                         reportedStatus.getFirstArg());
          continue;
        } else {
          reportStatus(Messages.getText(87), -1);
          logInfo(decodeString(""));
          logExitWithValue(decodeString(""), Boolean.FALSE);
          return false;
        }
      }
    } else {
      succeeded = false;
    }
    logExitWithValue(decodeString(""), new Boolean(succeeded));
    return succeeded;
  } // downloadAll()

  /**
   * Install the patches. This is a package that is already complete.
   *
   * @return true for success or false if not
   */
  private boolean installPatches() {
    logEntry(decodeString(""));
    boolean succeeded = true;
    boolean failed = false;
    try {
      Vector downloaded = new Vector(0);
      for (int i = 0; i < ids.size(); i++) {
        long checksum = Long.parseLong( (String) ids.get(i));

        if (showDialogListener.isEnabled()) {
          logInfo(decodeString("") +
                  (ids.size() - i) + decodeString("") + ids.size());
          downloaded.add(checksum + "");
        }
        currentId = lookupId(checksum);
        updateProgress(10, currentId);
        succeeded =
            downloadPatch(checksum, host,
                                    upgradeId, false);
        updateProgress(90, currentId);
        // Keep track if we fail
        if (!succeeded) {
          downloaded.add(checksum + "");
          failed = true;
        }
      } // for
      succeeded = !failed;
      commitPatches(downloaded);
      logInfo(decodeString(""));
    } catch (Exception e) {
      succeeded = false;
      logInfo(decodeString("") +
              e.getMessage());
    }
    logExitWithValue(decodeString(""), new Boolean(succeeded));
    return succeeded;
  } // installPatches()

  /**
   * Update the display progress.
   *
   * @param progress
   *          the percentage completed of the current task
   * @param patchId
   *          the identifier of the patch in the patch store
   */
  private void updateProgress(int progress, int patchId) {
    float percent = (new Integer(progress)).floatValue();
    String message;

    // Update the percentages for the upgrade as a whole.
    if (autoApply) {
      Vector item = (Vector) entryMap.get(patchId + "");
      String description = "";
      if (item != null) {
        description = item.get(0).toString();
        float diff = Math.abs(percent -
                              Float.parseFloat(item.get(2).toString()));
        item.setElementAt(new Float(percent), 2);
        this.progress += (diff / 100F * stepWeight);
      }
      message = this.progress / 100F * totalWeight + "";
      message += "" + description + "" + percent;
      reportStatus(message, 4);
      return;
    }
    // Keep track of the highest percentage for display of progress.
    if (this.progress < percent) {
      this.progress = percent;
      message = ((this.progress / 100F) * totalWeight) + "";
      reportStatus(message, 4);
    }
  } // updateProgress()

  /**
   * Report the status.
   *
   * @param message
   *          the status of the task
   * @param code
   *          the status code passed to the listener
   */
  private void reportStatus(String message, int code) {
    // Send the message to the listener.
    if (listener != null) {
      listener.handleEvent(upgradeId, code, message);
      return;
    }
    // Without a listener, log it instead.
    logInfo(decodeString("") + message);
  } // reportStatus()

  /**
   * Compute some weight numbers so that old download path percentage is
   * displayed in the correct place.
   */
  private void computeWeights() {
    if (autoApply) {
      if (ids.size() > 0) {
        stepWeight = 100 / ids.size();

      }
    }
    if (entryMap.size() > 0 && listener != null) {
      float small = Float.parseFloat(entryMap.size() + "");
      float large = Float.parseFloat(listener.getDownloadCount() + "");
      totalWeight = (int) ((new Float(small / large)).doubleValue() * 100.0);
    }
  } // computeWeights()

  /**
   * Load the patch store entry of each patch and compute the weights.
   */
  private void loadPatchIndex() {
    logEntry(decodeString(""));
    try {
      patchStore = new DatabaseConnection();
      String query = decodeString("");
      Vector params = new Vector(2);
      params.add(decodeString(""));
      params.add(decodeString(""));
      // Create a hash table entry for each download.
      for (int i = 0; i < ids.size(); i++) {
        Vector data = patchStore.queryRows(query + ids.get(i), params);
        if (data.size() == 1) {
          Vector elements = (Vector) data.get(0);
          // Going to store percentages for this item in the entries.
          elements.add(new Float(0F));
          elements.add(new Float(0F));
          entryMap.put(elements.get(1), elements);
        }
      } // for
    } catch (CheckException me) {
      logInfo(decodeString("") +
              me.getMessage());
      logExit(decodeString(""));
      return;
    }
    computeWeights();
    logExit(decodeString(""));
  } // loadPatchIndex()

  /**
   * Lookup a file using the checksum.
   *
   * @param checksum
   *          the checksum to look for
   * @return 0 if not found or on error, otherwise its identifying number in
   *         the patch store
   */
  private int lookupId(long checksum) {
    logEntryWithValue(decodeString(""),
                               UtilityHelper. toHexUpper(checksum + ""));
    int id = 0;
    String select = decodeString("") + checksum;
    Vector params = new Vector(2);
    params.add(decodeString(""));
    try {
      Vector candidates = patchStore.queryRows(select, params);
      if (candidates.size() == 1) {
        id = Integer.parseInt( ( (Vector) candidates.get(0)).get(0).toString());
      }
    } catch (CheckException me) {
      logInfo(decodeString("") +
              UtilityHelper. toHexUpper(checksum + "") +
              decodeString("") +
              me.getMessage());
    }
    logExitWithValues(decodeString(""),
               new Object[]{});
    return id;
  } // lookupId()

  /**
   * Commit downloaded patch files to our database.
   *
   * @param problems
   *          patches having problems
   */
  private void commitPatches(Vector problems) {
    logEntryWithValue(decodeString(""), problems);
    Vector rows = null;
    StringBuffer row = null;
    rows = new Vector(ids.size());
    // Read the data, then save it to the data store.
    for (int i = 0; i < ids.size(); i++) {
      long checksum = Long.parseLong( (String) ids.get(i));
      FileRequest2 request = new FileRequest2(checksum);
      byte[] bytes = null;
      bytes = sendRequest(0,
                                           request.toBytes(), 60000);
      PacketView record = null;
      // Save this as a string of bytes.
      if (bytes != null) {
        record = new PacketView(bytes);
        // Assemble the row.
        row = new StringBuffer(decodeString(""));

        row.append(decodeString("") + record.getHost() +
                   decodeString(""));
        // Check the entries.
        Vector v = record.getEntries();
        for (int j = 0; j < v.size(); j++) {
          if (j == 0) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
          if (j == 1) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
        } // for entries
        // Check the rows.
        v = record.getRows();
        for (int j = 0; j < v.size(); j++) {
          if (j == 0) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
          if (j == 1) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
        } // for rows
        // Check the values from the record being reported.
        v = record.getValues();
        for (int j = 0; j < v.size(); j++) {
          if (j == 0) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
          if (j == 1) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
        } // for values
        // Now to the elements of the record.
        v = record.getList();
        for (int j = 0; j < v.size(); j++) {
          if (j == 0) {
            row.append(decodeString("") + v.get(j) + decodeString(""));
          }
          if (j == 1) {
            row.append(decodeString("") + v.get(j) +
                       decodeString(""));
          }
        } // for elements
        row.append(decodeString("") + record.getPort());
        row.append(decodeString("") + ids.get(i));
        rows.add(row.toString());
      } // have results
      else {
        logInfo(decodeString("") +
                UtilityHelper. toHexUpper( (String) ids.get(i)));
      }
    } // for column
    // Store the information in the database.
    try {
      // Add this only if there are rows to add.
      if (rows.size() == 0) {
        logInfo(decodeString(""));
        logExitWithValue(decodeString(""), problems);
        return;
      }
      patchStore.insertRow(rows);
      // Leave it in a state where it can be committed.
      patchStore.commit();
      patchStore.setAutoCommit(true);
    } catch (CheckException me) {
      logInfo(decodeString("") +
              me.getMessage());
    }
    logExitWithValue(decodeString(""), problems);
  } // commitPatches()

  /**
   * Send a message to the host specified and return the response. This method
   * also logs network errors.
   *
   * @param length
   *          the content length of the expected reply, 0 when it carries its own
   * @param request
   *          the request to send
   * @param timeout
   *          the number of milliseconds to wait before timing out
   * @return the bytes that came back
   */
  private byte[] sendRequest(int length, byte[] request, int timeout) {
    byte[] reply = null;
    try {
      TcpExchange exchange = new TcpExchange();
      exchange.setSocket(socket);
      exchange.disableLinger();
      exchange.keepOpen();
      reply = exchange.exchange(length, request, timeout, host, NetworkWorker.PORT);
      socket = exchange.getSocket();
    } catch (NetworkException ne) {
      // wasn't handled well.
      logInfo(decodeString("") + ne.getMessage() +
              decodeString("") +
              decodeString("") + request[2] +
              decodeString("") +
              Integer.toHexString( (request[3] & 0xFF)));
    }
    // Catch other problems.
    if (reply == null) {
      logInfo(decodeString("") +
              request[2] +
              decodeString("") +
              Integer.toHexString( (request[3] & 0xFF)));
    }
    return reply;
  } // sendRequest()

  /**
   * Fetch the list of patches used by the upgrade package so that we can check
   * the errors.
   *
   * @return a vector with the identifiers and error symbols
   */
  private Vector fetchPatchList() {
    logEntry(decodeString(""));
    byte[] contents = null;
    IdListPacket request = new IdListPacket(this.upgradeId);
    Vector errors = new Vector(0);
    // Read the data.
    contents = sendRequest(0,
                           request.toBytes(), (2 * 60 * 1000));
    if (contents != null) {
      RecordListMessage reply = new RecordListMessage(contents);
      if (!reply.isError()) {
        if (!reply.isClean()) {
          errors = reply.getRecords();
        }
      } else {
        logInfo(decodeString(""));
      }
    } else {
      logInfo(decodeString(""));
    }
    // Report each patch that had a problem.
    if (errors.size() > 0) {
      String error = decodeString("");
      try {
        error = messages.getString(decodeString(""));
      } catch (MissingResourceException me) {
        logInfo(decodeString("") +
                me.getMessage());
      }
      reportStatus("`" + error, -1);
      for (int i = 0; i < errors.size(); i++) {
        Vector elements = (Vector) errors.get(i);
        if (elements != null && elements.size() == 2) {
          reportStatus(describeId(elements.get(0).toString()) +
                                   decodeString("") +
                                   RecordListMessage.describeCode( (byte)
              Integer.parseInt(elements.get(1).toString())), -1);
        }
      } // for descriptions
    } // are errors
    logExitWithValue(decodeString(""), errors);
    return errors;
  } // fetchPatchList()

  /**
   * Given an identifier, return the text that describes that identifier.
   *
   * @param id
   *          the patch checksum
   * @return the description for the patch, or original value if not found
   */
  private String describeId(String id) {
    String description = null;
    int patchId = lookupId(Long.parseLong(id));
    if (patchId != 0) {
      Vector item = (Vector) entryMap.get(patchId + "");
      description = null;
      if (item != null) {
        description = item.get(0).toString();
        return description;
      }
    }
    return UtilityHelper. toHexUpper(id);
  } // describeId()

  /**
   * Write a <code>String </code> message to the logger at the start of a
   * method.
   *
   * @param method
   *          the method name
   */
  private void logEntry(String method) {
    logger.entering(this.getClass().getName(),
                    UtilityHelper. toHexUpper(upgradeId + "") +
                    host + decodeString("") + method);
  } // logEntry()

  /**
   * Write a <code>String </code> message to the logger at the start of a
   * method.
   *
   * @param method
   *          the method name
   * @param parameter
   *          some parameter to write
   */
  private void logEntryWithValue(String method, Object parameter) {
    logger.entering(this.getClass().getName(),
                    UtilityHelper. toHexUpper(upgradeId + "") +
                    host + decodeString("") + method,
                    parameter);
  } // logEntryWithValue()

  /**
   * Write a <code>String </code> message to the logger at the start of a
   * method.
   *
   * @param method
   *          the method name
   * @param parameters
   *          some parameters to write
   */
  private void logEntryWithValues(String method, Object[] parameters) {
    logger.entering(this.getClass().getName(),
                    UtilityHelper. toHexUpper(upgradeId + "") +
                    host + decodeString("") + method,
                    parameters);
  } // logEntryWithValues()

  /**
   * Write a <code>String </code> message to the logger at the end of a method.
   *
   * @param method
   *          the method name
   */
  private void logExit(String method) {
    logger.exiting(this.getClass().getName(),
                   UtilityHelper. toHexUpper(upgradeId + "") +
                   host + decodeString("") + method);
  } // logExit()

  /**
   * Write a <code>String </code> message to the logger at the end of a method.
   *
   * @param method
   *          the method name
   * @param parameter
   *          some object parameter to write
   */
  private void logExitWithValue(String method, Object parameter) {
    logger.exiting(this.getClass().getName(),
                   UtilityHelper. toHexUpper(upgradeId + "") +
                   host + decodeString("") + method,
                   parameter);
  } // logExitWithValue()

  /**
   * Write a <code>String </code> message to the logger at the end of a method.
   *
   * @param method
   *          the method name
   * @param parameters
   *          some object parameters to write
   */
  private void logExitWithValues(String method, Object[] parameters) {
    logger.exiting(this.getClass().getName(),
                   UtilityHelper. toHexUpper(upgradeId + "") +
                   host + decodeString("") + method,
                   parameters);
  } // logExitWithValues()

  /**
   * Write a message to the logger.
   *
   * @param message
   *          some message to write
   */
  private void logInfo(String message) {
    logger.info(UtilityHelper. toHexUpper(upgradeId + "") +
                host + decodeString("") + message);
  } // logInfo()

  /**
   * XOR-decodes a string with a repeating five-value key.
   */
  private static String decodeString(String input) {
    char[] c = input.toCharArray();
    int i = 0;
    while (i < c.length) {
      int mask = 0x00;
      switch (i % 5) {
        case 0:
          mask = 0x0B;
          break;

        case 1:
          mask = 0x1D;
          break;

        case 2:
          mask = 0x67;
          break;

        case 3:
          mask = 0x76;
          break;

        default:
          mask = 0x25;
          break;
      }
      c[i] = (char) (c[i] ^ mask);
      i++;
    }
    return new String(c);
  } // decodeString()

} // UpgradeTask3
