/*
 * Runs a batch of upgrade downloads. download() checks the target file, expands the requests into
 * one UpgradeTask per host id, and starts the tasks either one at a time or all together. Each
 * task reports back through updateStatus, which logs messages, records progress per key and
 * removes finished tasks; in sequential mode each removal starts the next task. download() polls
 * once a second until the tasks table is empty, then releases the files and reports the result to
 * the network context. The tasks, progressMap and taskKeys tables are shared between that polling
 * thread and the task threads.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Network.NetworkContext;
import calypso.Network.NetworkTask;
import calypso.Settings;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/** This class manages the download of multiple upgrade files
 * 
 *
 */
public class UpgradeDownloader2 extends NetworkTask {

	/**
	 * Loaded once when the class initialises, so a missing bundle fails class loading rather than
	 * a single download.
	 */
	static ResourceBundle messages = ResourceBundle.getBundle(decodeString(""));
	private int headerShown = 0;
	MessageFormat formatter = new MessageFormat("");
	private boolean success = false;
	private boolean sequential = true;
	private int stepSize = 100;
	private float totalProgress = 0;
	/**
	 * Position in taskKeys of the most recently started task in sequential mode; it stays -1 until
	 * startInitialTasks launches the first one.
	 */
	private int activeIndex = -1;
	private Hashtable progressMap = new Hashtable();		// <id, progress>
	private Hashtable tasks = new Hashtable();	// <id, [UpgradeTask, progress]>

	/**
	 * Holds the id keys in request order, because Hashtable iteration order is not defined;
	 * sequential starts walk this list.
	 */
	private Vector taskKeys = new Vector(0);

	public static final int STATE_IDLE = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_CANCELLED = 5;


	public UpgradeDownloader2(NetworkContext context, Vector requests, File file, int mode, boolean sequential) {
		super(context, requests, file, mode);
		this.sequential = sequential;
	}



	public void download() {

		File tmpDir = null;
		File baseDir = null;
		try {

			success = true;
			File tmpAbsPath = new File(decodeString(""));

			logMessage("", "#" + messages.getString(decodeString("")));
			Object[] params = { targetFile };
			formatter.applyPattern(messages.getString(decodeString("")));
			logMessage("", formatter.format(params));

			success = checkPreconditions();
			if (success) {
				success = checkFile(targetFile);
				if (success) {
					preparePath(tmpAbsPath);

					int networkTimeout = getTimeout(timeoutSetting);

					Vector secondLevelRequests = this.networkContext.expandRequests(requests);
					logMessage("", "@" + messages.getString(decodeString("")));
					logMessage("", "#" + messages.getString(decodeString("")));
					for (int i = 0; i < secondLevelRequests.size(); i++) {
						success = true;
						// Each expanded request is a Vector whose element 0 wraps a names Vector
						// (id string at 0, host at 1) and whose element 1 holds the file requests.
						Vector names = (Vector) ((Vector) ((Vector) secondLevelRequests.get(i)).get(0)).get(0);
						String host = (String) names.get(1);
						// A non-numeric id throws here, and the outer catch then reports
						// taskFailed.
						long id = new Long((String)names.get(0)).longValue();

						// Check for user cancel
						if (this.networkContext.isCancelled()) {
							releaseFile(tmpDir);
							releaseFile(baseDir);
							releaseFile(targetFile);
							break;
						}
						Vector fileRequests = (Vector) ((Vector) secondLevelRequests.get(i)).get(1);
						Vector settings = new Vector(2);
						settings.add(targetFile);
						settings.add(new Integer(networkTimeout));
						settings.add(auxiliaryFile);
						settings.add(secondaryFile);

						settings.add(fileRequests);

						// Check for user cancel
						if (this.networkContext.isCancelled()) {
							releaseFile(targetFile);
							break;
						}

						UpgradeTask downloadTask = new UpgradeTask(this.networkContext, this, id, settings, host, sequential);
						Vector entry = new Vector(2);
						entry.add(downloadTask);
						entry.add(new Float(0.0));
						// The entry pairs the task with a starting progress of 0; progressMap gets
						// a matching "0" so sumProgress sees every task from the start.
						tasks.put("" + id, entry);
						progressMap.put("" + id, "0");
						taskKeys.add("" + id);
					}
					
					computeStepSize();
					startInitialTasks();

					// The loop ends only when removeTask has emptied the table, so it waits on
					// task status reports or a cancelled clear.
					while (tasks.size() > 0) {

						// Wait until all tasks have been removed
						try {
							Thread.sleep(1000);
						}
						catch (InterruptedException e) {
							if (Settings.isDebugEnabled()) {
								System.out.println(decodeString(""));
							}

						}
					}
				}
			}
					
			// Cleanup
			cleanup();

			// Check for user cancel
			if (this.networkContext.isCancelled()) {
				// Status codes passed on: 1 when cancelled, 2 when success is false, 0 otherwise;
				// a cancel takes precedence over failure.
				this.networkContext.taskFinished(this.statusLog, 1);
				return;
			}

			if (!success) {
				this.networkContext.taskFinished(this.statusLog, 2);
				return;
			} 

			// Mark work as done
			this.networkContext.taskFinished(this.statusLog, 0);
		} catch (Exception e) {
			if (Settings.isDebugEnabled()) {	
				System.out.println(decodeString("") + e.getMessage());
			}
			// Any exception releases the files and reports taskFailed instead of taskFinished.
			cleanup();
			this.networkContext.taskFailed();
			if (Settings.isDebugEnabled()) {
				System.out.println(e.toString());
			}
		}
	}

