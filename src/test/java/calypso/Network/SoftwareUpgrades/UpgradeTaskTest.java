package calypso.Network.SoftwareUpgrades;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import calypso.CheckException;
import calypso.DatabaseConnection;
import calypso.Network.LoopbackHost;
import calypso.Network.NetworkContext;
import calypso.Network.Protocol.AckPacket;
import calypso.Network.Protocol.BaseMessage;
import calypso.Network.Protocol.FilePacket;
import calypso.Network.Protocol.HostPacket;
import calypso.Network.Protocol.IdListPacket;

/** The upgrade and patch tasks against a host on this machine (LoopbackHost). */
public class UpgradeTaskTest {

    /** A window that keeps what the task shows it. */
    static class Window implements NetworkContext {
        Vector shown = new Vector();

        public Vector resolveTargets(Vector requests) {
            return requests;
        }

        public void finish(Vector messages, int status) {
        }

        public void reportError() {
        }

        public void showMessages(Vector messages) {
            shown = new Vector(messages);
        }

        public boolean isCancelled() {
            return false;
        }

        public void refresh() {
        }
    }

    /** A host's AckPacket reply, as the host writes it. */
    static byte[] ack(boolean acknowledged) {
        byte[] reply = new byte[AckPacket.LENGTH + 3];
        reply[1] = AckPacket.LENGTH;
        reply[2] = (byte) 0xff;
        reply[3] = AckPacket.TYPE;
        reply[13] = (byte) (acknowledged ? 1 : 0);
        return reply;
    }

    /** The bytes of the file chunk a host received (checks its type, upgrade id and name). */
    static byte[] chunkData(byte[] request, long id, String name) throws Exception {
        assertEquals(FilePacket.TYPE, BaseMessage.typeOf(request));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request, 4, request.length - 4));
        assertEquals(id, in.readLong());
        assertEquals(name, in.readUTF());
        assertEquals(0, in.readLong());
        assertEquals(1, in.readByte());
        return in.readAllBytes();
    }

    static File upgradeFile(String content) throws Exception {
        File file = File.createTempFile("upgrade", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A one-pass upgrade (id 5) of the file for the host on this machine. */
    static UpgradeTask upgradeTask(File file) {
        Vector files = new Vector();
        files.add(file);
        files.add(Integer.valueOf(1));
        files.add(file);
        files.add(file);
        return new UpgradeTask(new Window(), null, 5, files, "127.0.0.1", false);
    }

    /** A patch download (id 6) of the patches, with its listener. */
    static UpgradeTask3 patchTask(Vector patches, UpgradeDownloader3 listener) throws Exception {
        Vector parameters = new Vector();
        parameters.add(upgradeFile("package"));
        parameters.add(patches);
        parameters.add(Boolean.TRUE);
        return new UpgradeTask3(new Window(), listener, 6, "127.0.0.1", parameters);
    }

    static Object call(Object task, String name) throws Exception {
        Method method = task.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(task);
    }

    /** A patch store that has none of the patches (the real one needs the database). */
    static class PatchStore extends DatabaseConnection {
        PatchStore() throws CheckException {
        }

        public void start() {
        }

        public Vector queryRows(String sql, Vector columns) {
            return new Vector();
        }
    }

    /** The host on this machine refuses the first patch and takes the second, then leaves: each patch reports its progress twice. */
    static class PatchHosts extends UpgradeDownloader3 {
        LoopbackHost host;
        int reports = 0;

        PatchHosts() throws Exception {
            super(new Window(), new Vector(), null, 1, true);
            host = new LoopbackHost(request -> ack(false));
        }

        public synchronized void handleEvent(long id, int event, String message) {
            try {
                if (++reports % 2 == 0)
                    host.finish();
                if (reports == 2)
                    host = new LoopbackHost(request -> ack(true));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The probe asks the host with a host packet and takes its reply, 24 bytes after the header, whole. */
    @Test(timeout = 60000)
    public void probeTakesTheHostsReply() throws Exception {
        File file = upgradeFile("bundle");
        UpgradeTask task = upgradeTask(file);
        Method probe = UpgradeTask.class.getDeclaredMethod("probeServer", String.class, long.class);
        probe.setAccessible(true);

        LoopbackHost host = new LoopbackHost(request -> {
            assertEquals(HostPacket.TYPE, BaseMessage.typeOf(request));
            return new HostPacket("127.0.0.1").toBytes();
        });
        assertEquals(Boolean.TRUE, probe.invoke(task, "127.0.0.1", 5L));
        host.finish();
    }

    /** An upgrade task sends its file to a host that acknowledges it; an install the host refuses fails. */
    @Test(timeout = 60000)
    public void upgradeTaskSendsTheFileAndAsksToInstall() throws Exception {
        final File file = upgradeFile("bundle");
        UpgradeTask task = upgradeTask(file);

        final byte[][] received = new byte[1][];
        LoopbackHost host = new LoopbackHost(request -> {
            received[0] = chunkData(request, 5, file.getName());
            return ack(true);
        });
        assertTrue(task.transferFile(5, "127.0.0.1", file));
        host.finish();
        assertEquals("bundle", new String(received[0], StandardCharsets.UTF_8));

        host = new LoopbackHost(request -> {
            assertEquals(IdListPacket.TYPE, BaseMessage.typeOf(request));
            return ack(false);
        });
        assertFalse(task.installUpgrade(5, "127.0.0.1", 5, true));
        host.finish();
        assertFalse(task.transferFile(5, "127.0.0.1", new File(file.getPath() + ".missing")));
    }

    /** The patch download runs to its end against a host: it sends the package, shows its first line, and has no patch to install. */
    @Test(timeout = 60000)
    public void patchDownloadRunsAgainstAHost() throws Exception {
        final File file = upgradeFile("package");
        Vector parameters = new Vector();
        parameters.add(file);
        parameters.add(new Vector());
        parameters.add(Boolean.TRUE);
        Window window = new Window();
        UpgradeTask3 task = new UpgradeTask3(window, null, 6, "127.0.0.1", parameters);

        final byte[][] received = new byte[1][];
        LoopbackHost host = new LoopbackHost(request -> {
            received[0] = chunkData(request, 6, file.getName());
            return ack(true);
        });
        task.run();
        host.finish();
        assertEquals("package", new String(received[0], StandardCharsets.UTF_8));
        assertEquals(1, window.shown.size());
    }

    /** A patch download fails when the host does not answer its download request, or refuses a patch that is not the last. */
    @Test(timeout = 60000)
    public void patchDownloadFailsWhenTheHostFails() throws Exception {
        LoopbackHost host = new LoopbackHost(request -> new byte[0]);
        Object downloaded = call(patchTask(new Vector(), null), "downloadAll");
        host.finish();
        assertEquals(Boolean.FALSE, downloaded);

        PatchHosts hosts = new PatchHosts();
        UpgradeTask3 task = patchTask(new Vector(Arrays.asList("1", "2")), hosts);
        Field store = UpgradeTask3.class.getDeclaredField("patchStore");
        store.setAccessible(true);
        store.set(task, new PatchStore());
        assertEquals(Boolean.FALSE, call(task, "installPatches"));
        assertEquals(4, hosts.reports);
    }
}
