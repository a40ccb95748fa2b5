package androidx.constraintlayout.core.state;

/**
 * Query-text helper the app's GraphQL writers share (the renaming left it in this package).
 */
public final class q_2 {
    private q_2() {
    }

    /** Appends the four pieces in order, e.g. "checkoutUserErrors", '{', "code", ','. */
    public static void d(StringBuilder builder, String first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
