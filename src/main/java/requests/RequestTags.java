package requests;

/**
 * The tags of the search engines' requests in the shared queue: a new search cancels the
 * unanswered ones of its engine.
 */
public final class RequestTags {
    public static final String SEARCH_SPRING = "searchSpring";
    public static final String BC_APPS = "bcApps";
    public static final String SEARCH_SERVER = "searchServer";

    private RequestTags() {
    }
}
