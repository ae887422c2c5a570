package calypso.Network.SoftwareUpgrades;

import calypso.DatabaseConnection;
import calypso.Network.Dialogs.Messages;
import calypso.Network.NetworkContext;
import calypso.Network.NetworkException;
import calypso.Network.NetworkTask;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.HostPacket;
import calypso.Network.Protocol.IdListPacket;
import calypso.Network.Protocol.StatusMessage;
import calypso.Network.Sockets.TcpExchange;
import calypso.Settings;
import calypso.Utilities.FileCopier;
import calypso.Utilities.UtilityHelper;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

/**
 * This class is responsible for performing a single upgrade of a remote host.
 * The files of the upgrade bundle are sent to the host, the upgrade is started,
 * and the host is then checked to verify that it is running again.
 */  
public class UpgradeTask 
	extends NetworkTask
	implements Runnable
{
	static ResourceBundle resources = ResourceBundle.getBundle(decode(""));
	private boolean running;
	private boolean waiting;
	private boolean timeoutPending = true;
	private boolean localCopyExists = false;
	private boolean ready = true;
	private long upgradeId;
	private String host;
	private int retryInterval;
	private int progress;
	private int attemptCount = 0;	
	private File workDir;
	private File firstFile;
	private Timer keepAliveTimer = null;
	private Timer timeoutTimer = null;
	private NetworkTask listener;
	private IdListPacket pendingRequest;
	private boolean enabled = true;

	/**
	 * Creates a new task to upgrade a site
	 * 
	 * @param context  the network context of the task
	 * @param downloader  the listener that is notified of the upgrade's state
	 * @param id  the ID of the bundle to use for this task
	 * @param filenames  the files that make up this bundle, followed by the number of passes
	 * @param host  the remote site to connect to
	 * @param running  unused
	 */
	public UpgradeTask( NetworkContext context, NetworkTask downloader, long id, Vector filenames, String host, boolean running )
	{
		super(context, null, (File)filenames.get(0), 0);
		retryInterval = 180000 / 6;
		listener = downloader;
		upgradeId = id;
		this.host = host;
		firstFile = (File)filenames.get(0);
		attemptCount = ((Integer)filenames.get(1)).intValue();
		primaryFile = (File)filenames.get(2);
		secondaryFile = (File)filenames.get(3);

		checkLocalCopy();
	}

	/**
	 * Runs this task.
	 */
	public void run()
	{
		try
		{
			prepareWorkDir();
			performUpgrade();
		}
		finally
		{
			cleanWorkDir();
		}
	}

	/**
	 * Checks the database for a local copy of this bundle
	 */
	private void checkLocalCopy()
	{
		String primaryKeyColumn = decode("");
		Vector primaryKeyColumns = new Vector(1);
		primaryKeyColumns.add(primaryKeyColumn);

		String query = new StringBuffer().
			append(decode("")).append(upgradeId).append(decode("")).append(decode("")).append("").
			toString();

		try
		{
			DatabaseConnection conn = new DatabaseConnection();
			Vector results = conn.queryRows(query, primaryKeyColumns);
			if (results.size() > 0)
			{
				localCopyExists = true;
			}
			conn.stop();
		}
		catch (Exception e)
		{
			logMessage(new StringBuffer().append(decode("")).append(e.getMessage()).toString(), false);
		}
	}

	/**
	 * Creates the request to verify the bundle
	 */
	private void createRequest()
	{
		Vector ids = new Vector(1);
		ids.add(new StringBuffer().append("").append(upgradeId).toString());		
		pendingRequest = new IdListPacket(upgradeId, ids, 1);
	}

	/**
	 * Builds a request for this upgrade.
	 */
	private IdListPacket buildRequest()
	{
		return new IdListPacket(upgradeId);
	}

	/** 
	 * Performs the upgrade.
	 */
	private void performUpgrade()
	{
		logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.getTimestamp()).toString(), true);

		running = true;

		// If the upgrade is cancelled then stop
		if (isCancelled())
		{
			return;
		}
		
		// Go through the steps to perform an upgrade
		if (!localCopyExists)
		{
			notifyListener(Messages.getProgressText(99), 3);
		}
		if (localCopyExists)
		{
			createRequest();
		}
		int attempt = 0;
		while (attempt < attemptCount)
		{
			// Open a connection to the remote site and perform the upgrade
			notifyListener(new StringBuffer().append(Messages.getProgressText(100)).append(attempt+1).append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);

			boolean serverIsRunning = verifyServer();

			if (!serverIsRunning )
			{
				logMessage(new StringBuffer().append(decode("")).append(host).toString(), true);
				notifyListener(new StringBuffer().append(Messages.getText(107)).append(" ").append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 2);
				return;
			}

			// First pass: send the primary file and start the upgrade
			if( attempt == 0 && serverIsRunning )
			{
				logMessage(new StringBuffer().append(decode("")).append(primaryFile.getName()).toString(), true);
				progress = 0;
				notifyListener(""+progress, 5);
				running = transferFile(upgradeId, host, primaryFile);

				if (!running)
				{
					notifyListener(new StringBuffer().append(Messages.getText(143)).append(" ").
						append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 2);					
					break;
				}

				progress = 50;
				notifyListener(""+(progress/attemptCount), 5);
				logMessage(new StringBuffer().append(decode("")).append(primaryFile.getName()).append(decode("")).append(running).toString(), true);

				if( localCopyExists ) 
				{
					running = requestStatus();
				}
				else
				{
					running = installUpgrade(upgradeId, host, upgradeId, false);
				}

				if( !running )
				{
					if (attemptCount > 1)
					{
						notifyListener(new StringBuffer().append(Messages.getText(143)).append(" ").
							append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
						break;
					}
					notifyListener(new StringBuffer().append(Messages.getText(107)).append(" ").
						append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
					break;
				}

				if (attemptCount > 1)
				{
					notifyListener(new StringBuffer().append(Messages.getText(140)).append(" ").
						append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
					progress = 90;
					notifyListener(""+(progress/attemptCount), 5);
				}
				else
				{
					notifyListener(new StringBuffer().append(Messages.getText(106)).append(" ").
						append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
				}

				if (attemptCount > 1)
				{
					timeoutPending = true;
					timeoutTimer = new Timer();
					logMessage(new StringBuffer().append(decode("")).append(host).append(decode("")).
						append(UtilityHelper.getTimestamp()).append(decode("")).append(3L*60L*1000L).
						append(decode("")).toString(), true);
					timeoutTimer.schedule(new TimeoutNoticeTask(this), 60L*3L*1000L);

					int step = 0;
					StringBuffer message = new StringBuffer();

					// Wait for the timeout task while animating the status message
					while (timeoutPending)
					{
						if (step < 5)
						{
							message.setLength(0);
							message.append(new StringBuffer().append(decode("")).append(resources.getString(decode(""))).toString());
							for (int i = 0; i < step; ++i)
							{
								message.append("");
							}
							if (++step == 5)
							{
								step = 0;
								message.setLength(0);
							}
						}
						notifyListener(message.toString(), 7);

						try
						{
							Thread.sleep(1000L);
						}
						catch (Exception e)
						{
						}
					}

					progress = 55;
					notifyListener(progress+"", 5);
					timeoutPending = true;
					timeoutTimer.cancel();
				}
			}
			// Second pass: send the secondary file and complete the upgrade
			else if (attempt == 1 && serverIsRunning )
			{
				logMessage(new StringBuffer().append(decode("")).append(secondaryFile.getName()).toString(), true);
				running = transferFile(upgradeId, host, secondaryFile);

				progress = 75;
				notifyListener(progress+"", 5);
				logMessage(new StringBuffer().append(decode("")).append(secondaryFile.getName()).append(decode("")).append(running).toString(), true);

				if (!running)
				{
					notifyListener(new StringBuffer().append(Messages.getText(144)).append(" ").
							append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
					break;
				}

				if( localCopyExists )
				{
					running = requestStatus();
				}
				else
				{
					running = installUpgrade(upgradeId, host, upgradeId, true);
				}

				if ( running ) 
				{
					notifyListener(new StringBuffer().append(Messages.getText(141)).append(" ").append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);

					notifyListener(new StringBuffer().append(Messages.getText(106)).append(" ").append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);

					progress = 90;					
					notifyListener(progress+"", 5);
				}
				else
				{
					notifyListener(new StringBuffer().append(Messages.getText(144)).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
					break;
				}
			}
			attempt++;
		}

		logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).toString(), true);
		if( running )
		{
			waitForTimeout();
		}
		notifyListener(decode(""), 5);
		logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).append(decode("")).append(running).toString(), true);

		if (isCancelled())
		{
			notifyListener(Messages.getText(40), 1);
			logMessage(new StringBuffer().
				append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).
				append(decode("")).
				append(host).
				append(decode("")).
				toString(), true);
		}
		else if (!running)
		{
			notifyListener(new StringBuffer().append(Messages.getText(105)).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 2);
			logMessage(new StringBuffer().
				append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).
				append(decode("")).
				append(host).
				append(decode("")).
				toString(), true);
		}
		else
		{
			notifyListener(Messages.getText(120), 0);
			logMessage(new StringBuffer().
				append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).
				append(decode("")).
				append(host).
				append(decode("")).
				toString(), true);
		}
		logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).toString(), true);
	}

	/**
	 * Probes <code>host</code> with a host packet
	 * 
	 * @param host the host to probe
	 * @param upgradeId  the upgradeId being performed
	 * 
	 * @return true if the host replied
	 */
	private boolean probeServer(String host, long upgradeId)
	{
		HostPacket request = new HostPacket();
		byte[] reply;
		int timeout = 10000;

		try
		{
			logMessage( new StringBuffer().append(decode(""))
				.append(host).append(decode("")).append(upgradeId).append(decode("")).append(timeout / 1000).append(decode("")).toString(), true);
			reply = request.toBytesWithAddress();
			if( new TcpExchange().exchange(24, reply, timeout, host, NetworkWorker.PORT) != null )
			{
				return true;
			}
		}
		catch (NetworkException e)
		{
			return false;
		}
		logMessage(decode(""), true);
		return false;
	}
	
	/**
	 * Sends a status request to <code>host</code> and reports the reply
	 * 
	 * @return true if the host reported success
	 */
	private boolean requestStatus() 
	{
		byte[] reply;
		boolean running=false;

		int timeout = 60*15*1000;
		
		requestData = new StatusMessage(upgradeId , upgradeId ).toBytes();
		if ((reply = sendRequest(StatusMessage.LENGTH, requestData, timeout )) != null)
		{
			StatusMessage message = new StatusMessage(reply);
			if (!message.isError())
			{
				statusText = message.getStatusText();

				notifyListener(new StringBuffer().append(Messages.getText(104)).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
				if (statusText.equals(Messages.getText(120)))
				{
					running = true;
					return running;
				}

				if (statusText.equals(Messages.getText(125)))
				{
					notifyListener(new StringBuffer().append(lookupString(decode(""), decode(""))).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
					return running;
				}

				notifyListener(new StringBuffer().append(statusText).append("").append(Messages.getText(105)).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
				return running;
			}
		}
		return running;
	}

	/**
	 * Waits for the timeout and then verifies that the host responds to a probe
	 */
	private void waitForTimeout()
	{
		StringBuffer message;

		timeoutTimer = new Timer();
		logMessage(new StringBuffer().append(decode("")).append(host).append(decode("")).append(UtilityHelper.getTimestamp()).append(decode("")).append(3L*60L*1000L).append(decode("")).toString(), true);
		timeoutTimer.schedule(new TimeoutNoticeTask(this), 60L*3L*1000L);
		logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).toString(), true);

		int step=0;
		message = new StringBuffer();
		while (timeoutPending)
		{			
			// Animate the timeout message
			if (step < 5)
			{
				message.setLength(0);
				message.append(new StringBuffer().append(decode("")).append(resources.getString(decode(""))).toString());
				for (int i = 0; i < step; ++i)
				{
					message.append("");
				}
				if (++step == 5)
				{
					step = 0;
					message.setLength(0);
				}
			}
			notifyListener(message.toString(), 7);

			try
			{
				Thread.sleep(1000L);
			}
			catch (Exception e)
			{
			}
		}

		timeoutTimer.cancel();
		if (verifyServer())
		{
			logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).toString(), true);

			progress = 95;
			notifyListener(""+progress, 5);

			notifyListener(new StringBuffer().append(decode("")).append(resources.getString(decode(""))).toString(), 7);
			logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).append(decode("")).append(UtilityHelper.getTimestamp()).toString(), true);

			UtilityHelper.applyUpgrade(new StringBuffer().append("").append(upgradeId).toString());
			
			logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).append(decode("")).append(UtilityHelper.getTimestamp()).toString(), true);
		}

		logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).
			append(decode("")).append(host).toString(), true);
	}

	/**
	 * Verifies that <code>host</code> responds to a probe, retrying up to six times
	 */
	private boolean verifyServer()
	{
		if (localCopyExists)
		{
			logMessage(new StringBuffer().append(decode("")).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).append(decode("")).append(host).append(decode("")).toString(), true);
			return true;
		}

		logMessage(new StringBuffer().
			append(decode("")).
			append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).
			append(decode("")).
			append(host).
			append(decode("")).
			toString(), true);
		boolean running = false;

		int i;
		int elapsedTimeDelta = 0;

		logMessage(new StringBuffer().append(decode("")).append(host).append(" ").append(UtilityHelper.getTimestamp()).toString(), true);

		for (i = 0; i < 6; ++i)
		{
			waiting = true;
			keepAliveTimer = new Timer();
			
			logMessage(new StringBuffer().append(decode("")).append(host).append(decode("")).append(UtilityHelper.getTimestamp()).append(decode("")).append(30L*1000L).append(decode("")).toString(), true);
			keepAliveTimer.schedule(new RetryNoticeTask(this), 30L*1000L);

			logMessage(decode(""), true);

			if (!isCancelled())
			{
				running = probeServer(host , upgradeId);
				if (running)
				{
					logMessage(new StringBuffer().
						append(decode("")).
						append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).
						append(decode("")).
						append(host).
						append(decode("")).
						append(running).
						toString(), true);
					notifyListener(new StringBuffer().append(Messages.getProgressText(101)).append(UtilityHelper.formatId(new StringBuffer().append("").append(upgradeId).toString())).toString(), 3);
					break;
				}

				notifyListener(new StringBuffer().append(Messages.getProgressText(102)).append(" ").append(UtilityHelper.formatId(new StringBuffer().append(upgradeId).append("").toString())).toString(), 3);

				// Wait until the retry task clears the waiting flag
				while (waiting)
				{
					logMessage(new StringBuffer().append(decode("")).append(host).append(decode("")).append(i).append(decode("")).append(elapsedTimeDelta / 1000L).append(decode("")).append(180L).append(decode("")).toString(), true);

					try
					{
						Thread.sleep(1000L);
						elapsedTimeDelta += 1000L;
						if (isCancelled())
						{
							break;
						}
					}
					catch (Exception e)
					{
					}
				}
			}
			else
			{
				break;
			}
		}
		logMessage(new StringBuffer().append(decode("")).append(host).append(" ").append(UtilityHelper.getTimestamp()).append(decode("")).append(running).toString(), true);

		return running;
	}

	/**
	 * Sends a request and returns the response
	 * 
	 * @param length  the content length of the expected reply
	 * @param request  the packet to send
	 * @param timeout  the timeout in milliseconds
	 * 
	 * @return the response, or null if the exchange failed
	 */
	private byte[] sendRequest(int length, byte[] request, int timeout)
	{
		byte[] response = null;

		try
		{
			response = new TcpExchange().exchange(length, request, timeout, host, NetworkWorker.PORT);
		}
		catch (NetworkException e)
		{
			logMessage(new StringBuffer().
				append(decode("")).
				append(upgradeId).
				append(decode("")).
				append(e.getMessage()).toString(), false);
		}
		return response;
	}

	/**
	 * This method is called when the task times out
	 */
	public void onTimeout()
	{
		logMessage(new StringBuffer().append(decode("")).append(host).append(decode("")).append(UtilityHelper.getTimestamp()).toString(), true);
		timeoutPending = false;
	}

	/**
	 * Logs a message for this upgrade when debugging is enabled.
	 * 
	 * @param message  the message to log
	 * @param isDetailed  true to print to standard output, false to print to standard error
	 */
	private void logMessage(String message, boolean isDetailed)
	{
		if (Settings.isDebugEnabled())
		{
			if (isDetailed)
			{
				System.out.println(new StringBuffer()
					.append(decode(""))
					.append(UtilityHelper.formatId(new StringBuffer().append(upgradeId)
					.append("").toString())).append(decode("")).append(host).append(decode(""))
					.append(message).toString());
				return;
			}
			System.err.println(new StringBuffer().append("").append(UtilityHelper.formatId(new StringBuffer().append(upgradeId).append("").toString())).append(decode("")).append(host).append(decode("")).append(message).toString());
		}
	}

	/**
	 * Notifies the <code>listener</code> that a change in state has occurred with
	 * this upgrade, or logs the message if there is no listener.
	 * 
	 * @param message  the message to pass to the listener
	 * @param status  the status code
	 */
	private void notifyListener(String message, int status)
	{
		if (listener != null)
		{
			listener.updateStatus(upgradeId, status, message);
			return;
		}
		logMessage(new StringBuffer().
			append(decode("")).
			append(upgradeId).
			append(decode("")).
			append(message).
			toString(), true);
	}

	/**
	 * Prepares the directories for the upgrade.
	 * 
	 * @return true if all of the preparations for the upgrade succeeded
	 */
	private boolean prepareWorkDir()
	{
		workDir = new File(new StringBuffer().
			append(decode("")).
			append(upgradeId).
			append(File.separatorChar).
			toString());
		workDir.deleteOnExit();

		if (workDir.isDirectory())
		{
			// A directory that cannot be written to is emptied and created anew
			if (!workDir.canWrite())
			{

				File[] files = workDir.listFiles();

				for (int i = 0; i < files.length; ++i)
				{
					File f = files[i];
					if (!f.delete())
					{
						logMessage(new StringBuffer().
							append(decode("")).
							append(f.getAbsolutePath()).
							append(decode("")).
							append(workDir.getAbsolutePath()).
							toString(), false);
						return false;
					}
				}
				workDir.delete();
				if (!workDir.mkdir())
				{
					logMessage(new StringBuffer().
						append(decode("")).
						append(workDir.getAbsolutePath()).
						toString(), true);
					return false;
				}
				logMessage(new StringBuffer().
					append(decode("")).
					append(workDir.getAbsolutePath()).toString(), true);
				return true;
			}
			
			File[] files = workDir.listFiles();
			for (int i = 0; i < files.length; ++i)
			{
				File f = files[i];
				if (!f.delete())
				{
					logMessage(new StringBuffer().
						append(decode("")).
						append(f.getAbsolutePath()).
						append(decode("")).
						append(workDir.getAbsolutePath()).
						toString(), false);
					return false;
				}
			}
			return true;
		}
		else
		{
			if (!workDir.mkdir())
			{
				return false;
			}
		}

		try
		{
			File library = new File(decode(""));

			File[] files = library.listFiles();

			for (int i = 0; i < files.length; ++i)
			{
				File f = files[i];

				if (	!f.getName().toUpperCase().endsWith(decode(""))
					&&	f.isFile()	)
				{
					File outputFile;

					outputFile = new File(new StringBuffer().append(workDir.toString()).append(File.separatorChar).append(f.getName()).toString());

					if (new FileCopier().copyFile(f, outputFile, false) == false)
					{
						return false;
					}
				}
			}
		}
		catch (IOException e)
		{
			logMessage(new StringBuffer().
				append(decode("")).
				append(e.getMessage()).
				toString(), false);
			return false;
		}

		primaryFile = new File(new StringBuffer().append(workDir.toString()).append(File.separatorChar).append(primaryFile.getName()).toString());
		primaryFile.deleteOnExit();
		secondaryFile = new File(new StringBuffer().append(workDir.toString()).append(File.separatorChar).append(secondaryFile.getName()).toString());
		secondaryFile.deleteOnExit();
		return true;
	}

	/**
	 * Deletes the temporary files that were used during upgrade
	 */
	private void cleanWorkDir()
	{
		if (workDir == null)
		{
			return;
		}

		File[] files = workDir.listFiles();

		for (int i = 0; i < files.length; ++i)
		{
			File f = files[i];
			if (!f.delete())
			{
				logMessage(new StringBuffer().
					append(decode("")).
					append(f.getAbsolutePath()).
					toString(), true);
			}
		}

		if (!workDir.delete())
		{
			logMessage(new StringBuffer().
				append(decode("")).
				append(workDir).
				toString(), true);
		}
	}

	/**
	 * Retrieves the value of a <code>name</code>.
	 * 
	 * @param name  the name of the resource to retrieve
	 * @param errorString  the default value to return in the case that <code>name</code>
	 * cannot be found
	 * 
	 * @return the value of <code>name</code>, or <code>errorString</code> if
	 * <code>name</code> is not found
	 */
	private String lookupString(String name, String errorString)
	{
		String value = null;
		try
		{
			value = resources.getString(name);
		}
		catch (Exception e)
		{
			logMessage(new StringBuffer().append(UtilityHelper.getTimestamp()).append(decode("")).
				append(decode("")).
				append(e.getMessage()).toString(), false);
			value = errorString;
		}
		return value;
	}

	static Timer getKeepAliveTimer(UpgradeTask task)
	{
		return task.keepAliveTimer;
	}

	static long getUpgradeId(UpgradeTask task)
	{
		return task.upgradeId;
	}

	static void notifyListener(UpgradeTask task, String message, int status)
	{
		task.notifyListener(message, status);
	}

	static String getHost(UpgradeTask task)
	{
		return task.host;
	}

	static void logMessage(UpgradeTask task, String message, boolean isDetailed)
	{
		task.logMessage(message, isDetailed);
	}

	static boolean setWaiting(UpgradeTask task, boolean value)
	{
		task.waiting = value;
		return value;
	}

	static Timer getTimeoutTimer(UpgradeTask task)
	{
		return task.timeoutTimer;
	}

	static boolean setTimeoutPending(UpgradeTask task, boolean value)
	{
		task.timeoutPending = value;
		return value;
	}

	/**
	 * Decodes a string by XORing each character with a five-value repeating key
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int length = chars.length;
		int i = 0;

		while (i < length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 94;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 102;
				break;
			case 3:
				key = 49;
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
