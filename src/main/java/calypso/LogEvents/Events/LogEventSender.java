package calypso.LogEvents.Events;

import calypso.Network.NetworkException;
import calypso.Network.Sockets.DatagramSender;
import calypso.Settings;

/**
 * Sends one event record (see PacketBuilder) to the event log host over UDP.
 */
public class LogEventSender implements Runnable {
    private byte[] record;

    public LogEventSender(byte[] record) {
        this.record = record;
    }

    /** Sends the record, on a thread of its own when inBackground is set. */
    public void send(boolean inBackground) {
        if (inBackground)
            new Thread(this).start();
        else
            run();
    }

    public void run() {
        try {
            new DatagramSender().send(record);
        } catch (NetworkException e) {
            if (Settings.isDebug())
                System.err.println(e.getMessage());
        }
    }
}
