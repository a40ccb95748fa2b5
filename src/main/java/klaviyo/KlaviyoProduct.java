/*
 * Copies a product's id, title, image URL, vendor and price into the keys of a product-viewed
 * event.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import model.Product;

/**
 * Properties of a "Product Viewed" event.
 */
public class KlaviyoProduct {
    @SerializedName("ProductID")
    public final String productId;
    /**
     * Not final, unlike the others, so ProductEvent can replace the name after construction.
     */
    @SerializedName("ProductName")
    public String productName;
    @SerializedName("ImageURL")
    public final String imageUrl;
    @SerializedName("Brand")
    public final String brand;
    @SerializedName("Price")
    public final Double price;

    /**
     * A null product throws NullPointerException; null values are kept and left out by Gson.
     */
    public KlaviyoProduct(Product product) {
        this.productId = product.getId();
        this.productName = product.getTitle();
        this.imageUrl = product.getImageUrl();
        this.brand = product.getVendor();
        this.price = product.getPrice();
    }
}
