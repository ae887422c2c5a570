package calypso.Network.Protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The framing that the messages to and from the hosts share: two bytes of content length
 * (big-endian: the bytes after the three-byte header), the marker 0xFF, the message type,
 * then the body. Strings go as modified UTF-8 (DataOutputStream.writeUTF) and a Vector of
 * strings as a two-byte count followed by its strings. Also gives the four-byte header that
 * goes before each UDP message.
 */
public class BaseMessage {
    /** The three header bytes before the message type. */
    public static final int HEADER_LENGTH = 3;

    /** The header sent before a UDP message: the flag mask, big-endian. */
    public byte[] encode(int flags) {
        return new byte[] { (byte) (flags >>> 24), (byte) (flags >>> 16), (byte) (flags >>> 8), (byte) flags };
    }

    /** The big-endian number held in the first four bytes. */
    public int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    /** The message type of a framed message, -1 when it is too short to have one. */
    public static int typeOf(byte[] message) {
        return message == null || message.length <= HEADER_LENGTH ? -1 : message[HEADER_LENGTH] & 0xff;
    }

    /** Frames a body as a message of the given type. */
    protected static byte[] frame(int type, ByteArrayOutputStream body) {
        byte[] content = body.toByteArray();
        byte[] message = new byte[HEADER_LENGTH + 1 + content.length];
        message[0] = (byte) ((content.length + 1) >>> 8);
        message[1] = (byte) (content.length + 1);
        message[2] = (byte) 0xff;
        message[3] = (byte) type;
        System.arraycopy(content, 0, message, HEADER_LENGTH + 1, content.length);
        return message;
    }

    /** Writes a message's body. */
    protected interface BodyWriter {
        void write(DataOutputStream out) throws IOException;
    }

    /** Frames the body that the writer writes as a message of the given type. */
    protected static byte[] frame(int type, BodyWriter writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writer.write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
        return frame(type, bytes);
    }

    /** Reads the body of a framed message. */
    protected static DataInputStream body(byte[] message) {
        return new DataInputStream(new ByteArrayInputStream(message, HEADER_LENGTH + 1, message.length - HEADER_LENGTH - 1));
    }

    protected static void writeVector(DataOutputStream out, Vector values) throws IOException {
        out.writeShort(values.size());
        for (int i = 0; i < values.size(); i++)
            out.writeUTF(values.get(i).toString());
    }

    protected static Vector readVector(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        Vector values = new Vector(count);
        for (int i = 0; i < count; i++)
            values.add(in.readUTF());
        return values;
    }

    /** The bytes of a text in the platform's charset, as the event records carry it. */
    public byte[] encode(String text) {
        return text.getBytes();
    }

    /** The bytes cut or padded with zeros to the given length. */
    public byte[] fitToLength(byte[] bytes, int length) {
        byte[] fitted = new byte[length];
        System.arraycopy(bytes, 0, fitted, 0, Math.min(bytes.length, length));
        return fitted;
    }

    /** A number as eight bytes, big-endian. */
    public byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++)
            bytes[i] = (byte) (value >>> (56 - 8 * i));
        return bytes;
    }
}
