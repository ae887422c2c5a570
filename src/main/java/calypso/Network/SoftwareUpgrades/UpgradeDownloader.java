/*
 * Runs a software upgrade across several target nodes, one UpgradeTask thread per node, and
 * combines their progress into one message log and one overall percentage. runUpgrade checks the
 * package and product, builds a tracking record per node, starts the threads, then polls once a
 * second until every record has been removed. The tasks report back through the synchronized
 * updateStatus, which logs messages, removes finished records, records failures and recomputes
 * progress. In sequential mode removing a record starts the next node's thread, so nodes run one
 * at a time in key order. The tasks, keys, progressMap, failed, success and progress fields are
 * shared between the polling loop and those callbacks.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Network.Dialogs.SoftwareUpgradeDialog;
import calypso.Network.NetworkContext;
import calypso.Network.NetworkException;
import calypso.Network.NetworkTask;
import calypso.Network.NetworkWorker;
import calypso.Network.ProgressListener;
import calypso.Network.Protocol.Packet;
import calypso.Network.Sockets.TcpExchange;
import calypso.Settings;
import calypso.Utilities.NodeFormatter;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

public class UpgradeDownloader extends NetworkTask
{

  /**
   * The bundle name comes from decode, so the same XOR routine also recovers every resource key
   * used below.
   */
  static ResourceBundle resources = ResourceBundle.getBundle(decode(""));

  Timer progressTimer = null;
  Timer retryTimer = null;
  boolean active = true;
  boolean enabled = true;

  public static final int STATE_START = 0;
  public static final int STATE_PROGRESS = 1;
  public static final int STATE_FAILED = 2;
  public static final int STATE_SKIPPED = 3;
  public static final int STATE_DONE = 4;
  public static final int STATE_ERROR = 5;
  public static final int STATE_CANCEL = 6;
  public static final int STATE_RETRY = 7;

  MessageFormat messageFormat = new MessageFormat("");

  /**
   * Cleared by any STATE_FAILED report and read by the polling loop to pick the finish code, so
   * one failed node marks the whole run as failed.
   */
  private boolean success = true;
  private boolean sequential = true;
  private int headerCount = 0;
  /**
   * Index into keys of the last thread started; -1 means none, which is what lets startThreads
   * launch the first sequential task.
   */
  private int runningIndex = -1;
  /**
   * Node numbers as decimal strings in start order; sequential mode walks this list to choose the
   * next task.
   */
  private Vector keys = new Vector(0);
  /**
   * Overall percentage in the range 0 to 100: sequential mode adds deltas to it, parallel mode
   * replaces it with sumProgress.
   */
  private float progress = 0;  
  /**
   * Share of the overall 100 percent owned by each node; updateWeights sets it from the task
   * count.
   */
  private int weight = 100;
  private SoftwareUpgradeDialog dialog = null;

  /**
   * Node numbers that reported STATE_FAILED, each held once.
   */
  private Vector failed = new Vector(0);

  /**
   * Parallel mode only: node number to that node's weighted contribution, as a string.
   */
  private Hashtable progressMap = new Hashtable();
  /**
   * Node number to a three-element Vector of the UpgradeTask, its last percent as a Float, and the
   * node's status label.
   */
  private Hashtable tasks = new Hashtable();

  public UpgradeDownloader(NetworkContext context, Vector targets, File file, int mode, boolean sequential, ProgressListener listener)
  {
    super(context, targets, file, mode);
    this.sequential = sequential;
    // The listener has to be a SoftwareUpgradeDialog, or this cast throws ClassCastException.
    dialog = (SoftwareUpgradeDialog)listener;
  }

  public void runUpgrade()
  {
    // Clears failures so that a second run does not list nodes from the first.
    failed.removeAllElements();
    dialog.setUpdateListener(this);
    try
    {
      // If checkPackage or checkProduct fails, no tasks are added, so the loop below finishes at
      // once with code 2 unless a cancel was requested.
      success = true;

      // LOG THE PRODUCT
      File logDir = new File(decode(""));

      logMessage("", "#" + resources.getString(decode("")));
      Object arguments[] = {product};
      messageFormat.applyPattern(resources.getString(decode("")));
      logMessage("", messageFormat.format(arguments));

      success = checkPackage();
      if (success)
      {
        success = checkProduct(product);
        if (success)
        {
          prepare(logDir);
          int productCount = process(manifest);
          if (Settings.isDebug()) System.out.println(decode("") + productCount);

          // Each resolved item holds, at item[0][0], a Vector of node number string, host, and
          // status label, read below in that order.
          Vector items = controller.resolveTargets(targets);
          Vector productData = new Vector(2);

          productData.add(product);
          productData.add(new Integer(productCount));
          productData.add(version);
          productData.add(source);

          logMessage("", "@" + resources.getString(decode("")));
          logMessage("", "#" + resources.getString(decode("")));

          // START THE DOWNLOAD MANAGER THREADS
          for (int y = 0; y < items.size(); y++)
          {
            // Reset for each node, so a failure reported by an earlier thread can be overwritten
            // before the loop ends.
            success = true;
            Vector item = (Vector)items.get(y);
            Vector names = (Vector)((Vector)item.get(0)).get(0);
            String host = (String)names.get(1);
            // A non-numeric node number throws NumberFormatException, which the outer catch turns
            // into reportError.
            Long nodeNumber = new Long((String)names.get(0));

            // STOP ADDING TASKS ON A CANCELLATION
            if (controller.isCancelled()) break;

            UpgradeTask upgrader = new UpgradeTask(controller, this, nodeNumber.longValue(),
              productData, host, sequential);

            // Every per-node key is built as "" + long, which matches what updateStatus builds, so
            // lookups agree.
            Vector taskWeight = new Vector(2);                                                            // taskWeight
            taskWeight.add(upgrader);                                                                     // taskWeight.add(upgrader)
            taskWeight.add(new Float(0));                                                                 // taskWeight.add(progress)
            taskWeight.add(names.get(2));                                                                 // taskWeight.add(nodeStatus)
            tasks.put("" + nodeNumber.longValue(), taskWeight);                                      		// tasks.put(nodeNumber, taskWeight)
            keys.add("" + nodeNumber.longValue());                                                        // keys.add(nodeNumber)
            progressMap.put("" + nodeNumber.longValue(), "0");                                            // progress.put(nodeNumber, progressNumber)
          }

          // Weights must be set before any thread can report progress; with 3 nodes weight is
          // 100/3 = 33.
          updateWeights();
          startThreads();
        }
      }

      // Polls tasks.size() every second; the records are removed only by the task callbacks or by
      // a cancel, so this loop ends only when they reach zero.
      while (true)
      {
        // IF THERE ARE NO MORE TASKS, THEN END THE TASK
        if (tasks.size() > 0) {}
        else
        {
          // LIST THE FAILED CONNECTIONS
          if (success) {}
          else if (failed.size() <= 0) {}
          else if (failed.size() >= keys.size()) {}
          else
          {
            // Failed nodes are listed only when the run failed and some nodes, though not all,
            // failed; with 2 failures out of 5 keys both are listed, with 5 out of 5 none are.
            logMessage("", "`" + resources.getString(decode("")));
            for (int y = 0; y < failed.size(); y++)
            {
              logMessage("", NodeFormatter.format(failed.get(y).toString()));
            }
          }

          // REPORT A CANCELLATION
          if (controller.isCancelled())
          {
            // Finish codes: 1 for cancel, which wins over failure, 2 for failure, 0 for success.
            controller.finish(messages, 1);
          }

          // IF THIS WAS NOT A REQUESTED CANCELLATION, THEN REPORT AN ERROR
          else if (!success)
          {
            controller.finish(messages, 2);
          }
          else controller.finish(messages, 0);

          break;
        }

        try
        {
          Thread.sleep(1000);                                                           // GIVE THE THREADS A CHANCE TO FINISH
        }
        catch (InterruptedException e1)
        {
          if (Settings.isDebug()) System.out.println(decode(""));
        }
      }
    }

    // A CATCH ALL EXCEPTION
    catch (Exception e)
    {
    // Any exception from the checks, setup or polling lands here, and the run ends through
    // reportError instead of finish.
    if (Settings.isDebug()) System.out.println(decode("") + e.toString());
    controller.reportError();

    }
  }

  // FUNCTION DEFINITION ============================================
  //  startThreads                    USER FUNCTION
  // ================================================================
  private void startThreads()
  {
    // In parallel mode every task starts and runningIndex ends on the last key; in sequential mode
    // only key 0 starts, because runningIndex becomes 0 and blocks the rest.
    for (int y = 0; y < keys.size(); y++)
    {
      // START ALL OF THE THREADS UNLESS SERIAL
      if (!sequential || (runningIndex == -1))
      {
        Thread upgrader = new Thread((UpgradeTask)((Vector)tasks.get(keys.get(y))).get(0));
        upgrader.start();
        runningIndex = y;
      }
    }
  }
  // <<<<<<<<<<<<<<<<<<<<< end: startThreads <<<<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  startTask                       USER FUNCTION
  // ================================================================
  private void startTask(int index)
  {

    // An index past the end is ignored, which is how sequential mode stops after the last node.
    if (index < keys.size())
    {
      // START THIS THREAD
      Thread upgrader = new Thread((UpgradeTask)((Vector)tasks.get(keys.get(index))).get(0));    // INSTANTIATE THREAD
      upgrader.start();                                                                          // START THREAD
      runningIndex++;
    }
  }

  // <<<<<<<<<<<<<<<<<<<<<< end: startTask <<<<<<<<<<<<<<<<<<<<<<<


  // <<<<<<<<<<<<<<<<<<<< USER METHOD SECTION <<<<<<<<<<<<<<<<<<<<

  // FUNCTION DEFINITION ============================================
  //  verifyVersion                   USER FUNCTION
  // ================================================================
  private boolean verifyVersion(String host, long version)
  {
    // Sends a packet that carries the expected version and waits for one packet back from the
    // node.
    Packet outPkt = new Packet(version);	                                                    // instantiate the packet
    Packet inPkt = null;

    try
    {
      if (Settings.isDebug())
      {
        System.out.println(decode("") + host);
        System.out.println(decode("") + version);
      }
      byte request[] = outPkt.toBytes();
      // A NetworkException returns false, and a null response leaves inPkt null, which also
      // returns false.
      byte response[] = (new TcpExchange()).exchange
        (Packet.LENGTH, request, 2000, host, NetworkWorker.PORT);
      if (response != null) inPkt = new Packet(response);
    }
    catch (NetworkException ex)
    {
      return false;
    }
    // The result is true only when a non-error reply reports exactly the requested version.
    if ((inPkt != null) && !inPkt.isError())
    {
      long hostVersion = inPkt.getVersion();
      if (Settings.isDebug()) System.out.println(decode("") + hostVersion);
      if (version == hostVersion) return true;
    }
    if (Settings.isDebug())
    {
      System.out.println(decode("") + host + "" + version + decode(""));
    }
    return false;
  }

  // <<<<<<<<<<<<<<<<<<<<< end: verifyVersion <<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  updateStatus                    UPGRADEDOWNLOAD(SINGLE)
  // ================================================================
  synchronized public void updateStatus(long nodeNumber, int status, String message)
  {
    // Every status is appended to messages before it is dispatched.
    messages.add(message);
    switch (status)
    {
      // Both start and progress reports remove the node's record, which in sequential mode
      // launches the next node.
      case STATE_START:
      case STATE_PROGRESS:
        removeTask("" + nodeNumber);
        break;

      // A failure logs, marks the run failed, removes the record and records the node once, even
      // if it fails again.
      case STATE_FAILED:
        logMessage("" + nodeNumber, message);
        success = false;
        removeTask("" + nodeNumber);

        if (failed.contains("" + nodeNumber)) break;
        failed.add("" + nodeNumber);
        break;

      case STATE_SKIPPED:
        logMessage("" + nodeNumber, message);
        break;

      case STATE_DONE:
        if (headerCount == 0)
        {
          headerCount++;
          logMessage("", "#" + resources.getString(decode("")));
        }
        logMessage("" + nodeNumber, message);
        break;

      // STATE_ERROR carries a percent figure, and reportProgress takes it as a progress update
      // (done = false).
      case STATE_ERROR:
        reportProgress("" + nodeNumber, message, false);
        break;

      case STATE_CANCEL:
        cancelTask("" + nodeNumber);
        break;

      // STATE_RETRY goes through reportProgress with done = true, which logs text and does not
      // parse the message as a number.
      case STATE_RETRY:
        reportProgress("" + nodeNumber, message, true);
        break;

      default:
        logMessage("" + nodeNumber, message);
        break;

    }
  }
  // <<<<<<<<<<<<<<<<<<<<<< end: updateStatus <<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  reportProgress                  UPGRADEDOWNLOAD(SINGLE)
  // ================================================================
  private void reportProgress(String nodeNumber, String progressNumber, boolean done)
  {
    // This is null once the record has been removed; only the sequential progress branch checks
    // for that.
    Vector nodeStatus = (Vector)tasks.get(nodeNumber);

    // With done set, sequential mode logs the node's stored percent and label with the message,
    // passing a null session id so logMessage skips refresh.
    if (done)
    {
      if (sequential)
      {
        logMessage(null, nodeStatus.get(1) + resources.getString(decode("")) +
          nodeStatus.get(2) + progressNumber);
        return;
      }
      Object arguments[] = {new Float(progress)};
      messageFormat.applyPattern(resources.getString(decode("")));
      logMessage("", "#" + messageFormat.format(arguments));
    }
    else
    {
      // The message must be integer text, or parseInt throws NumberFormatException.
      float percentDone = Integer.parseInt(progressNumber);
      if (!sequential)
      {
        // The node's contribution is stored rather than added, so repeated reports do not add up:
        // with weight 33, 50 percent stores 16.5.
        progressMap.put(nodeNumber, "" + ((percentDone / 100) * weight));
        progress = sumProgress();
        Object arguments[] = {new Float(progress)};
        messageFormat.applyPattern(resources.getString(decode("")));
        logMessage("", "#" + messageFormat.format(arguments));
        logMessage("", "" + (int)progress);
        logMessage("", "" + (int)progress);
      }
      else
      {
        String label = NodeFormatter.format(nodeNumber);

        if (nodeStatus != null)
        {
          // Sequential mode adds only the change since the last report: with weight 50, moving
          // from 20 to 60 percent adds 40/100*50 = 20.
          float percentChange = (Math.abs((percentDone -
            Float.parseFloat(nodeStatus.get(1).toString())))/100)*weight;
          nodeStatus.setElementAt(new Float(percentDone), 1);			   // progress to date
          progress += percentChange;
          label = nodeStatus.get(2).toString();
        }

        logMessage("", "" + percentDone + resources.getString(decode("")) + label);

        // report the download progress
        logMessage("", "" + (int)percentDone);

        // report the upgrade progress
        logMessage("", "" + (int)progress);
      }
    }
  }
  // <<<<<<<<<<<<<<<<<<<<< end: reportProgress <<<<<<<<<<<<<<<<<<<

  // FUNCTION DEFINITION ============================================
  //  updateWeights                   SINGLE
  // ================================================================
  private void updateWeights()
  {
    // Integer division, so the shares may not reach 100: with 3 tasks each weighs 33, and the
    // total at completion is 99; with no tasks the weight is left as it was.
    if (tasks.size() > 0) weight = 100 / tasks.size();
  }
  // <<<<<<<<<<<<<<<<<<<<<< end: updateWeights <<<<<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  logMessage                      UPGRADEDOWNLOAD(MULTI)
  // ================================================================
  private void logMessage(String sessionId, String message)
  {
    // Every logged line is appended to the shared messages list, and the whole list is passed to
    // showMessages.
    messages.add(message);
    // The message must be non-empty; an empty one throws StringIndexOutOfBoundsException after it
    // has been appended.
    message.charAt(0);
    controller.showMessages(messages);
    // An empty session id still counts as non-null, so the "" calls refresh in sequential mode
    // too.
    if ((sessionId != null) && sequential) controller.refresh();
  }
  // <<<<<<<<<<<<<<<<<<<<< end: logMessage <<<<<<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  removeTask                      UPGRADEDOWNLOAD(MULTI)
  // ================================================================
  private void removeTask(String sessionId)
  {
    // The last removal triggers reportFinished before any next task is considered.
    tasks.remove(sessionId);
    if (tasks.size() < 1) reportFinished();

    // On cancel, clearing the tasks makes the polling loop end on its next pass; otherwise the
    // next key in order starts.
    if (sequential)
    {
      // CHECK FOR A CANCELLATION
      if (controller.isCancelled())
      {
        tasks.clear();
      }

      else startTask(runningIndex+1);
    }
  }
  // <<<<<<<<<<<<<<<<<<<<< end: removeTask <<<<<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  cancelTask                      SINGLE
  // ================================================================
  private void cancelTask(String taskID)
  {
    // Unknown or already removed node numbers are ignored.
    if (tasks.containsKey(taskID))
    {
      UpgradeTask task = (UpgradeTask)((Vector)tasks.get(taskID)).get(0);
      task.cancel();
    }
  }
  // <<<<<<<<<<<<<<<<<<<<< end: cancelTask <<<<<<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  reportFinished                 SINGLE
  // ================================================================
  private void reportFinished()
  {
    // Runs when the last tracked task has been removed and passes product, version and source to
    // the inherited process in that order.
    process(product);
    process(version);
    process(source);
  }
  // <<<<<<<<<<<<<<<<<<<<< end: reportFinished <<<<<<<<<<<<<<<<<<<<

  // FUNCTION DEFINITION ============================================
  //  sumProgress                     SINGLE
  // ================================================================
  private float sumProgress()
  {
    // Adds every node's stored contribution, so nodes that have not reported still count as "0".
    float runningTotal = 0;
    for (Enumeration keys = progressMap.keys(); keys.hasMoreElements();)
    {
      runningTotal += (Float.parseFloat(progressMap.get(keys.nextElement()).toString()) );
    }
    // The total is cut to a whole number, so 16.5 + 33 = 49.5 becomes 49.0.
    return new Float("" + new Float(runningTotal).intValue());
  }
  // <<<<<<<<<<<<<<<<<<<<< end: sumProgress <<<<<<<<<<<<<<<<<<<<<<


  // FUNCTION DEFINITION ============================================
  //  decode                          SINGLE
  // ================================================================
  private static String decode(String value)
  {
    // Works on a copy of the characters, so the argument is left unchanged.
    char[] chars = value.toCharArray();
    int length = chars.length;
    int i = 0;
    // XOR each character with a key that repeats every five characters
    while (i < length)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 83;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 115;
          break;
      }
      // XOR is its own inverse, so decoding an encoded string gives back the original characters.
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
  // <<<<<<<<<<<<<<<<<<<<< end: decode <<<<<<<<<<<<<<<<<<<<<<<<<<<


  // <<<<<<<<<<<<<<<<<<<< END USER METHOD SECTION <<<<<<<<<<<<<<<


  public static int flags;
}
