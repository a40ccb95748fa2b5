/*
 * Holds a search term and its result count for a search event.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a "Product Search" event.
 */
public class SearchEvent {
    @SerializedName("search_term")
    public final String searchTerm;
    /**
     * A primitive int, so result_count is always serialized, 0 included.
     */
    @SerializedName("result_count")
    public final int resultCount;

    public SearchEvent(String searchTerm, int resultCount) {
        this.searchTerm = searchTerm;
        this.resultCount = resultCount;
    }
}
