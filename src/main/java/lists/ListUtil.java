package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {

    /** A new list with the items of list (empty for null). */
    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
