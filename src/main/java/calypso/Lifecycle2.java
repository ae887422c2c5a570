package calypso;

/** A connection handed to a panel; it lends no member of its own. */
public interface Lifecycle2 {
}
