/*
 * Turns a raw event record into display text and a table row. When built from bytes, toString
 * slices fixed offsets of the payload into eight values, writes them to the returned text and
 * collects them in fields. The getters, rowValues and getTypeCode then read fields by index, so on
 * a byte-built event they need toString to have run first, since fields is null until then. When
 * built from a Vector, fields is ready at once. LogEvent's helpers do the byte-to-number and
 * byte-to-text conversions.
 */
package calypso.LogEvents.Events;

import calypso.BaseDialog;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;

import java.util.Vector;

public class FullLogEvent extends LogEvent implements RowSource, ExtendedFieldSource, EventConstants, EventSchema {

    private byte[] payload;
    private String tag;
    private byte level;
    /**
     * Eight values in payload order: level text, category, formatted timestamp, number at byte 21,
     * text at 29, text at 59, number at 89, text at 97; the getters below pick these by index.
     */
    private Vector fields;
    private String category;

    public FullLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public FullLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public FullLogEvent() {
        super(null, "");
    }

    /**
     * Encodes the level text at index 0 and takes its first byte, reversing how toString made that
     * text from level.
     */
    public byte getTypeCode() {
        return stringToByte((String) fields.get(0));
    }

    public String getOwnerName() {
        return ((String) fields.get(7)).trim();
    }

    public String getSerialNumber() {
        return ((String) fields.get(4)).trim();
    }

    public String getAmountText() {
        return ((String) fields.get(5)).trim();
    }

    public String getModelName() {
        return (String) fields.get(1);
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    public String getStatusText() {
        return (String) fields.get(3);
    }

    public String getLabelText() {
        return (String) fields.get(6);
    }

    /**
     * Seven labels, one per entry of rowValues in the same order, so the two lists must change
     * together.
     */
    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[117]);
        result.add(TEXTS[116]);
        result.add(TEXTS[118]);
        result.add(TEXTS[129]);
        result.add(TEXTS[130]);
        result.add(TEXTS[131]);
        result.add(TEXTS[132]);
        return result;
    }

    /**
     * Reorders fields for display: timestamp first, then category, then indices 3 to 7, with 4, 5
     * and 7 trimmed.
     */
    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(2));
        result.add(fields.get(1));
        result.add(fields.get(3));
        result.add(((String) fields.get(4)).trim());
        result.add(((String) fields.get(5)).trim());
        result.add(fields.get(6));
        result.add(((String) fields.get(7)).trim());
        return result;
    }

    public String toString() {
        boolean verbose = LogEvent.verbose;
        String passwordUpdated = TEXTS[34];
        int categoryStart = 0;
        int categoryEnd = 0;
        // fields is rebuilt on every call, so a second call replaces the earlier values instead of
        // appending eight more.
        fields = new Vector(0);
        String levelText = byteToString(level);
        StringBuffer buffer = new StringBuffer();
        buffer.append(levelText);
        fields.add(levelText);
        buffer.append(separator);

        // The category's start and end in the buffer are kept so the category can be swapped out
        // below without searching.
        categoryStart = buffer.length();
        buffer.append(category);
        categoryEnd = buffer.length();
        fields.add(category);
        buffer.append(separator);
        buffer.append(dateFormat.format(timestamp));
        fields.add(dateFormat.format(timestamp));
        buffer.append(separator);

        int i = 0;
        byte[] longBytes = new byte[8];
        // With verbose on, each toString call flips BaseDialog.toggleState, so how often this runs
        // matters.
        if (verbose) {
            BaseDialog.toggleState = !BaseDialog.toggleState;
        }
        // Bytes 21 to 28 form a big-endian number; the payload must be at least 127 bytes long, or
        // a later loop throws ArrayIndexOutOfBoundsException.
        for (int kk = 21; kk < 29; kk++) {
            longBytes[i++] = payload[kk];
        }
        String deviceId = bytesToLongString(longBytes);
        fields.add(deviceId);
        buffer.append(deviceId);
        buffer.append(separator);

        // One 30-byte buffer serves all three text fields; each loop fills all 30 slots, so
        // nothing carries over, but i must be reset first.
        byte[] textBytes = new byte[30];
        i = 0;
        for (int kk = 29; kk < 59; kk++) {
            textBytes[i++] = payload[kk];
        }
        String oldName = bytesToString(textBytes);
        buffer.append(oldName);
        fields.add(oldName);
        buffer.append(separator);

        i = 0;
        for (int kk = 59; kk < 89; kk++) {
            textBytes[i++] = payload[kk];
        }
        String newName = bytesToString(textBytes);
        buffer.append(newName);
        fields.add(newName);
        buffer.append(separator);
        // When both 30-byte texts match after trimming, the category in the returned text becomes
        // TEXTS[34]; fields keeps the original category, so getters and rowValues do not see the
        // swap.
        if (newName.trim().equals(oldName.trim())) {
            buffer.replace(categoryStart, categoryEnd, passwordUpdated);
        }

        i = 0;
        for (int kk = 89; kk < 97; kk++) {
            longBytes[i++] = payload[kk];
        }
        String changedAt = bytesToLongString(longBytes);
        buffer.append(changedAt);
        fields.add(changedAt);
        buffer.append(separator);

        i = 0;
        for (int kk = 97; kk < 127; kk++) {
            textBytes[i++] = payload[kk];
        }
        String changedBy = bytesToString(textBytes);
        buffer.append(changedBy);
        fields.add(changedBy);
        buffer.append(separator);
        return buffer.toString();
    }
}
