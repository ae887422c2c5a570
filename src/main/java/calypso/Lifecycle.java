package calypso;

/** A connection handed to a dialog; it lends no member of its own. */
public interface Lifecycle {
}
