package calypso.Network;

import java.util.Vector;

/**
 * What a dialog hears of the network work it asked NetworkWorker for, on the event thread.
 * A host query (sendRequest) gives onStart, onError for a host that fails, onResponse with
 * the replies, then onStop; a status round (startAutomatic, startManual) gives onStart, an
 * addMessage for each host, then showResults, or showFailure when there is no host to ask.
 */
public interface ProgressListener {
    void onStart();

    default void onResponse(Vector replies, int count) {
    }

    default void onError() {
    }

    default void onStop() {
    }

    default void addMessage(Vector message) {
    }

    default void showResults(Vector messages) {
    }

    default void showFailure() {
    }
}
