package app.shopify;

import storefront.AppState;

/**
 * Selects four fields of a query in turn.
 */
public final class GraphFields {

    public static void add(AppState.GraphFieldWriter writer, String first, String second, String third, String fourth) {
        writer.addField(first);
        writer.addField(second);
        writer.addField(third);
        writer.addField(fourth);
    }
}
