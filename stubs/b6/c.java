// Stand-in for firebase-common's internal ComponentContainer (renamed b6.c): e(type) gives every
// registered component of that type.
package b6;

import java.util.LinkedHashSet;
import java.util.Set;

public class c {
    public final Set<Object> components = new LinkedHashSet<>();

    public Set e(Class type) {
        Set<Object> matches = new LinkedHashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                matches.add(component);
            }
        }
        return matches;
    }
}
