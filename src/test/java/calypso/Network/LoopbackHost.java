package calypso.Network;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** A host on this machine's port 9734 for one exchange: reads one framed request, writes what the handler answers. */
public class LoopbackHost extends Thread {
    public interface Handler {
        byte[] reply(byte[] request) throws Exception;
    }

    private final ServerSocket server;
    private final Handler handler;

    public LoopbackHost(Handler handler) throws Exception {
        this.server = new ServerSocket(NetworkWorker.PORT, 1, InetAddress.getByName("127.0.0.1"));
        this.handler = handler;
        setDaemon(true);
        start();
    }

    public void run() {
        try (Socket s = server.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] request = new byte[3 + in.readUnsignedShort()];
            in.readFully(request, 2, request.length - 2);
            request[1] = (byte) (request.length - 3);
            request[0] = (byte) ((request.length - 3) >> 8);
            s.getOutputStream().write(handler.reply(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Waits for the exchange to end and frees the port. */
    public void finish() throws Exception {
        join();
        server.close();
    }
}
