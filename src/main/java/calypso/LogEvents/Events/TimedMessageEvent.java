/*
 * Formats a timed message record from a byte payload into a separator-joined line, and presents a
 * seven-column table row from a vector given to the vector constructor. toString does not fill the
 * vector, so headerCodes works on any instance while rowValues needs that constructor. Payload
 * reads run from byte 21 to byte 148, so the payload needs at least 149 bytes.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;

import java.util.Vector;

public // calypso.LogEvents.Events.TimedMessageEvent
  class TimedMessageEvent
          extends LogEvent
          implements RowSource, EventConstants
{
    
    private static final int versionFlag = 1;
    private static final int recordLength = 30;
    private static final int headerLength = 30;
    private static final int bodyOffset = 30;
    private static final int trailerLength = 8;
    private static final int footerLength = 30;
    
    private static final String emptyText = "";
    
    private byte[] payload;
    private String text2;
    private byte typeCode;
    private Vector values;
    private String deviceId;
    
    public TimedMessageEvent(String deviceId, byte typeCode, byte[] payload)
    {
        // values stays null here, so rowValues throws on an event built this way; toString is the
        // only method here that reads the payload field.
        super(null, payload);
        this.payload = payload;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }
    
    public TimedMessageEvent()
    {
        super(null, emptyText);
    }
    
    public TimedMessageEvent(String deviceId, Vector values, String text)
    {
        super(null, text);
        this.values = values;
        this.deviceId = deviceId;
    }
    
    public Vector headerCodes()
    {
        Vector result = new Vector(0);
        result.add(EventConstants.columnLabels[117]);
        result.add(EventConstants.columnLabels[116]);
        result.add(EventConstants.columnLabels[122]);
        result.add(EventConstants.columnLabels[133]);
        result.add(EventConstants.columnLabels[134]);
        result.add(EventConstants.columnLabels[131]);
        result.add(EventConstants.columnLabels[132]);
        return result;
    }
    
    /**
     * Leaves out entry 0, puts the date before the device id to match the seven header labels, and
     * trims entries 3, 4, 5 and 7.
     */
    public Vector rowValues()
    {
        Vector result = new Vector(0);
        result.add(values.get(2));
        result.add(values.get(1));
        result.add( ((String) values.get(3)).trim());
        result.add( ((String) values.get(4)).trim());
        result.add( ((String) values.get(5)).trim());
        result.add(values.get(6));
        result.add( ((String) values.get(7)).trim());
        return result;
    }

	public String toString()
	{
        // The line holds type code, device id and date, then text from bytes 21..50, two further
        // fields, a number from bytes 111..118 and text from bytes 119..148, each followed by the
        // separator.
        StringBuffer result = new StringBuffer(byteToString(typeCode) + separator);
        result.append(deviceId + separator);
        result.append(dateFormat.format(timestamp) + separator );
        // buf30 is reused for every 30-byte copy; each loop overwrites all 30 bytes.
        byte[] buf30 = new byte[30];
        int k = 0;
        for (int n = 21; n < 51; n++)
        {
            buf30[k] = payload[n];
            k++;
        }
        result.append(bytesToString(buf30) + separator);
        int k16 = 0;
        for (int n16 = 51; n16 < 81; n16++)
        {
            buf30[k16] = payload[n16];
            k16++;
        }
        result.append(decodeXor("") + separator);
        int k17 = 0;
        for (int n17 = 81; n17 < 111; n17++)
        {
            buf30[k17] = payload[n17];
            k17++;
        }
        result.append(decodeXor("") + separator);
        byte[] buf8 = new byte[8];
        int k19 = 0;
        for (int n19 = 111; n19 < 119; n19++)
        {
            buf8[k19] = payload[n19];
            k19++;
        }
        // bytesToLongString renders the eight bytes at 111..118 as a number.
        result.append(bytesToLongString(buf8) + separator);
        int k21 = 0;
        for (int n21 = 119; n21 < 149; n21++)
        {
            buf30[k21] = payload[n21];
            k21++;
        }
        result.append(bytesToString(buf30) + separator);
        return result.toString();
    }
 
    /*
     * XORs each character with a rolling five-value key.
     */
    private static String decodeXor(String input)
    {
        // Uses its own five keys, not StatusEvent's; as with any position-keyed XOR, running the
        // output through again returns the input.
        final char[] c = input.toCharArray();
        final int innerLength = c.length;
        int i = 0;
        while (i < innerLength)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 93;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }
    
}
