package calypso.Network.Protocol;

import calypso.DatabaseConnection;

/**
 * Reads a message from a host into the packet its type names.
 */
public class PacketParser {
    /** The packet the message holds, or null for a type this program does not read. */
    public static Object parse(DatabaseConnection context, byte[] message) {
        switch (BaseMessage.typeOf(message)) {
            case FileRequest2.TYPE:
                return new FileRequest2(message);
            case HostPacket.TYPE:
                return new HostPacket(message);
            case RowPacket.TYPE:
                return new RowPacket(message);
            default:
                return null;
        }
    }
}
