package androidx.constraintlayout.core.state;

/**
 * App helper left in this package: appends two names, each followed by its separator, to a
 * query's text.
 */
public final class q_2 {

    public static void d(StringBuilder builder, String first, char firstSeparator, String second, char secondSeparator) {
        builder.append(first).append(firstSeparator).append(second).append(secondSeparator);
    }
}
