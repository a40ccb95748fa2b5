// Stand-in for the Facebook SDK's CrashShieldHandler (facebook-core), renamed app.crashshield.CrashGuard
// in the code: a class that threw once is marked as crashing and skipped from then on.
package app.crashshield;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Class<?>> crashing = Collections.synchronizedSet(new HashSet<>());

    public static boolean isCrashing(Class<?> type) {
        return crashing.contains(type);
    }

    public static void handle(Throwable error, Class<?> type) {
        crashing.add(type);
    }
}
