package androidx.constraintlayout.core.state;

import storefront.AppState;

/**
 * App helper left in this package: selects four fields of a query in turn.
 */
public final class l_2 {

    public static void a(AppState.GraphFieldWriter writer, String first, String second, String third, String fourth) {
        writer.addField(first);
        writer.addField(second);
        writer.addField(third);
        writer.addField(fourth);
    }
}
