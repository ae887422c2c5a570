package calypso.LogEvents.Events;

import java.util.Vector;

/*
 * Column labels of an event and the matching row values.
 */
public interface
 RowSource
{
    public Vector headerCodes();
    
    public Vector rowValues();
}
