package calypso.TcpServer;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

import calypso.LogEvents.PacketBuilder;
import calypso.Network.LoopbackHost;
import calypso.Network.Protocol.RowPacket;

public class RequestSenderTest {

    /** A page goes to the host as a row behind the destination name; the host's error id becomes the sync status. */
    @Test(timeout = 30000)
    public void pageIsSentAndRefusalSetsStatus() throws Exception {
        final Vector received = new Vector();
        LoopbackHost host = new LoopbackHost(request -> {
            received.addAll(new RowPacket(request).getRows());
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(reply);
            out.writeShort(8); // the content length: type, error byte, two-byte error data and its length, no rows
            out.writeByte(0xff);
            out.writeByte(RowPacket.TYPE);
            out.writeByte(1);
            out.writeShort(2);
            out.writeShort(26);
            out.writeShort(0);
            return reply.toByteArray();
        });
        ServerSyncThread sync = new ServerSyncThread("'local'", new byte[PacketBuilder.RECORD_LENGTH], "'server'");
        Vector page = new Vector();
        page.add(Integer.valueOf(5));
        page.add(Integer.valueOf(1));
        Vector pages = new Vector();
        pages.add(page);
        new RequestSender(sync, "127.0.0.1", "0A", pages, null).run();
        host.finish();
        Vector row = (Vector) received.get(0);
        assertEquals("0A", row.get(0));
        assertEquals("5", row.get(1));
        assertEquals(26, sync.status);
    }
}
