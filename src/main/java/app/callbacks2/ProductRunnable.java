/*
 * Saves a product through ProfileStore, then reports it to the next callback as a success.
 */
package app.callbacks2;

import model.Product2;
import app.shopify.ResultCallback3;

public class ProductRunnable implements Runnable {
    public final Product2 product;
    public final ResultCallback3 next;

    public ProductRunnable(Product2 product2, ResultCallback3 resultCallback3) {
        this.product = product2;
        this.next = resultCallback3;
    }

    @Override
    public void run() {
        // The save comes first, so the next callback runs only after the product has been stored.
        ProfileStore.saveProduct(this.product);
        this.next.onResult(true, this.product);
    }
}
