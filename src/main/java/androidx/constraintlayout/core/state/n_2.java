package androidx.constraintlayout.core.state;

/**
 * App helper the renaming left in this package: a query-text piece of two names, each after its
 * character.
 */
public final class n_2 {
    private n_2() {
    }

    public static void a(StringBuilder builder, char first, String firstName, char second, String secondName) {
        builder.append(first).append(firstName).append(second).append(secondName);
    }
}
