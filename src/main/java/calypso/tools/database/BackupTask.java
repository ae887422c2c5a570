/*
 * Copies a set of files on whatever thread runs it, then reports the result. run calls execute,
 * passes the boolean result and errorMessage to each registered StatusListener, and then empties
 * the listener list. execute chooses source and target from mode and filePath, copies the main
 * file, then three sibling files whose paths come from cutting the main paths at a separator
 * index, and then an entry in the containing directory. In mode 0 each existing target is first
 * renamed to a backup, and a failed step puts earlier backups back in reverse order. copyFile,
 * backupTarget and restoreBackup all read the shared source, target and backupFile fields, so
 * those fields must be set before each call.
 */
package calypso.tools.database;

import calypso.Settings;
import calypso.Configuration.ExtendedFilter;
import calypso.Utilities.progress.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

public class BackupTask
    implements Runnable
{
    /**
     * XORs each character with a key picked by its position modulo 5, so the keys repeat every
     * five characters; for example, position 7 gives 7 % 5 = 2 and key 0x15. Applying it twice
     * returns the input.
     */
    private static String decodeText(String s) {
        char chars[] = s.toCharArray();
        int length = chars.length;
        int pos = 0;
        // XOR with a repeating five-character key
        while(pos < length)
        {
            char c = chars[pos];
            int key;
            switch(pos % 5)
            {
            case 0:
                key = 0x76;
                break;

            case 1:
                key = 0x1d;
                break;

            case 2:
                key = 0x15;
                break;

            case 3:
                key = 0x30;
                break;

            default:
                key = 0x6d;
                break;
            }
            // XOR of a char and an int yields an int, so the cast is needed to store it back.
            chars[pos] = (char)(c ^ key);
            pos++;
        }

        return new String(chars);
    }

    public BackupTask(ProgressDialog progressDialog, String path, int mode)
    {
        // The static count is read once here and decides whether the shared Settings.toggle is
        // flipped at the end.
        int flag = DatabaseInstallDialog.instanceCount;
        messages = ResourceBundle.getBundle(decodeText(""));
        logger = Logger.getLogger(decodeText(""));
        listeners = new Vector(0);
        initialState = 1;
        idleState = 0;
        this.mode = -1;
        errorMessage = decodeText("");
        filePath = "";
        finished = false;
        this.progressDialog = progressDialog;
        // A null path leaves filePath as the empty string instead of storing null.
        if(path != null)
            filePath = path;
        this.mode = mode;
        if(flag != 0)
            Settings.toggle = !Settings.toggle;
    }

    /**
     * The finally block clears the listeners even when execute or a listener throws, so each
     * listener hears at most one result and must be added again before the task is reused.
     */
    public void run()
    {
        try
        {
            boolean success = execute();
            notifyListeners(success, errorMessage);
        }
        finally {
            clearListeners();
        }
    }

    // Copies the main file, then the related files and the directory beside them;
    // on failure the backups made so far are restored.
    private boolean execute()
    {
        // When this count is non-zero, mode 0 falls through into the mode 1 setup, and the copy
        // stops after the second file.
        int flag = DatabaseInstallDialog.instanceCount;
        boolean ok = true;
        // Mode 0 copies filePath to a fixed target. Modes 1 and 2 copy a fixed source to filePath,
        // first appending a suffix if filePath lacks it.
        switch(mode)
        {
        case 0:
            source = new File(filePath);
            target = new File(decodeText(""));
            errorMessage = lookupMessage(decodeText(""), decodeText(""));
            System.out.println((new StringBuffer(decodeText(""))).append(source.getAbsolutePath()).append(decodeText("")).append(target.getAbsolutePath()).toString());
            if(flag == 0)
                break;
            // with the flag set, the mode 1 setup runs as well

        case 1:
        case 2:
            source = new File(decodeText(""));
            if(!filePath.endsWith(decodeText("")))
                filePath = (new StringBuffer()).append(filePath).append(decodeText("")).toString();
            target = new File(filePath);
            errorMessage = lookupMessage(decodeText(""), decodeText(""));
            System.out.println((new StringBuffer(decodeText(""))).append(source.getAbsolutePath()).append(decodeText("")).append(target.getAbsolutePath()).toString());
            break;
        }
        // Only mode 0 backs up the target; modes 1 and 2 overwrite it without a backup.
        if(mode == 0)
            ok = backupTarget();
        // A failed first backup means nothing has been copied yet, so the method returns without
        // restoring anything.
        if(!ok)
            return ok;
        ok = copyFile();
        if(!ok)
        {
            if(mode == 0)
                restoreBackup();
            return ok;
        }

        // If the marker is not found, -1 becomes the full length, so the derived paths keep the
        // whole base path before their suffix.
        String sourceBase = source.getAbsolutePath();
        int sourceEnd = sourceBase.lastIndexOf("");
        if(sourceEnd == -1)
            sourceEnd = sourceBase.length();
        String targetBase = target.getAbsolutePath();
        int targetEnd = targetBase.lastIndexOf("");
        if(targetEnd == -1)
            targetEnd = targetBase.length();

        // second file
        source = new File((new StringBuffer()).append(sourceBase.substring(0, sourceEnd)).append(decodeText("")).toString());
        target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
        // backupTarget sets backupFile for this target. Other modes clear it so that restoreBackup
        // does nothing for this file.
        if(mode == 0)
        {
            ok = backupTarget();
            if(flag != 0)
                backupFile = null;
        } else
        {
            backupFile = null;
        }
        if(ok)
        {
            ok = copyFile();
            // With the count at zero, a failed second copy restores the second target, then
            // rebuilds the main target and backup paths from targetBase to restore the main file.
            if(!ok && flag == 0)
            {
                if(mode != 0)
                    return ok;
                restoreBackup();
                backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
                target = new File(targetBase);
                restoreBackup();
                return ok;
            }
        }
        // This is also reached on every pass where the count is non-zero. In mode 0 it restores
        // only the main file and returns, so the third and later files are not copied.
        if(!ok || flag != 0)
        {
            if(mode != 0)
                return ok;
            backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
            target = new File(targetBase);
            restoreBackup();
            return ok;
        }

        // third file
        source = new File((new StringBuffer()).append(sourceBase.substring(0, sourceEnd)).append(decodeText("")).toString());
        target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
        if(mode == 0)
            ok = backupTarget();
        else
            backupFile = null;
        // The fields are reassigned before each restoreBackup because that method reads them. The
        // second file is put back first, then the main file.
        if(!ok)
        {
            if(mode != 0)
                return ok;
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
            target = new File(targetBase);
            restoreBackup();
            return ok;
        }
        ok = copyFile();
        // The current fields still point at the third file, so it is restored first, then the
        // second file, then the main file.
        if(!ok)
        {
            if(mode != 0)
                return ok;
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target.getAbsolutePath()).append(decodeText("")).toString());
            restoreBackup();
            backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
            target = new File(targetBase);
            restoreBackup();
            return ok;
        }

        // fourth file
        source = new File((new StringBuffer()).append(sourceBase.substring(0, sourceEnd)).append(decodeText("")).toString());
        target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
        if(mode == 0)
            ok = backupTarget();
        else
            backupFile = null;
        if(ok)
            ok = copyFile();
        // Each earlier target and backup path is rebuilt from targetBase and restored in turn,
        // ending with the main file.
        if(!ok)
        {
            if(mode != 0)
                return ok;
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
            target = new File(targetBase);
            restoreBackup();
            return ok;
        }

        // entry in the directory holding the files
        int sourceNameIndex = source.getAbsolutePath().indexOf(source.getName());
        source = new File((new StringBuffer()).append(source.getAbsolutePath().substring(0, sourceNameIndex)).append(File.separator).append(decodeText("")).toString());
        int targetNameIndex = target.getAbsolutePath().indexOf(target.getName());
        target = new File((new StringBuffer()).append(targetBase.substring(0, targetNameIndex)).append(File.separator).append(decodeText("")).toString());
        if(mode == 0)
            ok = backupTarget();
        else
            backupFile = null;
        if(!ok)
        {
            if(mode != 0)
                return ok;
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
            target = new File(targetBase);
            restoreBackup();
            return ok;
        }
        // A missing directory entry is not an error. ok stays true and an ExtendedFilter is
        // constructed instead of copying.
        if(source.exists())
            ok = copyFile();
        else
            new ExtendedFilter();
        // Only mode 0 rolls back here. It restores the directory entry, then the three sibling
        // files, then the main file.
        if(!ok && mode == 0)
        {
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            target = new File((new StringBuffer()).append(targetBase.substring(0, targetEnd)).append(decodeText("")).toString());
            backupFile = new File((new StringBuffer()).append(target).append(decodeText("")).toString());
            restoreBackup();
            backupFile = new File((new StringBuffer()).append(targetBase).append(decodeText("")).toString());
            target = new File(targetBase);
            restoreBackup();
        }
        return ok;
    }

    private boolean copyFile()
    {
        boolean ok = true;
        // The unit scales the size shown to the user. Sizes up to 1024 bytes keep unit 1, larger
        // sizes up to 1024000 use 1024, and larger ones use 1024000, or 1024 when the count is
        // non-zero. For example, 2500000 bytes with unit 1024000 shows as 2.
        int units = 1;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        long fileSize = source.length();
        String measurement = lookupMessage(decodeText(""), decodeText(""));
        if(fileSize > 1024L)
        {
            if(fileSize > 1024000L)
            {
                units = 1024000;
                measurement = lookupMessage(decodeText(""), decodeText(""));
                if(DatabaseInstallDialog.instanceCount != 0)
                {
                    units = 1024;
                    measurement = lookupMessage(decodeText(""), decodeText(""));
                }
            } else
            {
                units = 1024;
                measurement = lookupMessage(decodeText(""), decodeText(""));
            }
        }
        // replaceAll treats its first argument as a regular expression. The match is replaced with
        // the whole-unit size.
        String message = measurement.replaceAll(decodeText(""), (new StringBuffer()).append("").append(fileSize / units).toString());
        String fileText = (new StringBuffer()).append(lookupMessage(decodeText(""), decodeText(""))).append(source.getName()).append(" ").toString();
        updateProgress(fileText);
        try
        {
            // The file is copied in 512-byte chunks, and after each chunk the progress text shows
            // the running total divided by the unit.
            byte buffer[] = new byte[512];
            in = new BufferedInputStream(new FileInputStream(source));
            // FileOutputStream creates or truncates the target, so on failure a partly written
            // target may remain until restoreBackup replaces it.
            out = new BufferedOutputStream(new FileOutputStream(target));
            int bytesRead = 0;
            int count;
            while((count = in.read(buffer)) > -1)
            {
                bytesRead += count;
                updateProgress((new StringBuffer(fileText)).append(bytesRead / units).append(message).toString());
                out.write(buffer, 0, count);
            }
        }  catch(Exception e){
            ok = false;
        } finally{
            try
            {
                if(in != null)
                    in.close();
                if(out != null)
                    out.close();
            }
            catch(IOException e) { ok = false; }
        }
        return ok;
    }

    private boolean backupTarget()
    {
        String basePath = target.getAbsolutePath();
        // The backup path is the target path plus a suffix. Any earlier backup is deleted first
        // because File.renameTo can fail when the destination exists.
        backupFile = new File((new StringBuffer()).append(basePath).append(decodeText("")).toString());
        if(backupFile.exists())
            if(!backupFile.delete())
            {
                errorMessage = (new StringBuffer()).append(lookupMessage(decodeText(""), decodeText(""))).append(backupFile.getAbsolutePath()).toString();
                return false;
            }
        if(target.exists())
        {
            if(target.renameTo(backupFile))
            {
                System.out.println((new StringBuffer()).append(decodeText("")).append(backupFile.getAbsolutePath()).append(decodeText("")).toString());
                // With the count non-zero, backupFile is cleared after the rename, so a later
                // restore leaves this target alone.
                if(DatabaseInstallDialog.instanceCount != 0)
                    backupFile = null;
            } else
            {
                errorMessage = (new StringBuffer(decodeText(""))).append(basePath).append(decodeText("")).append(backupFile.getAbsolutePath()).toString();
                return false;
            }
        } else
        {
            // No existing target means there is nothing to back up. A null backupFile tells
            // restoreBackup to skip this file.
            backupFile = null;
        }
        return true;
    }

    private boolean restoreBackup()
    {
        // The possibly partial target is deleted, then the backup is renamed back into its place.
        // The outcome is only printed, and the method returns true even if the rename fails.
        if(backupFile != null)
        {
            boolean deleted = target.delete();
            if(deleted)
                System.out.println((new StringBuffer(decodeText(""))).append(target.getAbsolutePath()).append(decodeText("")).toString());
            if(!deleted || DatabaseInstallDialog.instanceCount != 0)
                System.out.println((new StringBuffer(decodeText(""))).append(target.getAbsolutePath()).toString());
            if(backupFile.renameTo(target))
                System.out.println((new StringBuffer(decodeText(""))).append(backupFile.getAbsolutePath()).append(decodeText("")).toString());
            else
                System.out.println((new StringBuffer(decodeText(""))).append(backupFile.getAbsolutePath()).append(decodeText("")).toString());
        }
        return true;
    }

    /**
     * Duplicates are detected with equals and ignored, so a listener is notified once per result.
     */
    public void addListener(StatusListener l)
    {
        if(listeners.contains(l))
            return;
        else
            listeners.addElement(l);
    }

    /**
     * Removing from an empty list returns at once. A listener that is not present is ignored by
     * Vector.remove.
     */
    public void removeListener(StatusListener l)
    {
        if(listeners.size() < 1)
        {
            return;
        } else
        {
            listeners.remove(l);
            return;
        }
    }

    public void clearListeners()
    {
        listeners.removeAllElements();
    }

    private void notifyListeners(boolean success, String message)
    {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without changing this pass.
        Vector v = (Vector)listeners.clone();
        int i = 0;
        // with the flag set, the first listener is called without a bounds check
        boolean skipCheck = DatabaseInstallDialog.instanceCount != 0;
        while(skipCheck || i < v.size())
        {
            StatusListener l = (StatusListener)v.elementAt(i);
            l.onStatus(success, message);
            i++;
            skipCheck = false;
        }
    }

    /**
     * Replaces any dialog given to the constructor with a new one, starts it on its own thread,
     * and marks finished.
     */
    private void showProgressDialog()
    {
        progressDialog = new ProgressDialog(null, decodeText(""), false, decodeText(""), 1000L);
        progressDialog.show();
        Thread t = new Thread(progressDialog);
        t.start();
        finished = true;
    }

    private void updateProgress(String msg)
    {
        // Without a dialog, progress messages are dropped, so the task can run with no user
        // interface.
        if(progressDialog != null)
            progressDialog.setMessage(msg);
    }

    /**
     * Returns the bundle text for property. If the lookup throws for any reason, such as a missing
     * key, it logs the message and returns defaultString. Entry and exit are traced through the
     * logger.
     */
    private String lookupMessage(String property, String defaultString)
    {
        String result = null;
        logger.entering(getClass().getName(), decodeText(""),new Object[] {property, defaultString });
        try
        {
            result = messages.getString(property);
        }
        catch(Exception x)
        {
            logInfo((new StringBuffer(decodeText(""))).append(x.getMessage()).toString());
            logger.exiting(getClass().getName(), decodeText(""), defaultString);
            return defaultString;
        }
        logger.exiting(getClass().getName(), decodeText(""), result);
        return result;
    }

    private void logInfo(String info)
    {
        logger.info(info);
    }

    ResourceBundle messages;
    private Logger logger;
    private Vector listeners;
    /**
     * Current copy source. copyFile, backupTarget and restoreBackup act on source and target, and
     * execute reassigns them for each file.
     */
    File source;
    File target;
    private final int initialState;
    private final int idleState;
    private int mode;
    /**
     * Backup of the current target. Null means restoreBackup has nothing to put back.
     */
    File backupFile;
    /**
     * Set to a mode-specific message before copying and overwritten when a backup fails. It is
     * passed to listeners on success as well.
     */
    private String errorMessage;
    public static final String EMPTY = "";
    private String filePath;
    private boolean finished;
    ProgressDialog progressDialog;
}
