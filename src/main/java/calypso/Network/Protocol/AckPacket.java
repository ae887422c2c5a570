package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asks a host to confirm that it applies an upgrade, and is a host's answer to the upgrade
 * requests (this one, a file chunk, an install or download request). Body: the error byte
 * (non-zero for an error reply), the upgrade id (8 bytes), the acknowledged byte (non-zero
 * for yes), then zero bytes up to the fixed size the tasks read (LENGTH).
 */
public class AckPacket extends BaseMessage {
    public static final int TYPE = 0x42;
    /** The content length the tasks read: the type byte and a 21-byte body. */
    public static final int LENGTH = 22;

    protected boolean error = false;
    protected long upgradeId;
    protected boolean acknowledged = false;

    public AckPacket(long upgradeId) {
        this.upgradeId = upgradeId;
    }

    /** Reads an acknowledgement; an unreadable one is an error reply. */
    public AckPacket(byte[] message) {
        try {
            DataInputStream in = body(message);
            error = in.readByte() != 0;
            upgradeId = in.readLong();
            acknowledged = in.readByte() != 0;
        } catch (IOException e) {
            error = true;
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeByte(error ? 1 : 0);
            out.writeLong(upgradeId);
            out.writeByte(acknowledged ? 1 : 0);
            out.write(new byte[LENGTH - 1 - out.size()]);
        });
    }

    public boolean isError() {
        return error;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
