/*
 * Holds an event whose values arrive ready-made in a Vector; nothing here parses the payload, and
 * toString builds no text from it. The getters pick trimmed entries by index. rowValues passes
 * entries 0 to 6 through in order, and headerCodes labels them, so fields needs at least seven
 * entries to form a row.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;
import calypso.Settings;

import java.util.Vector;

public class SimpleLogEvent extends LogEvent implements RowSource, EventConstants, FieldSource, EventSchema {

    protected byte[] payload;
    private String tag;
    private byte level;
    private Vector fields;
    private String category;

    public SimpleLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public SimpleLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public SimpleLogEvent() {
        super(null, "");
    }

    /**
     * Unlike the other getters, this one catches exceptions: a null fields or an empty first entry
     * gives 0.
     */
    public byte getTypeCode() {
        byte value = 0;
        try {
            value = stringToByte((String) fields.get(0));
        } catch (Exception ex) {
            if (Settings.isDebug()) {
                System.out.println(decode("") + ex);
            }
        }
        return value;
    }

    public String getSerialNumber() {
        return ((String) fields.get(3)).trim();
    }

    public String getLabelText() {
        return ((String) fields.get(5)).trim();
    }

    public String getModelName() {
        return ((String) fields.get(1)).trim();
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    public String getAmountText() {
        return ((String) fields.get(5)).trim();
    }

    /**
     * Seven labels for the seven rowValues entries; this set starts at TEXTS[120] rather than the
     * TEXTS[117] the other event types use first.
     */
    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[120]);
        result.add(TEXTS[121]);
        result.add(TEXTS[122]);
        result.add(TEXTS[123]);
        result.add(TEXTS[124]);
        result.add(TEXTS[125]);
        result.add(TEXTS[126]);
        return result;
    }

    /**
     * Unlike the other rowValues methods, index 0 is shown and nothing is reordered or trimmed.
     */
    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(0));
        result.add(fields.get(1));
        result.add(fields.get(2));
        result.add(fields.get(3));
        result.add(fields.get(4));
        result.add(fields.get(5));
        result.add(fields.get(6));
        return result;
    }

    public String toString() {
        return "";
    }

    // Decodes a string kept in XOR-masked form.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        // Each character is XORed with one of five keys chosen by position modulo 5, so the
        // mapping undoes itself when applied twice.
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
