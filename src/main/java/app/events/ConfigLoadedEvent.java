package app.events;

/**
 * Posted on the event bus once the app config is saved.
 */
public class ConfigLoadedEvent {
}
