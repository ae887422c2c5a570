package calypso.Network.Protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Asks a host (over SocketExchange, port 5194) for the entries of a category and carries the
 * host's reply. A twelve-byte header, as SocketExchange reads it: the error code (two bytes,
 * 0 for none: the "extra" value), the marker 0xFF, TYPE, the first value (four bytes), the
 * whole length of the message (four bytes, at 8); then the second and third values (four
 * bytes each) and the rows (two-byte count; each row a four-byte code followed by a string
 * list). Read back, a row is a Vector: the code as an Integer, then its strings (the label
 * first). Numbers are big-endian.
 */
public class VectorPacket extends BaseMessage {
    public static final int TYPE = 0x27;
    /** The header length; the whole length sits at LENGTH_OFFSET in it. */
    private static final int HEADER = 12;
    private static final int LENGTH_OFFSET = 8;

    private int extra;
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private Vector vectors = new Vector(0);
    private boolean invalid = false;

    /** A request (or a reply, once getVectors() has its rows): the error code, then the three values. */
    public VectorPacket(int extra, int firstValue, int secondValue, int thirdValue) {
        this.extra = extra;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    /** Reads a message; a missing, cut or foreign one is invalid, and so is one with an error code. */
    public VectorPacket(byte[] message) {
        try {
            if (message == null || message.length < HEADER || typeOf(message) != TYPE)
                throw new IOException();
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            extra = in.readUnsignedShort();
            in.readUnsignedShort();
            firstValue = in.readInt();
            if (in.readInt() != message.length)
                throw new IOException();
            secondValue = in.readInt();
            thirdValue = in.readInt();
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                Vector row = new Vector();
                row.add(Integer.valueOf(in.readInt()));
                row.addAll(readVector(in));
                vectors.add(row);
            }
            invalid = extra != 0;
        } catch (IOException e) {
            invalid = true;
        }
    }

    public byte[] getBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeShort(extra);
            out.writeByte(0xff);
            out.writeByte(TYPE);
            out.writeInt(firstValue);
            out.writeInt(0);
            out.writeInt(secondValue);
            out.writeInt(thirdValue);
            out.writeShort(vectors.size());
            for (int i = 0; i < vectors.size(); i++) {
                Vector row = (Vector) vectors.get(i);
                out.writeInt(((Integer) row.get(0)).intValue());
                writeVector(out, new Vector(row.subList(1, row.size())));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
        byte[] message = bytes.toByteArray();
        message[LENGTH_OFFSET] = (byte) (message.length >>> 24);
        message[LENGTH_OFFSET + 1] = (byte) (message.length >>> 16);
        message[LENGTH_OFFSET + 2] = (byte) (message.length >>> 8);
        message[LENGTH_OFFSET + 3] = (byte) message.length;
        return message;
    }

    public boolean isInvalid() {
        return invalid;
    }

    /** The error code, 0 for none. */
    public int getExtra() {
        return extra;
    }

    /** The name a code goes by: its number (the packet carries no texts of its own). */
    public static String toName(int code) {
        return "" + code;
    }

    /** The label of the first row whose code has this name, "" when no row has. */
    public String getLabel(String name) {
        for (int i = 0; i < vectors.size(); i++) {
            Vector row = (Vector) vectors.get(i);
            if (toName(((Integer) row.get(0)).intValue()).equals(name))
                return row.size() > 1 ? row.get(1).toString() : "";
        }
        return "";
    }

    /** The label of the first row with this code, "" when no row has it. */
    public String getLabel(int code) {
        return getLabel(toName(code));
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    /** The rows: each a Vector of the code (Integer) and its strings. */
    public Vector getVectors() {
        return vectors;
    }
}
