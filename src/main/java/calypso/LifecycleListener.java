/*
 * Callback interface with three argument-free hooks: start, stop and reset.
 */
package calypso;

public interface LifecycleListener
{
    public void handleStart();
    public void handleStop();
    public void handleReset();
}
