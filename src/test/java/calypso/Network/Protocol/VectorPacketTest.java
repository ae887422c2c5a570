package calypso.Network.Protocol;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class VectorPacketTest {

    /** A name table goes through its packet and back; the one-byte stand-in the network view reads knows no names. */
    @Test
    public void namesReadBack() {
        Hashtable names = new Hashtable();
        names.put(Integer.valueOf(5), "five");
        Packet2 read = new Packet2(new Packet2(names).toBytes());
        assertEquals("five", read.getName(5));
        assertEquals("", read.getName(6));
        assertEquals("", new Packet2(new byte[1]).getName(5));
    }

    /** A request and a reply with rows read back; the whole length is where SocketExchange reads it; an error code or a cut message makes it invalid. */
    @Test
    public void requestAndReplyReadBack() {
        byte[] request = new VectorPacket(0, 7, 8, 9).getBytes();
        assertEquals(request.length, new BaseMessage().bytesToInt(new byte[] { request[8], request[9], request[10], request[11] }));
        VectorPacket read = new VectorPacket(request);
        assertFalse(read.isInvalid());
        assertEquals(0, read.getExtra());
        assertEquals(8, read.getSecondValue());
        assertEquals(9, read.getThirdValue());

        VectorPacket reply = new VectorPacket(3, 7, 1, 4);
        Vector row = new Vector();
        row.add(Integer.valueOf(2));
        row.add("label");
        row.add("value");
        reply.getVectors().add(row);
        read = new VectorPacket(reply.getBytes());
        assertTrue(read.isInvalid());
        assertEquals(3, read.getExtra());
        assertEquals(row, read.getVectors().get(0));
        assertEquals("label", read.getLabel(2));
        assertEquals("label", read.getLabel(VectorPacket.toName(2)));
        assertEquals("", read.getLabel(3));

        byte[] cut = new byte[request.length - 1];
        System.arraycopy(request, 0, cut, 0, cut.length);
        assertTrue(new VectorPacket(cut).isInvalid());
        assertTrue(new VectorPacket((byte[]) null).isInvalid());
    }
}
