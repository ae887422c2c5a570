package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asks a host how far it has got with an upgrade's patches, and carries its answer: the
 * patch it works on (first argument) and the percent done (second). Body: the error byte
 * (non-zero for an error reply), the upgrade id (8 bytes), the two arguments (4 bytes each),
 * then zero bytes up to the fixed size the task reads (LENGTH).
 */
public class SimplePacket extends BaseMessage {
    public static final int TYPE = 0x41;
    /** The content length the task reads: the type byte and a 19-byte body. */
    public static final int LENGTH = 20;

    protected boolean error = false;
    protected long upgradeId;
    protected int firstArg = 0;
    protected int secondArg = 0;

    public SimplePacket(long upgradeId) {
        this.upgradeId = upgradeId;
    }

    /** Reads a progress packet; an unreadable one is an error reply. */
    public SimplePacket(byte[] message) {
        try {
            DataInputStream in = body(message);
            error = in.readByte() != 0;
            upgradeId = in.readLong();
            firstArg = in.readInt();
            secondArg = in.readInt();
        } catch (IOException e) {
            error = true;
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeByte(error ? 1 : 0);
            out.writeLong(upgradeId);
            out.writeInt(firstArg);
            out.writeInt(secondArg);
            out.write(new byte[LENGTH - 1 - out.size()]);
        });
    }

    public boolean isError() {
        return error;
    }

    public int getFirstArg() {
        return firstArg;
    }

    public int getSecondArg() {
        return secondArg;
    }
}
