package calypso.TcpServer;

import calypso.Network.NetworkException;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.RowPacket;
import calypso.Network.Sockets.TcpExchange;

import java.util.Vector;

/**
 * Hands one host the pages that ServerSyncThread found to synchronise: a RowPacket each,
 * its row the destination name followed by the page's values, on port 9734. A sender built
 * with a peer (the same host under its other address) first waits for the peer and sends
 * only when the peer failed. A failure is logged and its error id given to the thread's status.
 */
public class RequestSender implements Runnable {
    private ServerSyncThread owner;
    private String host;
    private String baseName;
    private Vector pages;
    private RequestSender peer;
    private boolean done = false;
    private boolean succeeded = false;

    public RequestSender(ServerSyncThread owner, String host, String baseName, Vector pages, RequestSender peer) {
        this.owner = owner;
        this.host = host;
        this.baseName = baseName;
        this.pages = pages;
        this.peer = peer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void run() {
        boolean sent = true;
        if (peer == null || !peer.waitForResult()) {
            for (int i = 0; i < pages.size() && sent; i++) {
                Vector row = new Vector((Vector) pages.get(i));
                row.add(0, baseName);
                Vector rows = new Vector(1);
                rows.add(row);
                sent = send(new RowPacket(rows).toBytes());
            }
        }
        synchronized (this) {
            succeeded = sent;
            done = true;
            notifyAll();
        }
    }

    private boolean send(byte[] request) {
        try {
            byte[] reply = new TcpExchange().exchange(0, request, 60000, host, NetworkWorker.PORT);
            if (reply != null && !new RowPacket(reply).isInvalid())
                return true;
            if (reply != null)
                owner.setStatus(RowPacket.parseErrorId(new RowPacket(reply).getErrorData()));
            owner.logError(host);
        } catch (NetworkException e) {
            owner.logError(host + " " + e.getMessage());
        }
        return false;
    }

    /** Waits until this sender is done; true when it sent every page. */
    synchronized boolean waitForResult() {
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                return false;
            }
        }
        return succeeded;
    }
}
