package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Hands a host the directory (LDAP) settings for an entry, and carries the host's reply.
 * Body: the entry's id (8 bytes, first, so that toBytes(long) can be copied over it), the
 * error byte (non-zero for an error reply), the result code (8 bytes) and the settings (a
 * string list). A reply with no settings is 20 content bytes long.
 */
public class AccountDetailsPacket extends BaseMessage {
    public static final int TYPE = 0x2A;

    private long id = 0L;
    private boolean error = false;
    private long result = 0L;
    private Vector values = new Vector(0);

    /** The request for an entry, with the settings to hand it. */
    public AccountDetailsPacket(long id, Vector values) {
        this.id = id;
        this.values = values;
    }

    /**
     * Reads a packet; an unreadable one is an error reply. cleared: the request went without
     * settings, so the settings the reply holds are not kept.
     */
    public AccountDetailsPacket(byte[] message, boolean cleared) {
        try {
            DataInputStream in = body(message);
            id = in.readLong();
            error = in.readByte() != 0;
            result = in.readLong();
            Vector read = readVector(in);
            if (!cleared)
                values = read;
        } catch (IOException e) {
            error = true;
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeLong(id);
            out.writeByte(error ? 1 : 0);
            out.writeLong(result);
            writeVector(out, values);
        });
    }

    /** The id field for another entry: the bytes that go at the start of the body. */
    public byte[] toBytes(long id) {
        return longToBytes(id);
    }

    public boolean isError() {
        return error;
    }

    /** The result code the host reports. */
    public long getResult() {
        return result;
    }
}
