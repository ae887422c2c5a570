package calypso.Configuration;

import java.io.File;
import java.util.Properties;

/**
 * The log settings: the most entries the log file keeps, the connection timeout in
 * milliseconds and how long the log is kept (retention, in milliseconds). They are read
 * from their settings file when made, and each setter saves the file. Until it says
 * otherwise: 1000 entries, 10000 ms, two weeks.
 */
public class ConnectionConfig {
    /** The settings file. */
    public static File file = new File(System.getProperty("user.home"), "calypso-log.properties");

    static final long WEEK_MILLIS = 7L * 24L * 60L * 60L * 1000L;

    Properties properties = new Properties();

    public ConnectionConfig() {
        SettingsStore.load(properties, file);
    }

    long value(String key, long fallback) {
        try {
            return Long.parseLong(properties.getProperty(key, "" + fallback).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    void set(String key, long value) {
        properties.setProperty(key, "" + value);
        SettingsStore.save(properties, file);
    }

    public int getMaxEntries() {
        return (int) value("maxEntries", 1000);
    }

    public void setMaxEntries(int maxEntries) {
        set("maxEntries", maxEntries);
    }

    public int getTimeoutMillis() {
        return (int) value("timeout", 10000);
    }

    public void setTimeoutMillis(int timeout) {
        set("timeout", timeout);
    }

    public long getRetentionMillis() {
        return value("retention", 2 * WEEK_MILLIS);
    }

    public void setRetentionMillis(long retention) {
        set("retention", retention);
    }
}
