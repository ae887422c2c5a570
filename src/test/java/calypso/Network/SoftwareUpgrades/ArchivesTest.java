package calypso.Network.SoftwareUpgrades;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarConstants;
import org.junit.Test;

import calypso.Network.SoftwareUpgrades.TarExtraction.TarExtractor;

/** Archives and file types: a tar archive extracted, the file filter. */
public class ArchivesTest {

    /** A tar archive of the given entries (a name ending in '/' is a folder; null content too). */
    static byte[] tar(String[] names, String[] contents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TarArchiveOutputStream out = new TarArchiveOutputStream(bytes);
        for (int i = 0; i < names.length; i++) {
            TarArchiveEntry entry = new TarArchiveEntry(names[i]);
            byte[] data = contents[i] == null ? new byte[0] : contents[i].getBytes(StandardCharsets.UTF_8);
            entry.setSize(data.length);
            out.putArchiveEntry(entry);
            out.write(data);
            out.closeArchiveEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    /** The folders and files of an archive are written under the destination; an entry leaving it is refused, links are skipped. */
    @Test
    public void extractsATarArchive() throws Exception {
        File dest = Files.createTempDirectory("upgrade").toFile();
        byte[] archive = tar(new String[] { "lib/", "lib/a.txt", "b.txt" }, new String[] { null, "first", "second" });
        ArrayList files = new TarExtractor(new ByteArrayInputStream(archive)).extract(dest);
        assertEquals(2, files.size());
        assertEquals("first", new String(Files.readAllBytes(new File(dest, "lib/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("second", new String(Files.readAllBytes(new File(dest, "b.txt").toPath()), StandardCharsets.UTF_8));

        byte[] escaping = tar(new String[] { "../outside.txt" }, new String[] { "x" });
        try {
            new TarExtractor(new ByteArrayInputStream(escaping)).extract(dest);
            fail("an entry outside the destination was written");
        } catch (java.io.IOException expected) {
        }
        assertFalse(new File(dest.getParentFile(), "outside.txt").exists());

        // a symbolic link, a hard link and a FIFO are skipped, not written as empty files
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TarArchiveOutputStream links = new TarArchiveOutputStream(bytes);
        byte[] flags = { TarConstants.LF_SYMLINK, TarConstants.LF_LINK, TarConstants.LF_FIFO };
        for (int i = 0; i < flags.length; i++) {
            TarArchiveEntry entry = new TarArchiveEntry("link" + i, flags[i]);
            entry.setLinkName("b.txt");
            links.putArchiveEntry(entry);
            links.closeArchiveEntry();
        }
        links.close();
        assertEquals(0, new TarExtractor(new ByteArrayInputStream(bytes.toByteArray())).extract(dest).size());

        // TarArchive extracts into a folder whose name is hidden (""): no folder, so it fails
        File file = new File(dest, "bundle.tar");
        FileOutputStream out = new FileOutputStream(file);
        out.write(archive);
        out.close();
        try {
            new TarArchive(file).extract();
            fail("extracted into a hidden folder");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().startsWith("Not a folder"));
        }
    }

    /** With the names hidden, each type accepts only a file with an empty name; an unknown type none. */
    @Test
    public void fileFilterAcceptsTheTypesNames() {
        FileTypeFilter filter = new FileTypeFilter();
        for (int type = 1; type <= 12; type++) {
            assertTrue(filter.accept(new File(""), type));
            assertFalse(filter.accept(new File("upgrade.tar"), type));
        }
        assertFalse(filter.accept(new File(""), 0));
        assertFalse(filter.accept(new File(""), 13));
    }
}
