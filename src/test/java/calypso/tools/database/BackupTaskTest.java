package calypso.tools.database;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Test;

public class BackupTaskTest {

    static Vector run(String path, int mode) {
        Vector results = new Vector();
        BackupTask task = new BackupTask(null, path, mode);
        task.addListener((ok, message) -> results.add(Boolean.valueOf(ok)));
        task.run();
        return results;
    }

    /**
     * The database's file name is hidden, so it is the working directory: copying it out
     * (modes 1 and 2, upgrade and repair) fails, is reported once and leaves no file.
     */
    @Test
    public void copyOutWithHiddenNamesIsReportedAsFailed() {
        for (int mode = 1; mode <= 2; mode++) {
            File target = new File(System.getProperty("java.io.tmpdir"), "calypso-copy-" + mode);
            target.delete();
            assertEquals("[false]", run(target.getPath(), mode).toString());
            assertFalse(target.exists());
        }
    }

    /** A restore (mode 0) that cannot set the database's file aside stops and leaves the user's file alone. */
    @Test
    public void failedRestoreLeavesTheUsersFile() throws Exception {
        File backup = File.createTempFile("calypso-backup", ".db");
        Files.write(backup.toPath(), "rows".getBytes());
        assertEquals("[false]", run(backup.getPath(), 0).toString());
        assertEquals("rows", new String(Files.readAllBytes(backup.toPath())));
        backup.delete();
    }

    /**
     * The file names are hidden, so the copy is called directly: a copy whose written bytes
     * cannot be flushed (a full disk, /dev/full) is reported as failed.
     */
    @Test
    public void copyToAFullDiskFails() throws Exception {
        Assume.assumeTrue(new File("/dev/full").exists());
        File source = File.createTempFile("calypso-copy", ".db");
        Files.write(source.toPath(), "rows".getBytes());
        BackupTask task = new BackupTask(null, source.getPath(), 1);
        task.source = source;
        task.target = new File("/dev/full");
        Method copy = BackupTask.class.getDeclaredMethod("copyFile");
        copy.setAccessible(true);
        assertEquals(Boolean.FALSE, copy.invoke(task));
        source.delete();
    }
}
