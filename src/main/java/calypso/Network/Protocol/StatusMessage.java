package calypso.Network.Protocol;

import calypso.Messages;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asks a host for the status of an upgrade (the host's id and the upgrade's), and carries
 * its answer: a status number of the text catalogue, whose text the task compares. Body: the
 * error byte (non-zero for an error reply), the two ids (8 bytes each), the status number
 * (4 bytes), then zero bytes up to the fixed size the task reads (LENGTH).
 */
public class StatusMessage extends BaseMessage {
    public static final int TYPE = 0x44;
    /** The content length the task reads: the type byte and a 25-byte body. */
    public static final int LENGTH = 26;

    protected boolean error = false;
    protected long id;
    protected long upgradeId;
    protected int status = 0;

    public StatusMessage(long id, long upgradeId) {
        this.id = id;
        this.upgradeId = upgradeId;
    }

    /** Reads a status message; an unreadable one is an error reply. */
    public StatusMessage(byte[] message) {
        try {
            DataInputStream in = body(message);
            error = in.readByte() != 0;
            id = in.readLong();
            upgradeId = in.readLong();
            status = in.readInt();
        } catch (IOException e) {
            error = true;
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeByte(error ? 1 : 0);
            out.writeLong(id);
            out.writeLong(upgradeId);
            out.writeInt(status);
            out.write(new byte[LENGTH - 1 - out.size()]);
        });
    }

    /** True for an error reply. */
    public boolean isError() {
        return error;
    }

    /** The catalogue's text for the status number. */
    public String getStatusText() {
        return Messages.get(status);
    }
}
