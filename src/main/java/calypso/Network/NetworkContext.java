package calypso.Network;

import java.util.Vector;

/**
 * What a network task (the upgrade downloaders and their tasks) asks of the window that
 * started it and tells it: the items of its request list, its messages, its end, an error,
 * whether the user stopped it. Each role has one method; the other names the tasks call it
 * by pass on to it.
 */
public interface NetworkContext {
    /**
     * The items of a request list: each a Vector whose first element holds the item's
     * [id, name, label] first and whose second element is the item's own list.
     */
    Vector resolveTargets(Vector requests);

    /** The task ended: 0 done, 1 stopped by the user, 2 failed; messages is its whole log. */
    void finish(Vector messages, int status);

    /** The task broke off with an error. */
    void reportError();

    /** The task's log grew: messages is the whole log so far. */
    void showMessages(Vector messages);

    /** True once the user has stopped the task. */
    boolean isCancelled();

    /** A host's task reported: the window shows it now. */
    void refresh();

    default Vector expandRequests(Vector requests) {
        return resolveTargets(requests);
    }

    default Vector getDownloadableVersions(Vector versions) {
        return resolveTargets(versions);
    }

    default void taskFinished(Vector messages, int status) {
        finish(messages, status);
    }

    default void notifyFinished(Vector messages, int status) {
        finish(messages, status);
    }

    default void taskFailed() {
        reportError();
    }

    default void handleError() {
        reportError();
    }

    default void showStatus(Vector messages) {
        showMessages(messages);
    }

    default void show(Vector messages) {
        showMessages(messages);
    }

    default boolean isEnabled() {
        return isCancelled();
    }
}
