package calypso.Network.Protocol;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/** The upgrade packets: their sizes, and each read back by its reader. */
public class UpgradePacketsTest {

    /** The fixed-size packets are as long as the tasks read, and each reads back what its writer wrote. */
    @Test
    public void fixedSizePacketsReadBack() {
        Packet version = new Packet(0x0102030405L);
        byte[] bytes = version.toBytes();
        assertEquals(Packet.LENGTH + 3, bytes.length);
        assertEquals(0x0102030405L, new Packet(bytes).getVersion());
        assertFalse(new Packet(bytes).isError());

        AckPacket ack = new AckPacket(7);
        ack.acknowledged = true;
        bytes = ack.toBytes();
        assertEquals(AckPacket.LENGTH + 3, bytes.length);
        assertTrue(new AckPacket(bytes).isAcknowledged());
        assertFalse(new AckPacket(bytes).isError());

        SimplePacket progress = new SimplePacket(7);
        progress.firstArg = 3;
        progress.secondArg = 100;
        bytes = progress.toBytes();
        assertEquals(SimplePacket.LENGTH + 3, bytes.length);
        SimplePacket read = new SimplePacket(bytes);
        assertEquals(3, read.getFirstArg());
        assertEquals(100, read.getSecondArg());

        StatusMessage status = new StatusMessage(7, 8);
        status.error = true;
        bytes = status.toBytes();
        assertEquals(StatusMessage.LENGTH + 3, bytes.length);
        assertTrue(new StatusMessage(bytes).isError());
        assertEquals(calypso.Messages.get(0), new StatusMessage(bytes).getStatusText());
    }

    /** A cut reply reads as an error reply. */
    @Test
    public void cutRepliesAreErrors() {
        byte[] bytes = new AckPacket(7).toBytes();
        byte[] cut = new byte[5];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        assertTrue(new AckPacket(cut).isError());
        assertTrue(new SimplePacket(cut).isError());
        assertTrue(new Packet(cut).isError());
        assertTrue(new StatusMessage(cut).isError());
        assertTrue(new RecordListMessage(cut).isError());
    }

    /** A request for an upgrade's items carries the id, the mode and the list; the problem list reads its records. */
    @Test
    public void idListAndRecordListReadBack() throws Exception {
        Vector ids = new Vector();
        ids.add("11");
        ids.add("12");
        byte[] bytes = new IdListPacket(9, ids, 1).toBytes();
        assertEquals(IdListPacket.TYPE, BaseMessage.typeOf(bytes));
        DataInputStream in = BaseMessage.body(bytes);
        assertEquals(9, in.readLong());
        assertEquals(1, in.readByte());
        assertEquals(ids, BaseMessage.readVector(in));

        Vector problem = new Vector();
        problem.add("11");
        problem.add("200");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(1);
        BaseMessage.writeVector(out, problem);
        RecordListMessage list = new RecordListMessage(BaseMessage.frame(RecordListMessage.TYPE, body));
        assertFalse(list.isError());
        assertFalse(list.isClean());
        assertEquals(problem, list.getRecords().get(0));
        assertEquals("200", RecordListMessage.describeCode((byte) 200));
    }
}