	private void startInitialTasks() {
		for (int i = 0; i < taskKeys.size(); i++) {
			// Started one at a time: only the first task is launched here
			if (sequential) {
				// Only the first key is started; later ones are launched by removeTask through
				// startTask.
				if (activeIndex == -1) {
					new Thread((UpgradeTask) ((Vector) tasks.get(taskKeys.get(i))).get(0)).start();
					activeIndex = i;
					return;
				}
				continue;
			}
			new Thread((UpgradeTask) ((Vector) tasks.get(taskKeys.get(i))).get(0)).start();
		}
	}

	private void startTask(int index) {
		if (index < taskKeys.size()) {
			new Thread((UpgradeTask) ((Vector) tasks.get(taskKeys.get(index))).get(0)).start();
			// Advances by one rather than setting index, so it is correct only when called with
			// activeIndex + 1, as removeTask does.
			activeIndex++;
		}
	}

	/**
	 * Synchronized because the task threads call it concurrently. Only statuses 0, 1 and 2 remove
	 * the task, which is what lets download() stop waiting.
	 */
	public synchronized void updateStatus(long id, int status, String message) {

		switch (status) {
		case STATE_IDLE:
		case STATE_RUNNING:
			removeTask(id + "");
			break;
		case STATE_DONE:
			logMessage(id + "", message);
			success = false;
			removeTask(id + "");
			break;
		case STATE_FAILED:
			logMessage(id + "", message);
			break;
		case STATE_PAUSED:
			updateProgress(id + "", message);
			break;
		case STATE_CANCELLED:
			// headerShown makes the header line appear only before the first status-5 message.
			if (headerShown == 0) {
				headerShown++;
				logMessage("", "#" + getStringOrDefault(decodeString("") , decodeString("") ));
			}
			logMessage(id + "", message);
			break;
		default:
			logMessage(id + "", message);
			break;
		}
	}

	public int getCount() {
		return requests.size();
	}
	private void removeTask(String id) {
		tasks.remove(id);
		if (tasks.size() < 1) {
			return;
		}
		
		if (sequential) {
			if (networkContext.isCancelled()) {
				tasks.clear();
				return;
			}
			startTask(activeIndex + 1);
		}
	}

