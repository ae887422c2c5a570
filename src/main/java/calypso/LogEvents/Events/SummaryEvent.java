/*
 * Reads a summary payload into a separator-joined line and an eight-entry vector, using a fixed
 * "0" for entry 3 and a literal empty entry 4, where no payload bytes are read. It declares its
 * own payload, type code, vector and device id fields, and its toString fills and reads those
 * rather than the ones in DetailedEvent.
 */
package calypso.LogEvents.Events;

import java.util.Vector;

public // calypso.LogEvents.Events.SummaryEvent
 class SummaryEvent
 extends DetailedEvent
{
    
    private byte[] payload;
    private String text;
    private byte typeCode;
    private Vector values;
    private String deviceId;
    
    /**
     * The implicit super() runs DetailedEvent's no-argument constructor, so LogEvent is given an
     * empty text, not this payload.
     */
    public SummaryEvent(String deviceId, byte typeCode, byte[] payload)
    {
        this.payload = payload;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
    }

    @Override
    public String toString() 
    {
        // A new vector on each call, so repeated calls do not add the fields twice.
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
        value = "0";
        values.add(value);

        result.append(value);
        
        result.append(separator);
        byte[] buf30 = new byte[30] ;

        value = "";
        result.append(value);
        values.add(value);

        result.append(separator);
        // Text from bytes 21..50, a number from 51..58 and text from 59..88; the payload needs at
        // least 89 bytes.
        int k3 = 0;
        for (int n3 = 21; n3 < 51; n3++)
        {
            buf30[k3] = payload[n3];
            k3 ++;
        }
        value = bytesToString(buf30);
        result.append(value);
        values.add(value) ;

        result.append(separator);
   
        byte[] buf8 = new byte[8];
        int k5 = 0;
        for (int n5 = 51; n5 < 59; n5++)
        {
            buf8[k5] = payload[n5];
            k5 ++;
        }
        value = bytesToLongString(buf8);
        result.append(value);
        values.add(value) ;

        result.append(separator);
        int k7 = 0;
        for (int n7 = 59; n7 < 89; n7++)
        {
            buf30[k7] = payload[n7];
            k7 ++;
        }
        value = bytesToString(buf30);
        result.append(value);
        values.add(value) ;

        result.append(separator);

        return result.toString() ;
    }

}
