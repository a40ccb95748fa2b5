package app.events;

/**
 * Posted when a product list must reload from its first page.
 */
public class RefreshEvent {
}
