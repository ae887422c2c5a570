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

    /** The stored form of a setting such as a password: its UTF-8 bytes in Base64. decryptString gives it back. */
    public static String encryptString(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The text that encryptString stored; text not in that form comes back as it is. */
    public static String decryptString(String stored) {
        try {
            return new String(java.util.Base64.getDecoder().decode(stored), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }

    /**
     * A host came back after an upgrade: the version the database holds for it is cleared, so
     * that the next status query fills in the one it now runs. False when the database can't
     * be reached.
     */
    public static boolean applyUpgrade(String hostId) {
        try {
            calypso.DatabaseConnection database = new calypso.DatabaseConnection();
            try {
                return database.execute("UPDATE HOSTS SET VERSION = NULL WHERE HOST_ID = ?", new Object[] { hostId });
            } finally {
                database.stop();
            }
        } catch (calypso.CheckException e) {
            return false;
        }
    }

    /** True when the database holds a record of the host; false too when it can't be reached. */
    public static boolean isRecordValid(long hostId) {
        try {
            calypso.DatabaseConnection database = new calypso.DatabaseConnection();
            try {
                Vector columns = new Vector(1);
                columns.add("HOST_ID");
                return !database.queryRowsWithArgs("SELECT HOST_ID FROM HOSTS WHERE HOST_ID = ?",
                                                   new Object[] { String.valueOf(hostId) }, columns).isEmpty();
            } finally {
                database.stop();
            }
        } catch (calypso.CheckException e) {
            return false;
        }
    }

    /**
     * True when the option flags that the database holds (table OPTIONS) have bit 0 set: the
     * account entries may be edited. False when the flags cannot be read.
     */
    public static boolean hasFlagBit(calypso.Connection2 connection) {
        if (connection == null)
            return false;
        try {
            Vector columns = new Vector(1);
            columns.add("FLAGS");
            Vector rows = connection.queryRows("SELECT FLAGS FROM OPTIONS", columns);
            if (rows.isEmpty() || ((Vector) rows.get(0)).get(0) == null)
                return false;
            return extractBit(Integer.parseInt(((Vector) rows.get(0)).get(0).toString().trim()), 0) == 1;
        } catch (calypso.CheckException e) {
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The identifiers that belong to a host id, as text: the id in decimal. */
    public static String buildIdentifierString(long id) {
        return Long.toString(id);
    }
}
