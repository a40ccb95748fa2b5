package app.shopify;

/** The checkout read by id. */
public class CheckoutByIdCallback extends StorefrontFieldCallback {
    public CheckoutByIdCallback(ResultCallback callback) {
        super(callback, "node");
    }
}
