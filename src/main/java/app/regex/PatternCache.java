/*
 * Caches compiled regular expressions in a size-limited map that evicts the least recently used
 * entry, so repeated lookups of the same pattern text skip compilation.
 */
package app.regex;

import app.ui.MathUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    public LruMap<String, Pattern> patterns;

    public PatternCache(int size) {
        patterns = new LruMap<>(size);
    }

    public Pattern getPattern(String regex) {
        Pattern pattern;
        // Reads are locked as well, because a get on an access-ordered LinkedHashMap reorders it.
        synchronized (patterns) {
            pattern = patterns.map.get(regex);
        }

        // Compiling happens outside the lock, so two threads missing the same regex may both
        // compile it; the later put replaces the earlier entry.
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            synchronized (patterns) {
                patterns.map.put(regex, pattern);
            }
        }
        return pattern;
    }

    // access-ordered map that drops its eldest entry once it holds more than maxSize entries
    public static class LruMap<K, V> {

        public int maxSize;

        public LinkedHashMap<K, V> map;

        public LruMap(int maxSize) {
            this.maxSize = maxSize;
            this.map = new LinkedHashMap<K, V>(MathUtils.scaleAndOffset(maxSize, 4, 3, 1), 0.75f,
                    true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // With maxSize 100, adding a 101st distinct entry evicts the one least
                    // recently read or written.
                    return this.size() > LruMap.this.maxSize;
                }
            };
        }
    }
}
