package calypso.Network.Protocol;

import calypso.Network.NetworkException;
import calypso.Network.Sockets.DatagramSender;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the event log host over UDP that a host was added and its data is to be taken
 * over. Body: the force byte (1 for a full take-over) and the host's id as a string.
 */
public class SyncSession extends BaseMessage {
    public static final int TYPE = 0x24;

    private String hostId;
    private boolean force = false;

    public SyncSession(String hostId) {
        this.hostId = hostId;
    }

    /** Asks for a full take-over rather than the changes only. */
    public void forceSync() {
        force = true;
    }

    /** Sends the message; false when it can't be sent. */
    public boolean trySync() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(force ? 1 : 0);
            out.writeUTF(hostId);
            new DatagramSender().send(frame(TYPE, bytes));
            return true;
        } catch (IOException e) {
            return false;
        } catch (NetworkException e) {
            return false;
        }
    }
}
