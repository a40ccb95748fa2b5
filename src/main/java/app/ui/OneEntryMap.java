package app.ui;

import java.util.HashMap;

/**
 * Builds a parameter map that starts with one entry.
 */
public final class OneEntryMap {
    public static HashMap of(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
