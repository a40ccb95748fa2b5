/* Stand-in for Realm's exception helper: the error a managed object throws on a forbidden write. */
package errors;

import io.realm.BaseRealm;

public final class ExceptionFactory {

    private ExceptionFactory() {
    }

    public static RuntimeException create(BaseRealm realm, String message) {
        return new IllegalStateException(message);
    }
}