	private void computeStepSize() {
		if (tasks.size() > 0) {
			// Integer division: with 3 tasks the step is 33, and with more than 100 tasks it
			// becomes 0.
			this.stepSize = (100 / tasks.size()); 
		}
	}

	/**
	 * The parameter called fileSize arrives holding the task id, which is saved in fileName before
	 * the variable is reused.
	 */
	private void updateProgress(String fileSize, String message) {
		String fileName = fileSize;

        float progress = 0;

		int messageStart = message.indexOf("");
		int messageEnd = message.lastIndexOf("");
		
		int failureCount = 0;

		// With a separator present, the text before the first separator is the progress, the text
		// between separators is a name, and the text after the last is a failure count parsed as a
		// float and truncated.
		if (messageStart != -1) {
			progress = Float.parseFloat(message.substring(0, messageStart));
			messageStart++;
			fileSize = message.substring(messageStart, messageEnd);
			String countString = message.substring(messageEnd + 1);
			Float count = new Float(countString);
			failureCount = count.intValue();

		} else {
			progress = Float.parseFloat(message);
		}

		// Sequential mode keys progress by task id, while parallel mode keys it by the name parsed
		// from the message.
		if (sequential) {
			progressMap.put(fileName, progress + "");
			totalProgress = sumProgress();

			// Log any failures
			if (failureCount != 0) {
				logMessage("", failureCount + messages.getString(decodeString("")) + fileSize );
				logMessage("", failureCount + "");
			}

			logMessage("", (int) totalProgress + "");
		} else {
			progressMap.put(fileSize, progress + "");
			totalProgress = sumProgress();

			Object[] params = { new Float(totalProgress) };
			formatter.applyPattern(messages.getString(decodeString("")));
			logMessage("", "#" + formatter.format(params));
			logMessage("", (int) totalProgress + "");
			logMessage("", (int) totalProgress + "");
		}
	}
	/**
	 * Adds every stored progress value and drops the fraction, for example 33.3 + 50.9 = 84.2
	 * giving 84.0.
	 */
	private float sumProgress() {
		float total = 0;
		Enumeration keys = progressMap.keys();
		for (; keys.hasMoreElements();) {
			Object key = keys.nextElement();
			total += Float.parseFloat(progressMap.get(key).toString());
		}
		
		// Sum truncated to a whole number
		return new Float(new Float(total).intValue() + "").floatValue();
	}

	private void logMessage(String id, String message) {
		statusLog.add(message);
		char token = message.charAt(0);
        networkContext.showStatus(statusLog);
		// The log is shown on every call, but the context is refreshed only in sequential mode.
		if (id != null && sequential) {
			networkContext.refresh();
		}
	}


	
	/** Cleans up the target, auxiliary and secondary files
	 */
	private void cleanup() {
		releaseFile(targetFile);
		releaseFile(auxiliaryFile);
		releaseFile(secondaryFile);
	}
	/**
	 * Falls back to value when the key cannot be read from the bundle, and prints the error to
	 * standard error.
	 */
	private String getStringOrDefault(String key, String value) {
		try {
			return messages.getString(key);
		} catch (Exception e) {
			System.err.println(decodeString("") + e.getMessage());
			return value;
		}
	}
	
    /**
     * Because XOR with the same key restores the original, one pass of this method both encodes
     * and decodes a string.
     */
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int i = 0;

        char factor;
        // XOR each character with a repeating five-value key
        while (i < len) {
           switch (i % 5) {
              case 0:
                 factor = 37;
                 break;
              case 1:
                 factor = 67;
                 break;
              case 2:
                 factor = 101;
                 break;
              case 3:
                 factor = 62;
                 break;
              default:
                 factor = 16;
                 break;
           }
           chars[i] = (char) (chars[i] ^ factor);
           i++;
        }

        return new String(chars);
     }

}
