package app.events;

import org.json.JSONObject;

/**
 * Posted to open a list's sort sheet: the list type (CATEGORY, FILTER, SEARCH) and, for FILTER,
 * the search engine response that holds its sort options.
 */
public class SortEvent {
    public final String type;
    public final JSONObject filterJson;

    public SortEvent(String type, JSONObject filterJson) {
        this.type = type;
        this.filterJson = filterJson;
    }
}
