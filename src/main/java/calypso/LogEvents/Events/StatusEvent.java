/*
 * Parses a status record from a byte payload into a separator-joined line, and serves its fields
 * from a vector of strings given to the vector constructor. toString reads the payload but never
 * fills that vector, so the plain getters and rowValues depend on that constructor. The type,
 * status-code and status-text getters and rowValues catch any exception and fall back to defaults
 * instead. The status byte is folded into a code 0..4 so it can index the status labels.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;
import calypso.Settings;

import java.util.Vector;

public // calypso.LogEvents.Events.StatusEvent
 class StatusEvent
 extends LogEvent
 implements RowSource, EventConstants, CompactFieldSource, EventSchema
{
    
    private static final int versionFlag = 1;
    private static final int bodyOffset = 1;
    private static final int headerLength = 20;
    private static final int recordLength = 30;
    private static final int trailerLength = 30;
    private static final int footerLength = 8;
    private static final int padLength = 8;
    private static final byte flagByte = (byte) 0xe0;
    
    private byte[] payload;
    private String text3;
    private byte typeCode;
    private Vector values;
    private String deviceId;
    
    public StatusEvent(String deviceId, byte typeCode, byte[] payload)
    {
        // Used for parsing: values stays null, so only toString and the exception-catching getters
        // give results.
        super(null, payload);
        this.payload = payload;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }
    
    public StatusEvent(String deviceId, Vector values, String text)
    {
        super(null, text);
        this.values = values;
        this.deviceId = deviceId;
    }
    
    public StatusEvent()
    {
        super(null, "");
    }
    
    public Vector headerCodes()
    {
        Vector result = new Vector(0);
        result.add(EventConstants.columnLabels[117]);
        result.add(EventConstants.columnLabels[116]);
        result.add(EventConstants.columnLabels[135]);
        result.add(EventConstants.columnLabels[136]);
        result.add(EventConstants.columnLabels[146]);
        result.add(EventConstants.columnLabels[147]);
        result.add(EventConstants.columnLabels[137]);
        return result;
    }
    
    public byte getStatusCode()
    {
        try
        {
            // Entry 7 holds the status code as text; on any exception, whether from a null or
            // short vector or from stringToByte, it returns 4, the code toString gives an
            // out-of-range status byte.
            return stringToByte((String) values.get(7));
        }
        catch (Exception e)
        {
            if (Settings.isDebug())
                System.out.println(new StringBuffer()
                        .append(decodeXor(""))
                        .append(e).toString());
            return 4;
        }
    }
    
    public String getStatusText()
    {
        try
        {
            // Returns entry 7 as stored; on any exception it returns a single space, never null.
            return (String) values.get(7);
        }
        catch (Exception exception)
        {
            if (Settings.isDebug())
                System.out.println(decodeXor(""));
        }
        return " ";
    }
    
    public String getOwnerName()
    {
        return (String) values.get(3);
    }
    
    public String getRegionName()
    {
        return ( (String) values.get(4)).trim();
    }
    
    /** 
     * return type code stored in the current values
     */
    public byte getTypeCode()
    {
        try
        {
            // Entry 0 holds the type code as text; any exception gives type code 0.
            return stringToByte((String) values.get(0));
        }
        catch (Exception e)
        {
            if (Settings.isDebug())
                System.out.println(new StringBuffer()
                        .append(decodeXor(""))
                        .append(e).toString());
            return 0;
        }
    }
    
    /** 
     * return serial number from the current values
     */
    public String getSerialNumber()
    {
        // Entry 6 is a 30-byte text field in toString's order, so it is trimmed.
        return ( (String) values.get(6)).trim();
    }
    
    /** 
     * return model name from the current values
     */
    public String getModelName()
    {
        return ( (String) values.get(1)).trim();
    }
    
    /** 
     * return date text from the current values
     */
    public String getDateText()
    {
        return (String) values.get(2);
    }
    
    /** 
     * return amount text from the current values
     */
    public String getAmountText()
    {
        return (String) values.get(5);
    }

    /** 
     * return vector of values for the current record
     */
    public Vector rowValues()
    {
        // Orders entries like headerCodes: date, device id, entries 3 to 6, then the label for the
        // status code. If a step throws, the row built so far is returned, so it can hold fewer
        // than seven entries.
        Vector result = new Vector(0);
        try
        {
        result.add(values.get(2));
        result.add(values.get(1));
        result.add(values.get(3));
        result.add( ((String) values.get(4)).trim());
        result.add(values.get(5));
        result.add( ((String) values.get(6)).trim());
            // The index is 0..4 when entry 7 came from toString's folding; other numbers can fall
            // outside the label array, which the catch below absorbs.
            result.add(EventConstants.statusLabels[getStatusCode()]);
        }catch (Exception e) {
            if (Settings.isDebug())
                System.out.println(decodeXor(""));
        }
        return result;
    }
    
    
	/**
	 * parse the payload and return the results as a string
	 */
    public String toString()
    {
        // Layout: bytes 21..28 number, 29..58 text, 59..66 number, 67..96 text, byte 97 status,
        // 98..117 text, so the payload needs at least 118 bytes; bytes before 21 are not read
        // here.
        StringBuffer result = new StringBuffer(byteToString(typeCode) + separator);
        result.append(deviceId + separator);
        result.append(dateFormat.format(timestamp) + separator );
        // buf8 and buf30 are reused, each refilled completely before the next field.
        byte[] buf8 = new byte[8];
        int k0 = 0;
        for (int n0 = 21; n0 < 29; n0++)
        {
            buf8[k0] = payload[n0];
            k0 ++;
        }
        result.append(bytesToLongString(buf8) + separator);
        byte[] buf30 = new byte[30];
        int k6 = 0;
        for (int n6 = 29; n6 < 59; n6++)
        {
            buf30[k6] = payload[n6];
            k6 ++;
        }
        result.append(bytesToString(buf30) + separator);
        int k7 = 0;
        for (int n7 = 59; n7 < 67; n7++)
        {
            buf8[k7] = payload[n7];
            k7 ++;
        }
        result.append(bytesToLongString(buf8) + separator);
        int k9 = 0;
        for (int n9 = 67; n9 < 97; n9++)
        {
            buf30[k9] = payload[n9];
            k9 ++;
        }
        result.append(bytesToString(buf30) + separator);
        byte[] buf1 = new byte[1];
        buf1[0] = payload[97];
        // values outside 0xE0..0xE3 are mapped to 4
        if ((buf1[0] < flagByte) || (buf1[0] > flagByte + 3))
            buf1[0] = flagByte + 4;
        // Subtracting the flag maps 0xE0..0xE4 to 0..4: for example 0xE2 is -30 as a signed byte,
        // and -30 minus -32 gives 2. Both sides of the comparisons above are signed bytes, so the
        // range check lines up.
        result.append(byteToString((byte) (buf1[0] - flagByte)) + separator);
        byte[] buf20 = new byte[20];
        int k11 = 0;
        for (int n11 = 98; n11 < 118; n11++)
        {
            buf20[k11] = payload[n11];
            k11 ++;
        }
        result.append(bytesToString(buf20) + separator);
        return result.toString();
    }
    
    /*
     * XORs each character with a rolling five-value key.
     */
    private static String decodeXor(String input)
    {
        // Applying this twice restores the input, because XOR with the same key at the same
        // position cancels out.
        final char[] c = input.toCharArray();
        final int innerLength = c.length;
        int i = 0;
        while (i < innerLength)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 96;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }
}
