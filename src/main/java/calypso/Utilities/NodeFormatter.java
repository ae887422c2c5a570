package calypso.Utilities;

/**
 * Gives a host's node number the way the upgrade messages show it.
 */
public class NodeFormatter {

    /** The node number in upper-case hexadecimal, as UtilityHelper.formatId gives ids; text that is no number comes back as it is. */
    public static String format(String nodeNumber) {
        return UtilityHelper.formatId(nodeNumber);
    }
}
