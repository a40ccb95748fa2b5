package events;

/**
 * Which search the search screen runs next: "CATEGORY" within the chosen categories, or "SEARCH".
 */
public class SearchTypeEvent {
    public final String type;

    public SearchTypeEvent(String type) {
        this.type = type;
    }
}
