package calypso;

import java.util.Vector;

/** A connection that the dialogs keep for their session. */
public interface SessionStore extends Connection2 {
    /** Runs a Vector of statements as one batch. */
    default boolean executeCommands(Vector statements) throws CheckException {
        return insertRow(statements);
    }

    /** Drops the statements not yet committed. */
    default void reset() throws CheckException {
        rollback();
    }
}
