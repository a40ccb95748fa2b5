package app.shopify;

/**
 * Query-text pieces the GraphQL writers share: names and characters appended in order.
 */
public final class QueryText {
    private QueryText() {
    }

    /** Appends two names, each after its character. */
    public static void append(StringBuilder builder, char first, String firstName, char second, String secondName) {
        builder.append(first).append(firstName).append(second).append(secondName);
    }

    public static void append(StringBuilder builder, char opening, String name, char separator) {
        builder.append(opening).append(name).append(separator);
    }

    /** Appends the four pieces in order, e.g. "checkoutUserErrors", '{', "code", ','. */
    public static void append(StringBuilder builder, String first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
