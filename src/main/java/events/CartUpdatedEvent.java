package events;

/**
 * Posted when the stored basket changed.
 */
public class CartUpdatedEvent {
}
