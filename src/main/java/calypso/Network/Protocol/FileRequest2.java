package calypso.Network.Protocol;

/**
 * Asks a host for its record, and is the host's reply: a PacketView whose host field names
 * the host asked for, or whose device id names the device asked for.
 */
public class FileRequest2 extends PacketView {
    public static final int TYPE = 0x22;

    public FileRequest2(String hostAddress) {
        super(TYPE);
        host = hostAddress;
    }

    /** Asks for the record of the device with that id. */
    public FileRequest2(long deviceId) {
        super(TYPE);
        address = deviceId;
    }

    public FileRequest2(byte[] message) {
        super(message);
    }

    /** The lowest count bits of the flag byte, lowest first, as '0' and '1'. */
    public String getFlags(int count) {
        StringBuffer bits = new StringBuffer();
        for (int i = 0; i < count; i++)
            bits.append((flags >> i) & 1);
        return bits.toString();
    }
}
