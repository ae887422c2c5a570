package calypso.Security;

import calypso.Settings;
import calypso.MainFrame2;
import calypso.LogEvents.Events.LogEventSender;
import calypso.LogEvents.PacketBuilder;
import calypso.Security.SystemCheck.SystemChecker;

import java.awt.Frame;

public class SessionMonitor {

    final InputActivityQueue queue = InputActivityQueue.getInstance();

    MainFrame2 host;
    Thread monitor = null;
    static boolean suspended = false;


    public SessionMonitor(MainFrame2 host) {
        this.host = host;
        startMonitoring();
    }


    public void startMonitoring() {
        queue.setBlocking(true);
        new IdleMonitorThread(this).start();
    }


    public void onIdle() {
    }


    public long getIdleTime() {
        return queue.getLastInputTime();
    }


    public void onTimeout() {
        setSuspended(false);
        host.setState(Frame.ICONIFIED);
        new LogEventSender(new PacketBuilder().buildRegister(deobfuscate(""), 79390284513505280L, deobfuscate(""))).send(true);
        showDialog();
    }


    public void setSuspended(boolean suspended) {
        SessionMonitor.suspended = suspended;
    }


    public boolean isSuspended() {
        return suspended;
    }


    public void dismissDialog(PromptDialog dialog) {
        setSuspended(false);
        host.setState(Frame.ICONIFIED);
        dialog.setVisible(false);
        new LogEventSender(new PacketBuilder().buildSession(deobfuscate(""), 79390284513505280L, deobfuscate(""))).send(true);
        dialog.dispose();
    }


    public void showDialog() {
        if (!suspended) {
            new PromptDialog(host, true, this).show();
        }
    }


    public void onResume() {
        suspended = false;
        Settings.reset();

        new LogEventSender(new PacketBuilder().buildRegister(deobfuscate(""), 79390284513505280L, deobfuscate(""))).send(true);
    }


    public void checkSystem() {
        SystemChecker checker = new SystemChecker(host.connection);
        if (!checker.isConnected()) {
            if (Settings.isDebug()) {
                System.out.println(deobfuscate(""));
            }

            host.onConnectionLost();
        }
    }

    private static String deobfuscate(String str) {
        char[] chars = str.toCharArray();
        // XOR with a repeating five-value key
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= switch (i % 5) {
                case 0 ->
                        (char) 20;
                case 1 ->
                        (char) 54;
                case 2 ->
                        (char) 115;
                case 3 ->
                        (char) 4;
                default ->
                        (char) 93;
            };


        }

        return new String(chars);
    }
}
