package collections;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListUtils {
    private ListUtils() {
    }

    /** A new mutable list of the given items. */
    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
