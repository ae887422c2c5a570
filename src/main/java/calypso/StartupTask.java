/*
 * Runs as a Runnable: run opens a ProgressDialog, checks the database, closes the dialog and
 * passes the outcome to MainFrame2.startupFinished. backupRunning starts true and is cleared from
 * the backup thread by DatabaseDoneListener, and this is what ends the backup wait early. title
 * prefixes the later progress messages.
 */
package calypso;

import calypso.Utilities.progress.ProgressDialog;
import calypso.database.DatabaseServerThread;
import calypso.database.DatabaseInitializer;
import calypso.tools.database.BackupTask;

/**
 * <b>StartupTask</b> waits for the database, starts the database server if needed and reports the result to the main frame
 */

public class StartupTask implements Runnable
{
    /**
     * run calls startupFinished on this field, so it must be non-null.
     */
    MainFrame2 callback = null;
    
    private ProgressDialog progressDialog = null;
    String title = decodeString("");
    /**
     * Null or blank means no backup is tried before the server starts.
     */
    String pathToBackupFile = null;
    
    /**
     * Written from the backup thread by DatabaseDoneListener and read by the wait loop in
     * waitForDatabase.
     */
    boolean backupRunning = true;
    
    
    public StartupTask(MainFrame2 frame, String backupPath)
    {
        callback = frame;
        
        pathToBackupFile = backupPath;
    }
    
    
    public void run()
    {
        showProgress();
        
        // False means the connection checks passed, or that the started server finished
        // initializing; true means DatabaseInitializer is still waiting.
        boolean error = waitForDatabase();
        
        
        // On success the frame gets false and run returns; only in debug mode does it go on to
        // report true as well, calling startupFinished twice.
        if (!error)
        {
            hideProgress();
            callback.startupFinished(false, decodeString(""));
            
            if (!Settings.debugMode) 
                return;
        }
        
        hideProgress();
        callback.startupFinished(true, decodeString(""));
    }
    
    
    private void hideProgress()
    {
        if (progressDialog != null)
            progressDialog.close();
    }
    
    
    
    /**
     * Opens a DatabaseConnection every three seconds for up to 30 seconds. After a CheckException the
     * backup task is run, if a backup path was set, and the database server is started.
     */
    private boolean waitForDatabase()
    {
        boolean debug = Settings.debugMode;
        int time = 0;
        boolean error = false;
        
        // in debug mode the first pass of each loop runs without checking its condition
        boolean skipCheck = debug;
        // Each passing check sleeps 3 s and adds 3000 ms, so with no failure the loop makes ten
        // checks over about 30 s; outside debug mode the first CheckException ends it.
        while (skipCheck || time < 30000)
        {
            skipCheck = false;
            try
            {
                new DatabaseConnection();
                
                //sleep 3 seconds
                try
                {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {System.out.println(decodeString(""));}
                
                setProgressText(decodeString(""));
                
                time += 3000;
            } 
            catch (CheckException e) 
            {
                System.out.println(decodeString(""));
                error = true;
                
                if (!debug)
                    break;
            }
        }
        
        
        // After a failure an optional backup runs first. The server then starts on a daemon
        // thread, which alone does not keep the JVM running.
        if (error)
        {
            // don't run the backup task unless a backup path was set
            if (pathToBackupFile != null && pathToBackupFile.trim().length() != 0)
            {
                    BackupTask task = new BackupTask(progressDialog, pathToBackupFile, 0);
                    // The listener is added before the thread starts, so a backup that finishes
                    // quickly still clears the flag.
                    task.addListener(new DatabaseDoneListener(this));
                    
                    (new Thread(task)).start();
                    
                    // wait up to five minutes for the backup task to finish
                    time = 0;
                    skipCheck = debug;
                    // Polls once a second: 300000 ms allows 300 sleeps, fewer if backupRunning is
                    // cleared first. An interrupted sleep does not add to time.
                    while (skipCheck || (time < 300000 && backupRunning))
                    {
                        skipCheck = false;
                        try
                        {
                            Thread.sleep(1000L); //one second
                            
                            time += 1000;
                        } catch (InterruptedException e) {System.out.println(decodeString(""));}
                    }
            }

            setProgressText(title + decodeString(""));
            
            DatabaseServerThread startServer = new DatabaseServerThread();
            startServer.setDaemon(true);
            startServer.start();
            
            if (!debug)
            {
                // initialize runs on this thread after the server thread has started; isWaiting
                // then decides the result and which progress text is shown.
                new DatabaseInitializer().initialize();
                
                if (!DatabaseInitializer.isWaiting())
                {
                    setProgressText(title + decodeString(""));
                    
                    return false;
                }
                
                setProgressText(title + decodeString(""));
                
                return true;
            }
        }
        
        return error;
    }
    
    private void showProgress()
    {
        // The dialog is created and shown here, then its own Runnable is started on a separate
        // thread.
        progressDialog = new ProgressDialog(null, Messages.getString(652) + decodeString(""), false, title, 5000L);
        progressDialog.show();
        
        Thread progressDialogThread = new Thread(progressDialog);
        progressDialogThread.start();
    }
    
    
    /**
     * Does nothing when no dialog exists, for example before showProgress.
     */
    private void setProgressText(String text)
    {
        if (progressDialog != null)
            progressDialog.setText(text);
    }

    /**
     * Uses the same position-keyed XOR as DatabaseDoneListener, with its own five keys.
     */
    private static String decodeString(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
