package app.network;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Network settings as named maps. "HEADERS" holds the headers sent with every backend request.
 */
public final class NetworkConfig {
    public final Store store = new Store();

    public static final class Store {
        private final Map<String, Map<String, String>> maps = new ConcurrentHashMap<>();

        public Map<String, String> getMap(String name) {
            return maps.computeIfAbsent(name, key -> Collections.synchronizedMap(new HashMap<>()));
        }
    }
}
