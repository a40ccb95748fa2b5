package app.search;

/**
 * Posted with the text a search was made for.
 */
public class SearchQueryEvent {
    public final String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }
}
