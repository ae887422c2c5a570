/*
 * Read-only accessors that expose one event's fields as strings and its status and type as byte
 * codes; StatusEvent implements it.
 */
package calypso.LogEvents.Events;

public interface
 CompactFieldSource
{
    public String getDateText();
    
    public String getModelName();
    
    public String getSerialNumber();
    
    public String getAmountText(); 
   
    public byte getStatusCode();
    
    public String getStatusText();
   
    public String getOwnerName();
    
    public String getRegionName();

    public byte getTypeCode();
}
