package calypso.Network;

/**
 * The network state that the address and name dialogs build beside them. They only build
 * it and keep nothing of it, so it holds no state and has no other member.
 */
public class RecordFormatter {
    public RecordFormatter() {
    }
}
