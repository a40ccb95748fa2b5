package app.events;

/**
 * Posted on the event bus when what the home screen shows may have changed (a refresh tap, a
 * log-out): the home redraws its showcases.
 */
public class RefreshEvent {
}
