package app.ui;

/**
 * A builder that starts with two texts.
 */
public final class StringBuilders {
    public static StringBuilder startWith(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
