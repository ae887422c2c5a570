package calypso.Network.Protocol;

/**
 * Asks a host who it is, and carries its answer: the address the host goes by.
 * Body: the address in ADDRESS_LENGTH bytes, padded with zeros, so that every host packet
 * has 24 bytes after the header, the fixed reply that the upgrade's probe reads.
 */
public class HostPacket extends BaseMessage {
    public static final int TYPE = 0x21;
    /** The address field: the 24 bytes after the header less the message type. */
    public static final int ADDRESS_LENGTH = 23;

    private String hostAddress = "";

    /** A request that names no address. */
    public HostPacket() {
    }

    public HostPacket(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    /** Reads a host packet; an unreadable one has an empty address. */
    public HostPacket(byte[] message) {
        if (message.length >= HEADER_LENGTH + 1 + ADDRESS_LENGTH)
            hostAddress = new String(message, HEADER_LENGTH + 1, ADDRESS_LENGTH).trim();
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> out.write(fitToLength(encode(hostAddress), ADDRESS_LENGTH)));
    }

    /** The message with its address field (empty in a request): the bytes of toBytes. */
    public byte[] toBytesWithAddress() {
        return toBytes();
    }
}
