package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Hands a host the media settings of one id (port 9734), and carries the host's answer.
 * Nineteen body bytes, so a message is always 23 bytes long (the answer is read as content
 * length 20): the id (eight bytes, big-endian: message bytes 4-11), the result code (four
 * bytes: 0 in a request and in a good answer), six reserved zero bytes, and the settings flag
 * byte (message byte 22: three bits, which the sender sets in the message).
 */
public class StatusPacket extends BaseMessage {
    public static final int TYPE = 0x2C;

    private static final int RESERVED = 6;

    private long id = 0L;
    private int code = 0;
    private byte flags = 0;
    private boolean unreadable = false;

    /** A packet for an id, with a result code (0: none, or a good answer). */
    public StatusPacket(long id, int code) {
        this.id = id;
        this.code = code;
    }

    /** Reads a status packet; an unreadable one (too short, another type) is an error. */
    public StatusPacket(byte[] message) {
        try {
            if (typeOf(message) != TYPE)
                throw new IOException();
            DataInputStream in = body(message);
            id = in.readLong();
            code = in.readInt();
            in.readFully(new byte[RESERVED]);
            flags = in.readByte();
        } catch (IOException e) {
            unreadable = true;
        }
    }

    /** The framed message. */
    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.write(toBytes(id));
            out.writeInt(code);
            out.write(new byte[RESERVED]);
            out.writeByte(flags);
        });
    }

    /** An id as the eight bytes the message carries it in (big-endian). */
    public byte[] toBytes(long value) {
        return longToBytes(value);
    }

    /** True when the host answered with a result code, or the answer can't be read. */
    public boolean isError() {
        return unreadable || code != 0;
    }
}
