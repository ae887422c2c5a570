package calypso.Utilities;

/**
 * Formats values for the event tables: a device id the way the other tables show it.
 */
public class TextFormat {
    /** Gives a decimal device id as the tables show ids (see UtilityHelper.formatId). */
    public static String format(String id) {
        return UtilityHelper.formatId(id);
    }
}
