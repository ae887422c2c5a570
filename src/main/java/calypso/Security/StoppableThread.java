package calypso.Security;

public abstract class StoppableThread extends Thread {
    static boolean stopRequested = false;

    public StoppableThread() {
        setPriority(Thread.MIN_PRIORITY);
    }

    public static void requestStop() {
        stopRequested = true;
    }
}
