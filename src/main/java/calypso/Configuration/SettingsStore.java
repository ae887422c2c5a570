package calypso.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The network settings: the local address the sockets bind to (localAddress), the host the UDP
 * messages go to (destination), the synchronisation server (serverHost), the flag mask sent
 * before each UDP message and the idle poll interval. They are read from the settings file;
 * until it says otherwise they all point at this machine. Each new SettingsStore reads the
 * file again.
 */
public class SettingsStore {
    /** The settings file. */
    public static File file = new File(System.getProperty("user.home"), "calypso-network.properties");

    public static String localAddress = "127.0.0.1";
    public static String destination = "127.0.0.1";
    public static String serverHost = "127.0.0.1";
    public static int flagMask = 0;
    public static long pollIntervalMillis = 0L;

    Properties properties = new Properties();

    public SettingsStore() {
        load(properties, file);
        localAddress = properties.getProperty("localAddress", "127.0.0.1");
        destination = properties.getProperty("destination", "127.0.0.1");
        serverHost = properties.getProperty("serverHost", "127.0.0.1");
        flagMask = Integer.parseInt(properties.getProperty("flagMask", "0"));
        pollIntervalMillis = Long.parseLong(properties.getProperty("pollInterval", "0"));
    }

    /** The configured hosts, a row [name, address] each, from "name:address" entries separated by commas. */
    public Vector getHostList() {
        Vector hosts = new Vector(0);
        StringTokenizer entries = new StringTokenizer(properties.getProperty("hosts", ""), ",");
        while (entries.hasMoreTokens()) {
            String entry = entries.nextToken().trim();
            Vector row = new Vector(2);
            row.add(entry.substring(0, Math.max(entry.indexOf(':'), 0)));
            row.add(entry.substring(entry.indexOf(':') + 1));
            hosts.add(row);
        }
        return hosts;
    }

    /** True when the upgrades are fetched without asking. */
    public boolean getAutoUpdate() {
        return Boolean.valueOf(properties.getProperty("autoUpdate", "false")).booleanValue();
    }

    /** Records whether every host is trusted, and saves the settings. */
    public void setTrustAll(boolean trustAll) {
        set("trustAll", String.valueOf(trustAll));
    }

    /** Sets one value and saves the settings file. */
    public void set(String key, String value) {
        properties.setProperty(key, value);
        save(properties, file);
    }

    /** Reads a settings file into the properties, when there is one. */
    static void load(Properties properties, File file) {
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                properties.load(in);
                in.close();
            }
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    /** Writes the properties to a settings file. */
    static void save(Properties properties, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            properties.store(out, null);
            out.close();
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    public String get(String key) {
        return properties.getProperty(key, "");
    }
}
