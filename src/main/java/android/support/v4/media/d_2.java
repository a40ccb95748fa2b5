package android.support.v4.media;

import java.util.HashMap;

/**
 * Builds an event parameter map that starts with two entries.
 */
public final class d_2 {
    public static HashMap b(String firstKey, Object firstValue, String secondKey, Object secondValue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }
}
