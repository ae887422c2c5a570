package calypso.Network.Sockets;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calypso.CheckException;
import calypso.DatabaseConnection;
import calypso.Configuration.SettingsStore;
import calypso.LogEvents.PacketBuilder;
import calypso.LogEvents.Events.LogEventSender;
import calypso.Network.NetworkException;

public class SocketsTest {
    private File savedFile;
    private File settings;

    /** A database that keeps what it is asked to execute instead of connecting. */
    static class RecordingDatabase extends DatabaseConnection {
        volatile Object[] params;

        RecordingDatabase() throws CheckException {
            super();
        }

        public void start() {
        }

        public boolean execute(String sql, Object[] params) {
            this.params = params;
            return true;
        }
    }

    /** A one-shot peer: reads a request of the given length, then writes the reply in the given pieces. */
    static ServerSocket peer(final int requestLength, final byte[]... pieces) throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                new DataInputStream(s.getInputStream()).readFully(new byte[requestLength]);
                OutputStream out = s.getOutputStream();
                for (byte[] piece : pieces) {
                    out.write(piece);
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
        return server;
    }

    @Before
    public void pointSettingsAtLoopback() throws Exception {
        savedFile = SettingsStore.file;
        settings = File.createTempFile("network", ".properties");
        FileWriter w = new FileWriter(settings);
        w.write("localAddress=127.0.0.2\ndestination=127.0.0.2\n");
        w.close();
        SettingsStore.file = settings;
        new SettingsStore();
    }

    @After
    public void restoreSettings() {
        settings.delete();
        SettingsStore.file = savedFile;
        new SettingsStore();
    }

    /** An event record sent by LogEventSender (DatagramSender) reaches the database through UdpServer and PacketReceiver; stopped, the server's thread ends. */
    @Test(timeout = 20000)
    public void udpEventRecordReachesTheDatabase() throws Exception {
        RecordingDatabase db = new RecordingDatabase();
        UdpServer server = new UdpServer(null, db);
        server.setListener(db);
        server.setDaemon(true);
        server.start();
        while (!server.isBound())
            Thread.sleep(50);
        new LogEventSender(new PacketBuilder().buildDetailedRequest("old name", "new name", 0x0102030405060708L)).send(false);
        while (db.params == null)
            Thread.sleep(50);
        assertEquals(Integer.valueOf(49), db.params[0]);
        assertEquals(Long.valueOf(0x0102030405060708L), db.params[1]);
        assertEquals("old name", db.params[2]);
        assertEquals("new name", db.params[3]);
        server.stopListening();
        server.join(5000);
        assertFalse(server.isAlive());
    }

    /** A reply of a given length is read whole, though it comes in two pieces. */
    @Test(timeout = 20000)
    public void fixedLengthReplyIsReadWhole() throws Exception {
        byte[] request = { 0, 2, (byte) 0xff, 7, 1 };
        ServerSocket server = peer(request.length, new byte[] { 1, 2, 3 }, new byte[] { 4, 5, 6, 7, 8 });
        byte[] reply = new TcpExchange().exchange(5, request, 5000, "127.0.0.1", server.getLocalPort());
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, reply);
        server.close();
    }

    /**
     * Without a given length the reply's first two bytes give it, behind the 0xFF marker; the marker is kept.
     * Without the marker the third byte gives the length of the rest; a rest in two pieces is read whole.
     */
    @Test(timeout = 20000)
    public void replyLengthIsTakenFromItsHeader() throws Exception {
        byte[] request = { 0, 1, (byte) 0xff, 7 };
        ServerSocket server = peer(request.length, new byte[] { 0, 4, (byte) 0xff, 9 }, new byte[] { 10, 11, 12, 99 });
        byte[] reply = new TcpExchange().exchange(0, request, 5000, "127.0.0.1", server.getLocalPort());
        assertArrayEquals(new byte[] { 0, 4, (byte) 0xff, 9, 10, 11, 12 }, reply);
        server.close();
        server = peer(request.length, new byte[] { 0, 0, 5, 7, 1 }, new byte[] { 2, 3, 4 });
        reply = new TcpExchange().exchange(0, request, 5000, "127.0.0.1", server.getLocalPort());
        assertArrayEquals(new byte[] { 0, 0, 5, 7, 1, 2, 3, 4 }, reply);
        server.close();
    }

    /** No peer at the address: NetworkException. */
    @Test(timeout = 20000, expected = NetworkException.class)
    public void unreachableHostThrows() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        new TcpExchange().exchange(0, new byte[] { 0, 1, (byte) 0xff, 7 }, 2000, "127.0.0.1", port);
    }

    /** SocketExchange reads the twelve-byte header, whose bytes 8-11 give the whole length, then the rest. */
    @Test(timeout = 20000)
    public void socketExchangeReadsHeaderThenBody() throws Exception {
        byte[] header = { 1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 15 };
        ServerSocket server = peer(2, header, new byte[] { 20, 21 }, new byte[] { 22 });
        byte[] reply = new SocketExchange().sendAndReceive(new byte[] { 1, 2 }, 5000, "127.0.0.1", server.getLocalPort(),
                                                           InetAddress.getByName("127.0.0.1"));
        assertEquals(15, reply.length);
        assertEquals(22, reply[14]);
        server.close();
    }
}
