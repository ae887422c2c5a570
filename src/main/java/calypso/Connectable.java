package calypso;

/** A source of database connections; it lends no member of its own. */
public interface Connectable {
}
