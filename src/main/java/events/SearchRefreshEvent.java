package events;

/**
 * Posted when the search screen's items changed and its lists redraw.
 */
public class SearchRefreshEvent {
}
