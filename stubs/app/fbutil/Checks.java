// Stand-in for the Facebook SDK's Validate (facebook-core), renamed app.fbutil.Checks in the code.
package app.fbutil;

public final class Checks {
    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
