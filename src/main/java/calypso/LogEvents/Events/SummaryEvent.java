package calypso.LogEvents.Events;

import java.util.Vector;

public // calypso.LogEvents.Events.SummaryEvent
 class SummaryEvent
 extends DetailedEvent
{
    
    private byte[] payload2;
    private String text6;
    private byte typeCode2;
    private Vector values2;
    private String deviceId2;
    
    public SummaryEvent(String deviceId, byte typeCode, byte[] payload)
    {
        this.payload2 = payload;
        this.deviceId2 = deviceId;
        this.typeCode2 = typeCode;
    }

    @Override
    public String toString() 
    {
        values2 = new Vector(0);
        String dummy = byteToString(typeCode2);
        StringBuffer result = new StringBuffer(dummy);
        values2.add(dummy);
        
        result.append(separator);
        result.append(deviceId2);
        values2.add(deviceId2);
        
        result.append(separator);
        dummy = dateFormat.format(timestamp);
        result.append(dummy);
        values2.add(dummy);
        
        result.append(separator);
        dummy = "0";
        values2.add(dummy);

        result.append(dummy);
        
        result.append(separator);
        byte[] buf30 = new byte[30] ;

        dummy = "";
        result.append(dummy);
        values2.add(dummy);

        result.append(separator);
        int k3 = 0;
        for (int n3 = 21; n3 < 51; n3++)
        {
            buf30[k3] = payload2[n3];
            k3 ++;
        }
        dummy = bytesToString(buf30);
        result.append(dummy);
        values2.add(dummy) ;

        result.append(separator);
   
        byte[] buf8 = new byte[8];
        int k5 = 0;
        for (int n5 = 51; n5 < 59; n5++)
        {
            buf8[k5] = payload2[n5];
            k5 ++;
        }
        dummy = bytesToLongString(buf8);
        result.append(dummy);
        values2.add(dummy) ;

        result.append(separator);
        int k7 = 0;
        for (int n7 = 59; n7 < 89; n7++)
        {
            buf30[k7] = payload2[n7];
            k7 ++;
        }
        dummy = bytesToString(buf30);
        result.append(dummy);
        values2.add(dummy) ;

        result.append(separator);

        return result.toString() ;
    }

}
