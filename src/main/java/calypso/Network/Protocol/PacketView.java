package calypso.Network.Protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A host's record as the host reports it. Body: the error byte (non-zero for an error
 * reply), the device id (8 bytes), the host name, four string lists (entries, rows, values,
 * list), the name, the port (2 bytes), the count (4 bytes) and the flag byte.
 */
public class PacketView extends BaseMessage {
    protected int type;
    protected boolean error = false;
    protected long address = 0L;
    protected String host = "";
    protected Vector entries = new Vector(0);
    protected Vector rows = new Vector(0);
    protected Vector values = new Vector(0);
    protected Vector list = new Vector(0);
    protected String name = "";
    protected int port = 0;
    protected int count = 0;
    protected int flags = 0;

    protected PacketView(int type) {
        this.type = type;
    }

    /** Reads a record packet; an unreadable one is an error reply. */
    public PacketView(byte[] message) {
        type = typeOf(message);
        try {
            DataInputStream in = body(message);
            error = in.readByte() != 0;
            address = in.readLong();
            host = in.readUTF();
            entries = readVector(in);
            rows = readVector(in);
            values = readVector(in);
            list = readVector(in);
            name = in.readUTF();
            port = in.readUnsignedShort();
            count = in.readInt();
            flags = in.readUnsignedByte();
        } catch (IOException e) {
            error = true;
        }
    }

    public byte[] toBytes() {
        return frame(type, out -> {
            out.writeByte(error ? 1 : 0);
            out.writeLong(address);
            out.writeUTF(host);
            writeVector(out, entries);
            writeVector(out, rows);
            writeVector(out, values);
            writeVector(out, list);
            out.writeUTF(name);
            out.writeShort(port);
            out.writeInt(count);
            out.writeByte(flags);
        });
    }

    /** True for an error reply. */
    public boolean isError() {
        return error;
    }

    public long getAddress() {
        return address;
    }

    public String getHost() {
        return host;
    }

    public Vector getEntries() {
        return entries;
    }

    public Vector getRows() {
        return rows;
    }

    public Vector getValues() {
        return values;
    }

    public Vector getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public int getCount() {
        return count;
    }
}
