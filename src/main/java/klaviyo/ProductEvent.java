package klaviyo;

import com.google.gson.annotations.SerializedName;

import model.Product;

/**
 * Properties of the product events (wishlist, "Added To Cart"): the product, and the basket line's
 * name and variant when a line was added.
 */
public class ProductEvent extends KlaviyoProduct {
    @SerializedName("VariantID")
    public String variantId;

    public ProductEvent(Product product) {
        super(product);
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
