/*
 * Models the smallest record, which shows only a time and one name value. toString writes the
 * level, category and creation time and never reads the payload. Because fields is not filled
 * there, the getters and rowValues rely on the Vector constructor having supplied at least three
 * entries.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;
import calypso.Settings;

import java.util.Vector;

public class ShortLogEvent extends LogEvent implements RowSource, EventConstants, EventSchema {

    private byte[] payload;
    private String tag;
    private byte level;
    private Vector fields;
    private String category;

    public ShortLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public ShortLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public ShortLogEvent() {
        super(null, "");
    }

    /**
     * Returns 0 instead of throwing when fields is null or its first entry is empty; the exception
     * is printed only in debug mode.
     */
    public byte getTypeCode() {
        byte value = 0;
        try {
            value = ((String) fields.get(0)).getBytes(decode(""))[0];
        } catch (Exception ex) {
            if (Settings.isDebug()) {
                System.out.println(decode("") + ex);
            }
        }
        return value;
    }

    public String getName() {
        return ((String) fields.get(1)).trim();
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    /**
     * Two labels, paired in order with the two values of rowValues.
     */
    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[117]);
        result.add(TEXTS[116]);
        return result;
    }

    /**
     * The timestamp at index 2 comes first, then index 1 untrimmed, although getName trims it.
     */
    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(2));
        result.add(fields.get(1));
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
        return buf.toString();
    }

    // Decodes a string kept in XOR-masked form.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        // Position-modulo-5 XOR with a key set of its own; applying it twice gives back the input.
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
