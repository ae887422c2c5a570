package calypso;

/** A resource that can be started and stopped.
 */

public interface Session extends Connectable {
     /** Starts the session.
      */
    public void start() throws CheckException;
     /** Stops the session.
     */
    public void stop() throws CheckException;
}
