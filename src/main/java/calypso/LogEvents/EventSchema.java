package calypso.LogEvents;

/**
 * Marks the event classes that describe their columns; implemented beside
 * EventConstants by the same event classes.
 */
public interface EventSchema
{
  /** Column labels: the same table as EventConstants.MESSAGES. */
  String[] TEXTS = EventConstants.MESSAGES;
}
