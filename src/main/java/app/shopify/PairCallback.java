package app.shopify;

/** The checkout read by id, with the customer of the token. */
public class PairCallback extends StorefrontFieldCallback {
    public PairCallback(ResultCallback callback) {
        super(callback, "node");
    }
}
