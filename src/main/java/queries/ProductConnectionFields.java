package queries;

import storefront.AppState;

/**
 * The selection of a page of products: each edge's cursor and product, whether a next page exists,
 * and the list's filters.
 */
public final class ProductConnectionFields implements AppState.Definition<AppState.ProductConnectionQuery> {
    public static final ProductConnectionFields INSTANCE = new ProductConnectionFields();

    @Override
    public void define(AppState.ProductConnectionQuery connection) {
        connection.edges(edge -> edge.cursor().node(ProductConnectionFields::productFields))
                .pageInfo(page -> page.addField("hasNextPage"))
                .filters(ProductConnectionFields::filterFields);
    }

    /** A filter of a list: its id, title, kind and values (each with its count and input). */
    public static void filterFields(AppState.FieldsQuery filter) {
        filter.addField("id").addField("label").addField("type")
                .field("values", value -> value.addField("id").addField("label").addField("count").addField("input"));
    }

    /** The product fields a list shows and stores. */
    public static void productFields(AppState.PlainProductFields product) {
        product.title().handle().addField("vendor").addField("productType").addField("tags")
                .addField("availableForSale").addField("descriptionHtml")
                .field("images", args -> args.first(10), image -> image.field("edges", edge -> edge.field("node",
                        node -> node.addField("url").addField("altText"))))
                .field("media", args -> args.first(10), media -> media.field("edges", edge -> edge.field("node", ProductConnectionFields::mediaFields)))
                .field("options", option -> option.addField("name").addField("values"))
                .field("variants", args -> args.first(100), variant -> variant.field("edges", edge -> edge.field("node",
                        node -> node.addField("id").addField("title").addField("availableForSale").addField("quantityAvailable")
                                .field("price", ProductConnectionFields::money)
                                .field("compareAtPrice", ProductConnectionFields::money)
                                .field("selectedOptions", option -> option.addField("name").addField("value"))
                                .field("image", image -> image.addField("url")))));
    }

    /** A medium's kind, preview and what plays: a video's or 3D model's first source, an external video's embed URL. */
    private static void mediaFields(AppState.FieldsQuery node) {
        node.addField("mediaContentType").field("previewImage", image -> image.addField("url"));
        for (String type : new String[]{"Video", "Model3d"}) {
            node.startInlineFragment(type);
            node.field("sources", source -> source.addField("url"));
            node.query.append('}');
        }
        node.startInlineFragment("ExternalVideo");
        node.addField("embedUrl");
        node.query.append('}');
    }

    private static void money(AppState.FieldsQuery money) {
        money.addField("amount").addField("currencyCode");
    }
}
