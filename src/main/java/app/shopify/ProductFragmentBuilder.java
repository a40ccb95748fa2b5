/*
 * Adds a fixed set of product fields to a line item's node: requiresShipping, title, the product's
 * own title, price and compareAtPrice as {amount,currencyCode}, and image. The image's inner
 * fields come from ImageFieldWriter. Each nested selection opens and closes its own braces, so the
 * caller's buffer is balanced when this returns.
 */
package app.shopify;

import storefront.AppState;

public class ProductFragmentBuilder implements AppState.ProductFieldAppender {
    @Override // storefront.AppState.ProductFieldAppender
    public void appendFields(AppState.ProductFieldWriter writer) {
        writer.addField("requiresShipping");
        writer.addField("title");
        writer.addField("product");
        writer.sb.append('{');
        // A PlainProductFields on the same builder writes only title inside product.
        new AppState.PlainProductFields(writer.sb).addField("title");
        writer.sb.append('}');
        writer.addField("price");
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        writer.addField("compareAtPrice");
        writer.sb.append('{');
        writer.sb.append("amount").append(',').append("currencyCode");
        writer.sb.append('}');
        writer.addField("image");
        writer.sb.append('{');
        new AppState.ImageFieldWriter(writer.sb).appendFields();
        writer.sb.append('}');
    }
}
