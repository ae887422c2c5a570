/*
 * Parses a record whose payload carries a 30-byte text, an eight-byte number and another 30-byte
 * text at bytes 21 to 88. toString writes these after the level, category and creation time and
 * stores all six values in fields. The getters, rowValues and getTypeCode then read those values.
 * So a byte-built event needs toString before any getter, while a Vector-built event can be read
 * at once.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;

import java.util.Vector;

public class WideLogEvent extends LogEvent implements RowSource, EventConstants, FieldSource, EventSchema {

    protected byte[] payload;
    private String tag;
    private byte level;
    private Vector fields;
    private String category;

    public WideLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public WideLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public WideLogEvent() {
        super(null, "");
    }

    /**
     * First byte of the encoded level text at index 0, reversing the byteToString call in
     * toString; nothing is caught, so a null fields throws.
     */
    public byte getTypeCode() {
        return stringToByte((String) fields.get(0));
    }

    public String getSerialNumber() {
        return ((String) fields.get(3)).trim();
    }

    public String getLabelText() {
        return ((String) fields.get(5)).trim();
    }

    public String getModelName() {
        return (String) fields.get(1);
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    public String getAmountText() {
        return (String) fields.get(4);
    }

    /**
     * Five labels that match rowValues entry for entry.
     */
    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[117]);
        result.add(TEXTS[116]);
        result.add(TEXTS[122]);
        result.add(TEXTS[127]);
        result.add(TEXTS[128]);
        return result;
    }

    /**
     * Timestamp first, then category; of the payload values, the texts at 3 and 5 are trimmed but
     * the number at 4 is not.
     */
    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(2));
        result.add(fields.get(1));
        result.add(((String) fields.get(3)).trim());
        result.add(fields.get(4));
        result.add(((String) fields.get(5)).trim());
        return result;
    }

    public String toString() {
        // A fresh Vector on each call keeps repeated calls from growing fields past six entries.
        fields = new Vector(0);
        String levelText = byteToString(level);
        StringBuffer buf = new StringBuffer();
        buf.append(levelText);
        fields.add(levelText);
        buf.append(separator);
        buf.append(category);
        fields.add(category);
        buf.append(separator);
        buf.append(dateFormat.format(timestamp));
        fields.add(dateFormat.format(timestamp));
        buf.append(separator);

        int i = 0;
        byte[] nameBytes = new byte[30];
        // The first text fills bytes 21 to 50, where FullLogEvent and MediumLogEvent read an
        // eight-byte number instead.
        for (int kk = 21; kk < 51; kk++) {
            nameBytes[i++] = payload[kk];
        }
        String userName = bytesToString(nameBytes);
        buf.append(userName);
        fields.add(userName);
        buf.append(separator);

        int j = 0;
        byte[] idBytes = new byte[8];
        // Bytes 51 to 58 are read as a big-endian number; the payload needs at least 89 bytes
        // overall.
        for (int kk = 51; kk < 59; kk++) {
            idBytes[j++] = payload[kk];
        }
        String stationId = bytesToLongString(idBytes);
        buf.append(stationId);
        fields.add(stationId);
        buf.append(separator);

        j = 0;
        byte[] stationBytes = new byte[30];
        for (int kk = 59; kk < 89; kk++) {
            stationBytes[j++] = payload[kk];
        }
        String stationName = bytesToString(stationBytes);
        buf.append(stationName);
        fields.add(stationName);
        buf.append(separator);
        return buf.toString();
    }
}
