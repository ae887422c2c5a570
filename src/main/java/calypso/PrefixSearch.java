package calypso;

import java.util.Vector;

/** The search of the picker dialogs: finds the first name that begins with what the user typed. */
public class PrefixSearch {

    /**
     * The index of the first name that begins with the prefix, ignoring case.
     *
     * @param prefix what the user typed
     * @param names the names in the order of the list
     * @return the index, or -1 when the prefix is empty or no name begins with it
     */
    public static int indexOfPrefix(String prefix, Vector names) {
        if (prefix == null || prefix.length() == 0 || names == null)
            return -1;
        String lower = prefix.toLowerCase();
        for (int i = 0; i < names.size(); i++) {
            Object name = names.get(i);
            if (name != null && name.toString().toLowerCase().startsWith(lower))
                return i;
        }
        return -1;
    }
}
