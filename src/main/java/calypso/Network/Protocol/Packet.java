package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asks a host which version it runs (sent with the version expected), and carries its
 * answer. Body: the error byte (non-zero for an error reply) and the version (8 bytes):
 * content LENGTH 10 with the type byte, the size the downloader reads.
 */
public class Packet extends BaseMessage {
    public static final int TYPE = 0x40;
    public static final int LENGTH = 10;

    protected boolean error = false;
    protected long version;

    public Packet(long version) {
        this.version = version;
    }

    /** Reads a version packet; an unreadable one is an error reply. */
    public Packet(byte[] message) {
        try {
            DataInputStream in = body(message);
            error = in.readByte() != 0;
            version = in.readLong();
        } catch (IOException e) {
            error = true;
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeByte(error ? 1 : 0);
            out.writeLong(version);
        });
    }

    public boolean isError() {
        return error;
    }

    public long getVersion() {
        return version;
    }
}
