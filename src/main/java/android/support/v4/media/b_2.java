package android.support.v4.media;

/**
 * A builder that starts with two texts.
 */
public final class b_2 {
    public static StringBuilder b(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
