package calypso;

/**
 * The numbered text catalogue: the same number gives the same text under
 * every name below. The texts are not part of this source tree; a number
 * with no text gives "".
 */
public class Messages {
    private static final String[] TEXTS = {};

    public static String lookup(int n) {
        return n >= 0 && n < TEXTS.length ? TEXTS[n] : "";
    }

    public static String get(int n) {
        return lookup(n);
    }

    public static String getText(int n) {
        return lookup(n);
    }

    public static String getString(int n) {
        return lookup(n);
    }

    public static String getMessage(int n) {
        return lookup(n);
    }

    public static String text(int n) {
        return lookup(n);
    }

    public static String getError(int n) {
        return lookup(n);
    }

    public static String errorText(int n) {
        return lookup(n);
    }

    public static String getTitle(int n) {
        return lookup(n);
    }

    public static String getLabel(int n) {
        return lookup(n);
    }

    public static String getProgressText(int n) {
        return lookup(n);
    }
}
