package com.appsflyer.internal;

import java.util.HashMap;

/**
 * Builds a parameter map that starts with one entry.
 */
public final class l_2 {
    public static HashMap b(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
