package app.filter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.SearchSort;

/**
 * Reads a search engine's answer for the list screens.
 */
public class FilterFormatter {

    /** The sort options a search engine offers (sorting.options: field, direction, label). */
    public static ArrayList<SearchSort> parseSortList(JSONObject response) {
        ArrayList<SearchSort> sortList = new ArrayList<>();
        JSONObject sorting = response != null ? response.optJSONObject("sorting") : null;
        JSONArray options = sorting != null ? sorting.optJSONArray("options") : null;
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            sortList.add(new SearchSort(option.optString("field"), "desc".equals(option.optString("direction")), option.optString("label")));
        }
        return sortList;
    }
}
