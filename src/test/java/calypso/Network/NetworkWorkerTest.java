package calypso.Network;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

import calypso.MainFrame2;
import calypso.Network.Protocol.HostPacket;

public class NetworkWorkerTest {

    static class Frame extends MainFrame2 {
        Vector rows = new Vector();

        public Vector getEntries() {
            return rows;
        }
    }

    /** Stops the worker when it hears of the first host, as the progress window's Stop does. */
    static class StoppingListener implements ProgressListener {
        NetworkWorker worker;
        Vector messages = new Vector();
        Vector results;

        public void onStart() {
        }

        public void addMessage(Vector message) {
            messages.add(message);
            worker.setActive(false);
        }

        public synchronized void showResults(Vector results) {
            this.results = results;
            notifyAll();
        }
    }

    /** A status round asks each host with a HostPacket on 9734 and stops between two hosts when told to. */
    @Test(timeout = 30000)
    public void statusRoundAsksHostsAndStopsWhenTold() throws Exception {
        ServerSocket host = new ServerSocket(NetworkWorker.PORT, 1, InetAddress.getByName("127.0.0.1"));
        Thread peer = new Thread(() -> {
            try (Socket s = host.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] request = new byte[3 + in.readUnsignedShort()];
                in.readFully(request, 2, request.length - 2);
                assertEquals("127.0.0.1", new HostPacket(request).getHostAddress());
                s.getOutputStream().write(new HostPacket("station one").toBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        peer.start();
        Frame frame = new Frame();
        for (int i = 1; i <= 2; i++) {
            Vector row = new Vector();
            row.add("" + i);
            row.add("127.0.0.1");
            frame.rows.add(row);
        }
        NetworkWorker worker = new NetworkWorker(frame);
        StoppingListener listener = new StoppingListener();
        listener.worker = worker;
        worker.startAutomatic(listener);
        synchronized (listener) {
            while (listener.results == null)
                listener.wait();
        }
        host.close();
        assertEquals(1, listener.messages.size());
        assertEquals("station one", ((Vector) listener.messages.get(0)).get(2));
        assertEquals(1, listener.results.size());
        assertTrue(worker.isCancelled());
        frame.dispose();
    }
}
