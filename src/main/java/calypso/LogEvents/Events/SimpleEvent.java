/*
 * Holds an event whose nine fields arrive already parsed in a vector and presents them as a table
 * row under nine column labels. toString returns an empty string and never reads the payload, so
 * the vector constructor is the only one that makes rowValues and getTypeCode usable; the other
 * constructors leave the vector null.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;

import java.util.Vector;

public // calypso.LogEvents.Events.SimpleEvent
 class SimpleEvent
 extends LogEvent
 implements RowSource, EventConstants
{
    
    private byte[] payload;
    private String text4;
    private byte typeCode;
    private Vector values;
    private String deviceId;
    
    public SimpleEvent(String deviceId, byte typeCode, byte[] payload)
    {
        super(null, payload);
        this.payload = payload;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }
    
    public SimpleEvent(String deviceId, Vector values, String text)
    {
        super(null, text);
        this.values = values;
        this.deviceId = deviceId;
    }
    
    public SimpleEvent()
    {
        super(null, "");
    }
    
    /**
     * Entry 0 holds the type code as text, converted back with stringToByte.
     */
    public byte getTypeCode()
    {
        return stringToByte( (String) values.get(0));
    }
    
    public Vector headerCodes()
    {
        Vector result = new Vector(0);
        result.add(EventConstants.columnLabels[141]);
        result.add(EventConstants.columnLabels[142]);
        result.add(EventConstants.columnLabels[122]);
        result.add(EventConstants.columnLabels[123]);
        result.add(EventConstants.columnLabels[124]);
        result.add(EventConstants.columnLabels[136]);
        result.add(EventConstants.columnLabels[135]);
        result.add(EventConstants.columnLabels[143]);
        result.add(EventConstants.columnLabels[144]);
        return result;
    }
    
    public Vector rowValues()
    {
        // Copies entries 0 through 8 unchanged and in order, so the vector needs at least nine
        // entries or get throws.
        Vector result = new Vector(0);
        result.add(values.get(0));
        result.add(values.get(1));
        result.add(values.get(2));
        result.add(values.get(3));
        result.add(values.get(4));
        result.add(values.get(5));
        result.add(values.get(6));
        result.add(values.get(7));
        result.add(values.get(8));
        return result;
    }
    
    public String toString()
    {
        return "";
	}

}
