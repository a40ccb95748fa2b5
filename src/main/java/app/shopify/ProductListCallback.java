/*
 * ResultCallback3 that holds a product node, a Realm list and a ProductsCallback. On each result
 * it posts a TitledResultTask to the main looper with the flag, the payload and these values, so
 * the view work runs on the UI thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProductsCallback;

import storefront.AppState;

public final class ProductListCallback implements ResultCallback3 {
    public final AppState.ProductNode result;
    public final io.realm.RealmList realm;
    public final ProductsCallback view;

    public ProductListCallback(AppState.ProductNode result, io.realm.RealmList realm, ProductsCallback view) {
        this.result = result;
        this.realm = realm;
        this.view = view;
    }

    @Override
    public final void onResult(boolean z, Object[] objs) {
        AppState.ProductNode node = this.result;
        io.realm.RealmList real = this.realm;
        ProductsCallback cb = this.view;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new TitledResultTask(z, node, objs, real, cb));
    }
}
