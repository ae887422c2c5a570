package calypso.LogEvents;

/**
 * Builds the event records that the program sends to the event log over UDP. A record is
 * 149 bytes: 20 header bytes, the event code at 20, a 30-byte text at 21, the 8-byte device
 * id (big-endian) at 111 and a second 30-byte text at 119; unused bytes are zero and a
 * text longer than its field is cut.
 */
public class PacketBuilder implements EventConstants {
    public static final int RECORD_LENGTH = 149;
    public static final int CODE_OFFSET = 20;
    public static final int TEXT_OFFSET = 21;
    public static final int ID_OFFSET = 111;
    public static final int TRAILER_OFFSET = 119;
    public static final int TEXT_LENGTH = 30;

    /** A log-in record (event 32, as LogEventSelector reads log-ins). */
    public byte[] buildRegister(String name, long id, String station) {
        return build(BYTE_32, name, id, station);
    }

    /** A log-out record (event 33, as LogEventSelector reads log-outs). */
    public byte[] buildSession(String name, long id, String station) {
        return build(BYTE_33, name, id, station);
    }

    /** A device renamed (event 49): its old name, its new name and its id. */
    public byte[] buildDetailedRequest(String oldName, String newName, long id) {
        return build(BYTE_49, oldName, id, newName);
    }

    byte[] build(byte code, String text, long id, String trailer) {
        byte[] record = new byte[RECORD_LENGTH];
        record[CODE_OFFSET] = code;
        put(text, record, TEXT_OFFSET);
        for (int i = 0; i < 8; i++)
            record[ID_OFFSET + i] = (byte) (id >>> (56 - 8 * i));
        put(trailer, record, TRAILER_OFFSET);
        return record;
    }

    private void put(String text, byte[] record, int offset) {
        byte[] bytes = text.getBytes();
        System.arraycopy(bytes, 0, record, offset, Math.min(bytes.length, TEXT_LENGTH));
    }
}
