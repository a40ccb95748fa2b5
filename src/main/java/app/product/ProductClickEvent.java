package app.product;

/**
 * Posted when a product of a list is chosen.
 */
public class ProductClickEvent {
    public final String productId;

    public ProductClickEvent(String productId) {
        this.productId = productId;
    }
}
