/*
 * Reads the product records from a graph response, maps them with the application's categories,
 * appends them to the caller's list, saves the whole list and passes the save result to the
 * callback. source must be a GraphSuccess whose data is QueryData, or the casts throw in run.
 */
package app.shopify;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProductUtils;
import app.callbacks2.ProfileStore;
import storefront.AppState;
import storefront.ArticleResponse;
import io.realm.Realm;

public class ProductLoadTask implements Runnable {
    public final ActionCallback callback;
    public final ArrayList products;
    public final ArticleResponse source;

    public ProductLoadTask(ArticleResponse source, ArrayList products, ActionCallback callback) {
        this.source = source;
        this.products = products;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<AppState.ProductRecord> productRecords = ((AppState.QueryData) ((ArticleResponse.GraphSuccess) this.source).hashedContent.externalizableData).getProducts();
        // addAll changes the list passed in, so the caller sees the mapped products. The save then
        // covers every product in that list, not only this response's products.
        this.products.addAll(ProductUtils.mapProducts(productRecords, BelritoApplication.instance.categories));
        ArrayList products = this.products;
        // This Realm instance is closed as soon as saveProducts returns.
        Realm realm = Realm.getDefaultInstance();
        final ActionCallback callback = this.callback;
        ProfileStore.saveProducts(products, new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                callback.onResult(success);
            }
        });
        realm.close();
    }
}
