package calypso.LogEvents;

import calypso.Configuration.ConnectionConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.logging.LogManager;

/**
 * The program's log file, the file that the dialogs' log handlers write (the logging
 * configuration's FileHandler pattern, first file): empties it (recreateLog), empties it
 * when it is older than the retention or holds more lines than the most entries of the log
 * settings (checkRotation; its age is its creation time), or copies it elsewhere (saveAs).
 */
public class LogFileManager {
    /** The log file. */
    public static File file = new File(resolve(LogManager.getLogManager().getProperty(
            "java.util.logging.FileHandler.pattern")));

    /** The file a FileHandler pattern names first (%h home, %t temp, %u and %g 0). */
    static String resolve(String pattern) {
        if (pattern == null)
            pattern = "%h/java%u.log";
        StringBuffer path = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 == pattern.length()) {
                path.append(c == '/' ? File.separatorChar : c);
                continue;
            }
            char code = pattern.charAt(++i);
            if (code == 'h')
                path.append(System.getProperty("user.home"));
            else if (code == 't')
                path.append(System.getProperty("java.io.tmpdir"));
            else if (code == 'u' || code == 'g')
                path.append('0');
            else
                path.append(code);
        }
        return path.toString();
    }

    /** Empties the log file (makes it when it is missing). */
    public void recreateLog() throws IOException {
        new FileOutputStream(file, false).close();
    }

    /** Empties the log file when it is older than the retention or longer than the most entries. */
    public void checkRotation() throws IOException {
        if (!file.exists())
            return;
        ConnectionConfig config = new ConnectionConfig();
        long created = Files.readAttributes(file.toPath(), BasicFileAttributes.class).creationTime().toMillis();
        if (System.currentTimeMillis() - created > config.getRetentionMillis()
                || countLines() > config.getMaxEntries())
            recreateLog();
    }

    int countLines() throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(file));
        int lines = 0;
        try {
            while (in.readLine() != null)
                lines++;
        } finally {
            in.close();
        }
        return lines;
    }

    /** Copies the log file to another file. */
    public void saveAs(File target) throws IOException {
        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
