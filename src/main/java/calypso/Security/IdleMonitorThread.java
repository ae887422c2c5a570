package calypso.Security;

import calypso.Settings;
import calypso.Configuration.SettingsStore;

public class IdleMonitorThread extends StoppableThread {
    private SessionMonitor monitor;
    long now;
    long lastActivity;
    long lastCheck = 0;


    public IdleMonitorThread(SessionMonitor monitor) {
        this.monitor = monitor;
    }

    public synchronized void run() {
        // while the validator flag is set, the first stop check is skipped
        boolean skipStopCheck = InputValidator.enabled;
        while (true) {
            if (!skipStopCheck && stopRequested) {
                if (Settings.isDebug()) {
                    System.out.println(deobfuscate(""));
                }
                return;
            }
            skipStopCheck = false;

            try {
                sleep(10000);
                now = System.currentTimeMillis();
                lastActivity = monitor.getIdleTime();


                if (now - lastCheck > 3600000L) {
                    monitor.checkSystem();
                    lastCheck = System.currentTimeMillis();
                }


                if (now - lastActivity > SettingsStore.pollIntervalMillis &&
                        !monitor.isSuspended() && SettingsStore.pollIntervalMillis > 0L) {
                    monitor.onTimeout();
                }
            } catch (Exception e) {
                if (Settings.isDebug()) {
                    System.out.println(deobfuscate(""));
                }
            }
        }
    }

    private static String deobfuscate(String str) {
        char[] chars = str.toCharArray();
        // XOR with a repeating five-value key
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= switch (i % 5) {
                case 0 ->
                        (char) 117;
                case 1 ->
                        (char) 121;
                case 2 ->
                        (char) 88;
                case 3 ->
                        (char) 24;
                default ->
                        (char) 104;
            };


        }

        return new String(chars);
    }
}
