package app.ui;

import java.util.HashMap;

/**
 * Builds an event parameter map that starts with two entries.
 */
public final class TwoEntryMap {
    public static HashMap of(String firstKey, Object firstValue, String secondKey, Object secondValue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }
}
