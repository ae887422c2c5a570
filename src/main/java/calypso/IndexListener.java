/*
 * Callback interface for a counter value, a boolean flag and completion.
 */
package calypso;

public interface IndexListener
{
    
    public void notifyIndex(int counter);
    public void notifyFlag(boolean value);
    public void notifyDone();
    
}
