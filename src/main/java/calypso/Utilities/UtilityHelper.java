package calypso.Utilities;

import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;

/**
 * Small helpers shared by the dialogs, tables and network classes.
 */
public class UtilityHelper {
    /** Breaks the documents' loops when set: starts 0. */
    public static int debugFlag = 0;

    /** Gives a decimal id as upper-case hexadecimal; text that is no number comes back as it is. */
    public static String toHexUpper(String id) {
        try {
            return Long.toHexString(Long.parseLong(id.trim())).toUpperCase();
        } catch (NumberFormatException e) {
            return id;
        }
    }

    /** Gives an id the way the messages show it. */
    public static String formatId(String id) {
        return toHexUpper(id);
    }

    /** The current date and time, to start a log line. */
    public static String getTimestamp() {
        return DateFormat.getDateTimeInstance().format(new Date()) + " ";
    }

    /** A log file handler (file pattern from the logging configuration) for the program's messages. */
    public static FileHandler createLogFileHandler() {
        try {
            FileHandler handler = new FileHandler();
            handler.setLevel(Level.INFO);
            return handler;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Places a dialog in the middle of its owner (or of the screen when it has none). */
    public static void centerDialogOnParent(Window dialog) {
        dialog.setLocationRelativeTo(dialog.getOwner());
    }

    /** Places a dialog in the middle of the screen. */
    public void addDialogSizeListener(Window dialog) {
        dialog.setLocationRelativeTo(null);
    }

    /** The bit at the given position of a flag value, 0 or 1. */
    public static int extractBit(int flags, int bit) {
        return (flags >> bit) & 1;
    }

    /** The memory of the running program in bytes: total, free and maximum. */
    public static Vector getMemoryStats() {
        Runtime runtime = Runtime.getRuntime();
        Vector stats = new Vector(3);
        stats.add(Long.valueOf(runtime.totalMemory()));
        stats.add(Long.valueOf(runtime.freeMemory()));
        stats.add(Long.valueOf(runtime.maxMemory()));
        return stats;
    }

    /** True when the text is a whole number of zero or more. */
    public static boolean isNonNegative(String text) {
        try {
            return Long.parseLong(text.trim()) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The smallest of the values, compared as numbers when numeric is set, else as text; null for none. */
    public static Object selectMinimum(Vector values, boolean numeric) {
        Object minimum = null;
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (minimum == null || (numeric ? Double.parseDouble(value.toString()) < Double.parseDouble(minimum.toString())
                                            : value.toString().compareTo(minimum.toString()) < 0))
                minimum = value;
        }
        return minimum;
    }

    /** True when the text is a device address: a whole number above zero. */
    public static boolean checkAddress(String address) {
        return isNonNegative(address) && Long.parseLong(address.trim()) != 0;
    }
}
