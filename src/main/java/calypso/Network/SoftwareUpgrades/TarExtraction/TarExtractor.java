package calypso.Network.SoftwareUpgrades.TarExtraction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Writes the folders and files of a tar archive read from a stream under a destination
 * folder (Apache Commons Compress reads the archive). Entries that would land outside the
 * destination are refused; links and devices are skipped. The stream is left open.
 */
public class TarExtractor {
    private final InputStream input;

    public TarExtractor(InputStream input) {
        this.input = input;
    }

    /**
     * Extracts the archive.
     *
     * @param destDir the folder to write under; made when missing
     * @return the files written (File), in the archive's order
     * @throws IOException when the folder can't be made, the archive is unreadable, or an entry leaves the folder
     */
    public ArrayList extract(File destDir) throws IOException {
        if (!destDir.isDirectory() && !destDir.mkdirs())
            throw new IOException("Not a folder: " + destDir.getPath());
        File root = destDir.getCanonicalFile();
        ArrayList files = new ArrayList();
        TarArchiveInputStream tar = new TarArchiveInputStream(input);
        TarArchiveEntry entry;
        while ((entry = tar.getNextEntry()) != null) {
            File file = new File(root, entry.getName()).getCanonicalFile();
            if (!file.toPath().startsWith(root.toPath()))
                throw new IOException("Entry outside the folder: " + entry.getName());
            if (entry.isDirectory()) {
                if (!file.isDirectory() && !file.mkdirs())
                    throw new IOException("Can't make " + file.getPath());
            } else if (entry.isFile() && !entry.isLink() && !entry.isSymbolicLink() && !entry.isFIFO()
                    && !entry.isCharacterDevice() && !entry.isBlockDevice()) {
                File parent = file.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs())
                    throw new IOException("Can't make " + parent.getPath());
                OutputStream out = new FileOutputStream(file);
                try {
                    tar.transferTo(out);
                } finally {
                    out.close();
                }
                files.add(file);
            }
        }
        return files;
    }
}
