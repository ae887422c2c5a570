package calypso.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file, keeping its modification time.
 */
public class FileCopier {

    /**
     * Copies a file.
     *
     * @param from      the file to copy
     * @param to        the copy
     * @param overwrite whether an existing copy is replaced
     * @return true when copied; false when the copy exists and is not to be replaced
     * @throws IOException when the file can't be read or the copy written
     */
    public boolean copyFile(File from, File to, boolean overwrite) throws IOException {
        if (to.exists() && !overwrite)
            return false;
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        return true;
    }
}
