package calypso.Network;

/** A failure to reach or talk to another host. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
