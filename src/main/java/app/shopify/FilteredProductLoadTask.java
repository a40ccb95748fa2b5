package app.shopify;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProductUtils;
import app.callbacks2.ProfileStore;
import storefront.AppState;
import storefront.ArticleResponse;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps the product records from a graph response, appends them to the shared list and stores them.
 * The store result is reported only by the last of the requests that share the counter.
 */
public class FilteredProductLoadTask implements Runnable {
    public final ArticleResponse source;
    public final ArrayList products;
    public final AtomicInteger counter;
    public final int target;
    public final ActionCallback callback;

    public FilteredProductLoadTask(ArticleResponse source, ArrayList products, AtomicInteger counter, int target, ActionCallback callback) {
        this.source = source;
        this.products = products;
        this.counter = counter;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The response must be a GraphSuccess carrying QueryData, or this throws
        // ClassCastException.
        List<AppState.ProductRecord> productRecords = ((AppState.QueryData) ((ArticleResponse.GraphSuccess) this.source).hashedContent.externalizableData).getProducts();
        this.products.addAll(ProductUtils.mapProducts(productRecords, BelritoApplication.instance.categories));
        ArrayList products = this.products;
        Realm realm = Realm.getDefaultInstance();
        final AtomicInteger counter = this.counter;
        final int target = this.target;
        final ActionCallback callback = this.callback;
        ProfileStore.saveProducts(products, new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                // Only the last request to finish reports its result
                int current = counter.incrementAndGet();
                if (current == target) {
                    callback.onResult(success);
                }
            }
        });
        realm.close();
    }
}
