package calypso;

import java.text.DateFormat;

/**
 * The program's run-time flags. The flags that break loops (debugMode) start false.
 */
public class Settings {
    public static boolean debugMode = false;
    public static boolean debugFlag = false;
    public static boolean toggle = false;
    public static DateFormat dateFormat = DateFormat.getDateTimeInstance();

    private static boolean debug = false;
    private static boolean debugEnabled = false;
    private static boolean verbose = false;
    private static boolean loggingEnabled = false;
    private static boolean encryptionEnabled = false;
    private static boolean flagM = false;
    private static volatile boolean offlineMode = false;
    private static volatile boolean networkEnabled = false;
    private static volatile boolean busy = false;
    private static volatile boolean alertsEnabled = false;
    private static volatile boolean configurationChanged = false;

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static boolean isLoggingEnabledFlag() {
        return loggingEnabled;
    }

    /** True when the messages to the servers are encrypted. */
    public static boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public static boolean isFlagM() {
        return flagM;
    }

    public static void setFlagM(boolean value) {
        flagM = value;
    }

    public static void setOfflineModeAsync(boolean value) {
        offlineMode = value;
    }

    public static void setNetworkEnabledAsync(boolean value) {
        networkEnabled = value;
    }

    public static void setBusyAsync(boolean value) {
        busy = value;
    }

    public static void setBusyFlag(boolean value) {
        busy = value;
    }

    public static void setAlertsEnabledAsync(boolean value) {
        alertsEnabled = value;
    }

    public static void setConfigurationChanged(boolean value) {
        configurationChanged = value;
    }

    /** Puts every flag back to its starting value. */
    public static void reset() {
        debugMode = false;
        debugFlag = false;
        toggle = false;
        debug = false;
        debugEnabled = false;
        verbose = false;
        loggingEnabled = false;
        encryptionEnabled = false;
        flagM = false;
        offlineMode = false;
        networkEnabled = false;
        busy = false;
        alertsEnabled = false;
        configurationChanged = false;
    }
}
