package app.events;

/**
 * Posted on the event bus when what a screen shows may have changed (a refresh tap, a log-out): the
 * home redraws its showcases and a product list reloads from its first page.
 */
public class RefreshEvent {
}
