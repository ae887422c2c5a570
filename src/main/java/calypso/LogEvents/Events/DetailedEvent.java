/*
 * Turns a fixed-layout byte payload into a separator-joined text line and, in the same pass,
 * stores each field in a vector that the getters and rowValues read. toString is the parser and
 * rebuilds the vector on each call, so on an event made with the byte-array constructor the
 * getters and rowValues throw until toString has run. The vector constructor supplies the fields
 * directly. headerCodes returns six column labels in the same order as the six entries of
 * rowValues.
 */
package calypso.LogEvents.Events;

import calypso.BaseDialog;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;

import java.util.Vector;

public // calypso.LogEvents.Events.DetailedEvent
 class DetailedEvent
 extends LogEvent
 implements RowSource, ExtendedFieldSource, EventConstants, EventSchema
{
    
    private byte[] payload;
    private String text5;
    private byte typeCode;
    private Vector values;
    private String deviceId;
    
    /**
     * Keeps the raw payload for toString; the value vector stays null until toString fills it.
     */
    public DetailedEvent(String deviceId, byte typeCode, byte[] payload)
    {
        super(null, payload);
        this.payload = payload;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }
    
    /**
     * Takes fields already parsed, in toString's order: type code, device id, date, then the five
     * payload fields.
     */
    public DetailedEvent(String deviceId, Vector values, String text)
    {
        super(null, text);
        this.values = values;
        this.deviceId = deviceId;
    }
    
    public DetailedEvent()
    {
        super(null, "");
    }

    /**
     * Entry 0 holds the type code as text, as toString wrote it with byteToString.
     */
    public byte getTypeCode()
    {
        return stringToByte( (String) values.get(0));
    }

    public String getOwnerName()
    {
        return ( (String) values.get(7)).trim();
    }
    
    public String getSerialNumber()
    {
        return ( (String) values.get(4)).trim();
    }
    
    public String getAmountText()
    {
        return ( (String) values.get(5)).trim();
    }
    
    public String getModelName()
    {
        // Entry 1 is the slot where toString stores the device id.
        return (String) values.get(1);
    }
    
    public String getDateText()
    {
        return (String) values.get(2);
    }
    
    public String getStatusText()
    {
        return (String) values.get(3);
    }
    
    public String getLabelText()
    {
        return (String) values.get(6);
    }
    
    public Vector headerCodes()
    {
        Vector result = new Vector(0);
        result.add(EventConstants.columnLabels[117]);
        result.add(EventConstants.columnLabels[116]);
        result.add(EventConstants.columnLabels[129]);
        result.add(EventConstants.columnLabels[130]);
        result.add(EventConstants.columnLabels[131]);
        result.add(EventConstants.columnLabels[132]);
        return result;
    }
	
    /**
     * Reorders the vector to match headerCodes, with the date before the device id, and trims
     * entries 4, 5 and 7, the ones cut from 30-byte text fields; entries 0 and 3 are left out of
     * the row.
     */
    public Vector rowValues()
    {
        Vector result = new Vector(0);
        result.add(values.get(2));
        result.add(values.get(1));
        result.add( ((String) values.get(4)).trim());
        result.add( ((String) values.get(5)).trim());
        result.add(values.get(6));
        result.add( ((String) values.get(7)).trim());
        return result;
    }
    
	public String toString()
	{
	    boolean verbose = LogEvent.verbose;
	    // A new vector on each call, so calling toString twice does not append the fields a second
	    // time.
	    values = new Vector(0);
        String value = byteToString(typeCode);
        StringBuffer result = new StringBuffer(value);
        values.add(value);
        result.append(separator);
        
        result.append(deviceId);
        values.add(deviceId);
        result.append(separator);
        
        value = dateFormat.format(timestamp);
        result.append(value);
        values.add(value);
        result.append(separator);

        // Both buffers are reused; each copy fills all 8 or 30 bytes, so nothing from an earlier
        // field is left over.
        byte[] buf8 = new byte[8];
        byte[] buf30 = new byte[30];
        
        int k = 0;
        // Bytes 21..28 are the first number; the last field ends at byte 126, so a payload under
        // 127 bytes makes one of these copies throw ArrayIndexOutOfBoundsException.
        for (int n = 21; n < 29; n++)
        {
            buf8[k] = payload[n];
            k ++;
        } 
        /*
         * Field #4
         */
        value = bytesToLongString(buf8) ;
        values.add(value) ;
        result.append(value) ;
        result.append(separator);
        
        int k6 = 0;
        for (int n6 = 29; n6 < 59; n6++)
        {
            buf30[k6] = payload[n6];
            k6 ++;
        }
        /*
         * Field #5
         */
        value = bytesToString(buf30) ;
        values.add(value) ;
        result.append(value) ;
        result.append(separator);
        
        int k7 = 0;
        for (int n7 = 59; n7 < 89; n7++)
        {
            buf30[k7] = payload[n7];
            k7 ++;
        } 
        /*
         * Field #6
         */
        value = bytesToString(buf30) ;
        values.add(value) ;
        result.append(value);
        result.append(separator);

        int k9 = 0;
        for (int n9 = 89; n9 < 97; n9++)
        {
            buf8[k9] = payload[n9];
            k9 ++;
        }
        /*
         * Field #7
         */
        value = bytesToLongString(buf8) ;
        values.add(value) ;
        result.append(value) ;
        result.append(separator);
        
        int k13 = 0;
        for (int n13 = 97; n13 < 127; n13++)
        {
            buf30[k13] = payload[n13];
            k13 ++;
        }
        /*
         * Field #8
         */
        value = bytesToString(buf30);
        values.add(value) ;
        result.append(value) ;
        result.append(separator);
        String text = result.toString();
        
        // flips the shared flag while the dialog flag is set
        if (BaseDialog.confirmed)
        {
            LogEvent.verbose = !verbose;
        }
        return text;
    }

}
