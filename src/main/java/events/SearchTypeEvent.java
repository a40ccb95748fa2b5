package events;

import app.events.SortEvent;

/**
 * The search screen's sort button: opens its list's sort sheet, "CATEGORY" within the chosen
 * categories, or "SEARCH".
 */
public class SearchTypeEvent extends SortEvent {
    public SearchTypeEvent(String type) {
        super(type, null);
    }
}
