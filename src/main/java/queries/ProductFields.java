/*
 * One shared definition fills the product selection it is given in place; define only adds fields
 * to that builder and keeps no state.
 */
package queries;

import storefront.AppState;

/**
 * The product fields the app's product lists and product queries select.
 */
public final class ProductFields implements AppState.Definition<AppState.PlainProductFields> {
    public static final ProductFields INSTANCE = new ProductFields();

    @Override
    public void define(AppState.PlainProductFields product) {
        // Lists are read through nodes, not edges. The selection takes at most 10 image URLs and
        // 50 variants, plus the lowest variant price from priceRange.
        product.title().handle().addField("vendor").addField("productType").addField("tags").addField("availableForSale")
                .addField("description")
                .field("featuredImage", image -> image.addField("url"))
                .field("images", args -> args.first(10), images -> images.field("nodes", node -> node.addField("url")))
                .field("priceRange", range -> range.field("minVariantPrice", ProductFields::money))
                .field("variants", args -> args.first(50), variants -> variants.field("nodes", variant -> variant
                        .addField("id").addField("title").addField("availableForSale").field("price", ProductFields::money)));
    }

    /**
     * Shared by the minimum price and each variant's price, so both carry an amount and a currency
     * code.
     */
    private static void money(AppState.FieldsQuery price) {
        price.addField("amount").addField("currencyCode");
    }
}
