package calypso.Network.Protocol;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class StatusPacketTest {

    /** A status request with its id and flag byte set the way ConnectionTask sets them reads back unchanged; a result code is an error. */
    @Test
    public void statusReadsBack() {
        StatusPacket request = new StatusPacket(0L, 0);
        byte[] bytes = request.toBytes();
        assertEquals(23, bytes.length);
        assertEquals(20, ((bytes[0] & 0xff) << 8) + (bytes[1] & 0xff));
        System.arraycopy(request.toBytes(0x0102030405060708L), 0, bytes, 4, 8);
        bytes[22] = 5;

        StatusPacket read = new StatusPacket(bytes);
        assertFalse(read.isError());
        assertArrayEquals(bytes, read.toBytes());
        assertArrayEquals(Arrays.copyOfRange(bytes, 4, 12), new StatusPacket(0x0102030405060708L, 0).toBytes(0x0102030405060708L));
        assertArrayEquals(Arrays.copyOfRange(bytes, 4, 12), Arrays.copyOfRange(new StatusPacket(0x0102030405060708L, 0).toBytes(), 4, 12));

        assertTrue(new StatusPacket(new StatusPacket(7L, 3).toBytes()).isError());
        assertTrue(new StatusPacket(Arrays.copyOf(bytes, 20)).isError());
        bytes[3] = 0x7f;
        assertTrue(new StatusPacket(bytes).isError());
    }
}
