/*
 * Base for the event types. It keeps either the raw bytes or the text an event came from and
 * stamps the event with its creation time. It also gives subclasses helpers that turn fixed-size
 * byte slices into decimal numbers and trimmed text. The separator, date format and verbose flag
 * are static, so all events share them, and text conversion uses the charset name that decode
 * returns.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.Settings;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;

public class LogEvent implements EventConstants{

    private Object source;
    protected static String separator = "";
    /**
     * Read from Settings once, when the class loads; if Settings later assigns a new object,
     * events keep using this one.
     */
    protected static DateFormat dateFormat = Settings.dateFormat;
    protected Date timestamp;
    private byte[] data;
    private String text;
    public static boolean verbose = false;

    public LogEvent(Object source, byte[] data) {
        this.data = data;
        // The timestamp is the construction time, not a time read from the data.
        timestamp = new Date();

    }

    public LogEvent(Object source, String text) {
        this.text = text;
        timestamp = new Date();

    }

    public String getSeparator() {
        return separator;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Reads the bytes as a big-endian number, with the first byte shifted highest: for {1, 2} the
     * shifts are 8 and 0, giving 258. With eight bytes and a first byte of 128 or more, the sum
     * wraps past Long.MAX_VALUE and prints negative.
     */
    protected String bytesToLongString(byte[] data) {
        long v = 0;
        for (int i = 0; i < data.length; i++) {
            v += unsignedValue(data[i]) << (data.length * 8 - 8 - i * 8);
        }
        return new Long(v).toString();
    }

    protected String byteToString(byte data) {
        String value;
        try {
            byte[] bytes = new byte[1];
            bytes[0] = data;
            value = new String(bytes, decode(""));
        } catch (UnsupportedEncodingException ex) {
            value = "";
        }
        return value;
    }

    /**
     * Takes the first byte of the encoded string; an empty input has no byte 0, and the
     * ArrayIndexOutOfBoundsException that follows is not caught.
     */
    protected byte stringToByte(String data) {
        byte value;
        try {
            value = data.getBytes(decode(""))[0];
        } catch (UnsupportedEncodingException ex) {
            value = 0;
        }
        return value;
    }

    protected String bytesToString(byte[] data) {
        String value;
        try {

            value = new String(data, decode(""));
            // Slices are fixed-width, so the text is cut at a control character such as a zero pad
            // byte and then trimmed.
            value = trimAtControl(value);
        } catch (UnsupportedEncodingException ex) {
            value = "";
        }
        return value;
    }

    public String trimAtControl(String input) {
        boolean verbose = LogEvent.verbose;
        String value = input;
        int len = input.length();
        if (len > 0) {
            // Without verbose the loop stops at the first character below 32; with verbose it runs
            // on, so the cut lands at the last such character.
            for (int i = 0; i < len; i++) {
                if (input.charAt(i) < 32) {
                    value = input.substring(0, i);
                    if (!verbose) {
                        break;
                    }
                }
            }
            value = value.trim();
        }
        return value;
    }

    /**
     * Masking with 255 stops sign extension: byte -1 becomes 255 rather than a long of all ones,
     * which would spoil the sum in bytesToLongString.
     */
    private static long unsignedValue(byte b) {
        return (long) (b & 255);
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    // Decodes a string kept in XOR-masked form.
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by position modulo 5, so running
        // the output through again restores the input.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
