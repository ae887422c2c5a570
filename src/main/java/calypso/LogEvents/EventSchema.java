package calypso.LogEvents;

/**
 * Marks the event classes that describe their columns; implemented beside
 * EventConstants by the same event classes.
 */
public interface EventSchema
{
}
