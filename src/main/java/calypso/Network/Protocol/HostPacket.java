package calypso.Network.Protocol;

import java.io.IOException;

/**
 * Asks a host who it is, and carries its answer: the address the host goes by.
 * Body: the address as a string.
 */
public class HostPacket extends BaseMessage {
    public static final int TYPE = 0x21;

    private String hostAddress = "";

    public HostPacket(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    /** Reads a host packet; an unreadable one has an empty address. */
    public HostPacket(byte[] message) {
        try {
            hostAddress = body(message).readUTF();
        } catch (IOException e) {
            hostAddress = "";
        }
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> out.writeUTF(hostAddress));
    }
}
