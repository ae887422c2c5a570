package calypso;

import java.util.TimerTask;

/**
 * Ends ConnectionListDialog's pause after every tenth delete: clears its waiting flag
 * and stops the timer that ran it, so that no timer thread is left behind.
 */
class StopTimerTask extends TimerTask {
    private final ConnectionListDialog owner;

    StopTimerTask(ConnectionListDialog owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.waiting = false;
        this.owner.retryTimer.cancel();
    }
}
