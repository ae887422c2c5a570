/*
 * Accessors exposing one event's fields as strings and its type as a byte; DetailedEvent
 * implements it.
 */
package calypso.LogEvents.Events;

public interface
 ExtendedFieldSource
{
    public String getDateText();
    
    public String getModelName();
    
    public String getSerialNumber();
    
    public String getAmountText();
    
    public String getLabelText();

    public String getStatusText();
    
    public String getOwnerName();

    public byte getTypeCode();

}
