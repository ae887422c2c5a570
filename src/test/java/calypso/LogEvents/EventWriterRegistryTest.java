package calypso.LogEvents;

import calypso.LogEvents.Events.StatusEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EventWriterRegistryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A status event added to the registry's file writer lands as one line in the file; the key keeps its writer. */
    @Test
    public void fileWriterAppendsOneLinePerEventAndIsKeptUnderItsKey() throws Exception {
        File file = folder.newFile();
        Object key = new Object();
        EventListener log = EventWriterRegistry.getFileWriter(key, file.getPath());

        byte[] payload = new byte[118];
        payload[28] = 42;
        StatusEvent event = new StatusEvent("DEVICE7", payload[20], payload);
        log.addEvent(event);

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(1, lines.size());
        assertEquals(event.toString(), lines.get(0));
        assertTrue(lines.get(0).startsWith("DEVICE7"));
        assertTrue(lines.get(0).contains("42"));
        assertSame(log, EventWriterRegistry.getFileWriter(key, folder.newFile().getPath()));
    }
}
