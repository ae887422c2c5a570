/*
 * Models a record with four displayed values. toString writes the level, category, creation time,
 * an eight-byte number from payload bytes 21 to 28 and a 30-byte text from bytes 29 to 58, but it
 * does not fill fields. The getters and rowValues read fields, so they work only on events built
 * with the Vector constructor. getTypeCode catches the failure instead and returns 0.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;
import calypso.Settings;
import calypso.Utilities.TextFormat;

import java.util.Vector;

public class MediumLogEvent extends LogEvent implements RowSource, EventConstants, EventSchema {

    private byte[] payload;
    private String tag;
    private byte level;
    private Vector fields;
    private String category;

    public MediumLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public MediumLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public MediumLogEvent() {
        super(null, "");
    }

    /**
     * Any exception, such as a null fields or an empty first entry, leaves the result at 0; the
     * message is printed only in debug mode.
     */
    public byte getTypeCode() {
        byte value = 0;
        try {
            // Uses this class's own decode, whose keys differ from LogEvent's, for the charset
            // name.
            value = ((String) fields.get(0)).getBytes(decode(""))[0];
        } catch (Exception ex) {
            if (Settings.isDebug()) {
                System.out.println(decode("") + ex);
            }
        }
        return value;
    }

    public String getExtra() {
        return ((String) fields.get(4)).trim();
    }

    /**
     * Index 3 goes through TextFormat.format here, while rowValues shows the same entry
     * unformatted.
     */
    public String getDetail() {
        return TextFormat.format((String) fields.get(3));
    }

    public String getName() {
        return ((String) fields.get(1)).trim();
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    /**
     * Four labels, paired in order with the four entries of rowValues.
     */
    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[117]);
        result.add(TEXTS[116]);
        result.add(TEXTS[118]);
        result.add(TEXTS[119]);
        return result;
    }

    /**
     * Shows the timestamp, then index 1, then indices 3 and 4, trimming only the last.
     */
    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(2));
        result.add(fields.get(1));
        result.add(fields.get(3));
        result.add(((String) fields.get(4)).trim());
        return result;
    }

    public String toString() {
        String levelText = byteToString(level);
        StringBuffer buf = new StringBuffer();
        buf.append(levelText);
        buf.append(separator);
        buf.append(category);
        buf.append(separator);
        buf.append(dateFormat.format(timestamp));
        buf.append(separator);
        int i = 0;
        // The payload must be at least 59 bytes long, since the last byte read is index 58.
        byte[] idBytes = new byte[8];
        for (int kk = 21; kk < 29; kk++) {
            idBytes[i++] = payload[kk];
        }
        buf.append(bytesToLongString(idBytes));
        buf.append(separator);

        byte[] nameBytes = new byte[30];
        i = 0;
        for (int kk = 29; kk < 59; kk++) {
            nameBytes[i++] = payload[kk];
        }
        buf.append(bytesToString(nameBytes));
        buf.append(separator);
        return buf.toString();
    }

    // Decodes a string kept in XOR-masked form.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        // Same position-modulo-5 XOR as LogEvent's decode, but with its own keys, so a given input
        // gives a different result here.
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
