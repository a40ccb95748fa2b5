package androidx.constraintlayout.core.state;

/**
 * App helper left in this package: appends an opening character, a name and its separator to a
 * query's text.
 */
public final class m_2 {

    public static void c(StringBuilder builder, char opening, String name, char separator) {
        builder.append(opening).append(name).append(separator);
    }
}
