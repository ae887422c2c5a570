package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A table of names for numeric codes, as a host hands it over; the network view shows a
 * code's name in place of the number where the table knows one. Body: the entry count (two
 * bytes), then each entry as the code (four bytes) and its name (a string).
 */
public class Packet2 extends BaseMessage {
    public static final int TYPE = 0x26;

    private Hashtable names = new Hashtable();

    /** A table to send: Integer codes to their String names. */
    public Packet2(Hashtable names) {
        this.names = names;
    }

    /** Reads a name table; an unreadable one knows no names. */
    public Packet2(byte[] message) {
        try {
            if (typeOf(message) != TYPE)
                return;
            DataInputStream in = body(message);
            int count = in.readUnsignedShort();
            Hashtable read = new Hashtable();
            for (int i = 0; i < count; i++) {
                Integer code = Integer.valueOf(in.readInt());
                read.put(code, in.readUTF());
            }
            names = read;
        } catch (IOException e) {
            names = new Hashtable();
        }
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeShort(names.size());
            for (Enumeration e = names.keys(); e.hasMoreElements();) {
                Integer code = (Integer) e.nextElement();
                out.writeInt(code.intValue());
                out.writeUTF(names.get(code).toString());
            }
        });
    }

    /** The name of the code, "" when the table has none. */
    public String getName(int code) {
        Object name = names.get(Integer.valueOf(code));
        return name == null ? "" : name.toString();
    }
}
