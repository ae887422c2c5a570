package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Asks a host for its rows (sent with none) or hands it rows, and carries the host's reply. Body: the error
 * byte (non-zero for an error reply), the error data (two-byte length, then the bytes: the
 * error id first, two bytes big-endian), and the rows (two-byte count, each a string list).
 */
public class RowPacket extends BaseMessage {
    public static final int TYPE = 0x23;

    private boolean invalid = false;
    private byte[] errorData = new byte[0];
    private Vector rows = new Vector(0);

    /** The request: no rows. */
    public RowPacket() {
    }

    /** A request that carries rows. */
    public RowPacket(Vector rows) {
        this.rows = rows;
    }

    /** Reads a row packet; an unreadable one is invalid. */
    public RowPacket(byte[] message) {
        try {
            DataInputStream in = body(message);
            invalid = in.readByte() != 0;
            errorData = new byte[in.readUnsignedShort()];
            in.readFully(errorData);
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++)
                rows.add(readVector(in));
        } catch (IOException e) {
            invalid = true;
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeByte(invalid ? 1 : 0);
            out.writeShort(errorData.length);
            out.write(errorData);
            out.writeShort(rows.size());
            for (int i = 0; i < rows.size(); i++)
                writeVector(out, (Vector) rows.get(i));
        });
    }

    /** The error id at the start of the error data, 0 when there is none. */
    public static int parseErrorId(byte[] errorData) {
        return errorData.length < 2 ? 0 : ((errorData[0] & 0xff) << 8) | (errorData[1] & 0xff);
    }

    public boolean isInvalid() {
        return invalid;
    }

    public byte[] getErrorData() {
        return errorData;
    }

    public Vector getRows() {
        return rows;
    }
}
