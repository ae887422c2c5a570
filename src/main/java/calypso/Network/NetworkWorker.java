package calypso.Network;

import calypso.MainFrame2;
import calypso.Network.Protocol.FileRequest2;
import calypso.Network.Protocol.HostPacket;
import calypso.Network.Sockets.TcpExchange;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Runs the dialogs' network work on a thread of its own: the host queries of the address
 * dialog (sendRequest) and the status round of the progress window over all the main
 * window's entries (startAutomatic) or the selected ones (startManual). Each host of a row
 * [id, address] is asked with a HostPacket on port 9734. setActive(false) stops a round
 * between two hosts and marks it cancelled; the listener hears of it all on the event thread.
 */
public class NetworkWorker implements Runnable {
    public static final int PORT = 9734;
    public static final int TIMEOUT = 10000;

    MainFrame2 frame;
    ProgressListener listener = null;
    Vector rows = new Vector(0);
    boolean statusRound = false;
    volatile boolean active = false;
    volatile boolean cancelled = false;

    public NetworkWorker(MainFrame2 frame) {
        this.frame = frame;
    }

    /** Asks the hosts of the rows who they are. */
    public void sendRequest(ProgressListener listener, Vector rows) {
        start(listener, rows, false);
    }

    /** A status round over all the main window's entries. */
    public void startAutomatic(ProgressListener listener) {
        start(listener, frame.getEntries(), true);
    }

    /** A status round over the main window's selected entries. */
    public void startManual(ProgressListener listener) {
        start(listener, frame.getSelectedRows(), true);
    }

    synchronized void start(ProgressListener listener, Vector rows, boolean statusRound) {
        this.listener = listener;
        this.rows = rows;
        this.statusRound = statusRound;
        setActive(true);
        new Thread(this).start();
    }

    /** True runs the work; false stops it between two hosts and marks it cancelled. */
    public void setActive(boolean active) {
        this.active = active;
        cancelled = !active;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** True when the id is one of the main window's hosts. */
    public boolean verifyCredentials(String id, String label) {
        return addressOf(id) != null;
    }

    /** The address of the main window's host of that id, null when there is none. */
    String addressOf(String id) {
        Vector entries = frame.getEntries();
        for (int i = 0; i < entries.size(); i++)
            if (((Vector) entries.get(i)).get(0).toString().equals(id))
                return ((Vector) entries.get(i)).get(1).toString();
        return null;
    }

    /**
     * Asks the main window's host of that id for its record (a FileRequest2) and gives the
     * device id it reports, or "" when the id is no host of the window or the host gives none.
     */
    public String requestToken(String id) throws NetworkException {
        String address = addressOf(id);
        if (address == null)
            return "";
        byte[] reply = new TcpExchange().exchange(0, new FileRequest2(address).toBytes(), TIMEOUT, address, PORT);
        FileRequest2 record = reply == null ? null : new FileRequest2(reply);
        return record == null || record.isError() ? "" : "" + record.getAddress();
    }

    public void run() {
        ProgressListener listener = this.listener;
        Vector rows = this.rows;
        boolean statusRound = this.statusRound;
        notify(listener, ListenerCall.START, null);
        if (statusRound && rows.isEmpty())
            notify(listener, ListenerCall.FAILURE, null);
        Vector replies = new Vector(0);
        Vector messages = new Vector(0);
        for (int i = 0; i < rows.size() && active; i++) {
            Vector row = (Vector) rows.get(i);
            String address = row.get(1).toString();
            String text;
            try {
                byte[] reply = new TcpExchange().exchange(0, new HostPacket(address).toBytes(), TIMEOUT, address, PORT);
                if (reply == null)
                    throw new NetworkException(NetworkConstants2.ERROR_MESSAGES[1]);
                HostPacket host = new HostPacket(reply);
                replies.add(host);
                text = host.getHostAddress();
            } catch (NetworkException e) {
                text = e.getMessage();
                if (!statusRound)
                    notify(listener, ListenerCall.ERROR, null);
            }
            if (statusRound) {
                Vector message = new Vector(row);
                message.add(text);
                messages.add(text);
                notify(listener, ListenerCall.MESSAGE, message);
            }
        }
        active = false;
        if (statusRound && !rows.isEmpty())
            notify(listener, ListenerCall.RESULTS, messages);
        if (!statusRound)
            notify(listener, ListenerCall.RESPONSE, replies);
        notify(listener, ListenerCall.STOP, null);
    }

    private void notify(ProgressListener listener, int call, Vector data) {
        try {
            SwingUtilities.invokeAndWait(new ListenerCall(listener, call, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/** One call to a ProgressListener, made on the event thread. */
class ListenerCall implements Runnable {
    static final int START = 0, RESPONSE = 1, ERROR = 2, STOP = 3, MESSAGE = 4, RESULTS = 5, FAILURE = 6;

    private ProgressListener listener;
    private int call;
    private Vector data;

    ListenerCall(ProgressListener listener, int call, Vector data) {
        this.listener = listener;
        this.call = call;
        this.data = data;
    }

    public void run() {
        switch (call) {
            case START: listener.onStart(); break;
            case RESPONSE: listener.onResponse(data, data.size()); break;
            case ERROR: listener.onError(); break;
            case STOP: listener.onStop(); break;
            case MESSAGE: listener.addMessage(data); break;
            case RESULTS: listener.showResults(data); break;
            default: listener.showFailure();
        }
    }
}
