package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A host's answer to an IdListPacket that asks for an upgrade's problems: whether the
 * upgrade went through clean, and a record [patch id, problem code] for each patch that had
 * a problem. Body: the error byte (non-zero for an error reply), the clean byte (non-zero
 * when no patch had a problem), and the records (two-byte count, each a string list).
 */
public class RecordListMessage extends BaseMessage {
    public static final int TYPE = 0x45;

    protected boolean error = false;
    protected boolean clean = false;
    protected Vector records = new Vector(0);

    /** Reads a record list; an unreadable one is an error reply. */
    public RecordListMessage(byte[] message) {
        try {
            DataInputStream in = body(message);
            error = in.readByte() != 0;
            clean = in.readByte() != 0;
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++)
                records.add(readVector(in));
        } catch (IOException e) {
            error = true;
        }
    }

    /** True for an error reply. */
    public boolean isError() {
        return error;
    }

    /** True when no patch had a problem. */
    public boolean isClean() {
        return clean;
    }

    public Vector getRecords() {
        return records;
    }

    /** A problem code as the log shows it: its unsigned number. */
    public static String describeCode(byte code) {
        return String.valueOf(code & 0xff);
    }
}
