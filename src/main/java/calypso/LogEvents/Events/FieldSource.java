/*
 * Accessors exposing one event's fields as strings and its type as a byte code.
 */
package calypso.LogEvents.Events;

public interface
 FieldSource
{
    public String getDateText();
    
    public String getModelName();
    
    public String getSerialNumber();
    
    public String getAmountText();
    
    public String getLabelText();

    public byte getTypeCode();

}
