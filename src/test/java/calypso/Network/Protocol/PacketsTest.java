package calypso.Network.Protocol;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class PacketsTest {

    /** A record reply's bytes are read back by PacketParser into a FileRequest2 with the same fields. */
    @Test
    public void recordReplyReadsBack() {
        FileRequest2 sent = new FileRequest2("127.0.0.9");
        sent.address = 0x0102030405060708L;
        sent.values.add("7");
        sent.list.add("a");
        sent.list.add("b");
        sent.name = "station";
        sent.port = 9734;
        sent.count = 3;
        sent.flags = 0x5;
        byte[] bytes = sent.toBytes();
        assertEquals(bytes.length - 3, ((bytes[0] & 0xff) << 8) + (bytes[1] & 0xff));

        FileRequest2 read = (FileRequest2) PacketParser.parse(null, bytes);
        assertFalse(read.isError());
        assertEquals(0x0102030405060708L, read.getAddress());
        assertEquals("127.0.0.9", read.getHost());
        assertEquals(sent.getValues(), read.getValues());
        assertEquals(sent.getList(), read.getList());
        assertEquals("station", read.getName());
        assertEquals(9734, read.getPort());
        assertEquals(3, read.getCount());
        assertEquals("1010", read.getFlags(4));
    }

    /** A cut reply is an error reply; a type the program doesn't read gives null. */
    @Test
    public void cutOrUnknownRepliesAreRefused() {
        byte[] bytes = new FileRequest2("h").toBytes();
        byte[] cut = new byte[bytes.length - 2];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        assertTrue(((PacketView) PacketParser.parse(null, cut)).isError());
        bytes[3] = 0x7f;
        assertNull(PacketParser.parse(null, bytes));
    }

    /** Rows, a host address (in a packet of fixed length) and a record request's device id go through their packets and back. */
    @Test
    public void rowsAndHostReadBack() {
        Vector row = new Vector();
        row.add("name");
        row.add("1");
        Vector rows = new Vector();
        rows.add(row);
        RowPacket read = (RowPacket) PacketParser.parse(null, new RowPacket(rows).toBytes());
        assertFalse(read.isInvalid());
        assertEquals(rows, read.getRows());
        assertEquals(0, RowPacket.parseErrorId(read.getErrorData()));
        assertEquals(20, RowPacket.parseErrorId(new byte[] { 0, 20, 1 }));

        assertEquals("127.0.0.1", ((HostPacket) PacketParser.parse(null, new HostPacket("127.0.0.1").toBytes())).getHostAddress());
        assertEquals(3 + 24, new HostPacket().toBytesWithAddress().length);
        assertEquals(42L, ((FileRequest2) PacketParser.parse(null, new FileRequest2(42L).toBytes())).getAddress());
    }
}
