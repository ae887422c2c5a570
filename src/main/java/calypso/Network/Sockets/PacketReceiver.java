package calypso.Network.Sockets;

import calypso.CheckException;
import calypso.DatabaseConnection;
import calypso.LogEvents.PacketBuilder;
import calypso.Security.Encryption.CipherSetup;
import calypso.Security.Encryption.CryptBlockAlt;
import calypso.Session;
import calypso.Settings;

import java.sql.Timestamp;

/**
 * Takes the UDP messages that UdpServer receives: strips the four-byte header that
 * DatagramSender puts before each (decrypting first when the messages are encrypted),
 * reads the event record (see PacketBuilder) and writes it into the event log table
 * through the database connection. A message without a whole record is dropped.
 */
public class PacketReceiver {
    /** The event log table's insert, one row a record. */
    public static final String INSERT_EVENT =
        "INSERT INTO EVENT_LOG (EVENT_CODE, DEVICE_ID, EVENT_TEXT, EVENT_TRAILER, RECEIVED) VALUES (?, ?, ?, ?, ?)";

    private DatabaseConnection database;

    /** The session that UdpServer hands on is not needed here: the records go through the connection. */
    public PacketReceiver(DatabaseConnection database, Session session) {
        this.database = database;
    }

    public void setListener(DatabaseConnection database) {
        this.database = database;
    }

    public void onPacket(byte[] message) throws CheckException {
        if (Settings.isEncryptionEnabled())
            message = new CryptBlockAlt(message).applyCipher(new CipherSetup(2, 6).getDecryptCipher());
        if (message.length < 4 + PacketBuilder.RECORD_LENGTH || database == null)
            return;
        int offset = 4;
        long id = 0L;
        for (int i = 0; i < 8; i++)
            id = (id << 8) | (message[offset + PacketBuilder.ID_OFFSET + i] & 0xff);
        database.execute(INSERT_EVENT, new Object[] {
            Integer.valueOf(message[offset + PacketBuilder.CODE_OFFSET] & 0xff), Long.valueOf(id),
            text(message, offset + PacketBuilder.TEXT_OFFSET), text(message, offset + PacketBuilder.TRAILER_OFFSET),
            new Timestamp(System.currentTimeMillis()) });
    }

    private static String text(byte[] message, int offset) {
        int end = offset;
        while (end < offset + PacketBuilder.TEXT_LENGTH && message[end] != 0)
            end++;
        return new String(message, offset, end - offset);
    }
}
