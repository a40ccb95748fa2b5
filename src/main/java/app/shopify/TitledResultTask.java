/*
 * Delivers one product collection and a display title to a ProductsCallback. On success the title
 * starts as the record's own title, and a category whose id matches the record's id can replace
 * it. The products in objects[0] are appended to items, and the callback receives the list and the
 * title. On failure it receives null for both.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import app.callbacks.ProductsCallback;
import app.callbacks2.AppNavigation;
import storefront.AppState;
import io.realm.RealmList;

public final class TitledResultTask implements Runnable {
    public final RealmList items;
    public final boolean success;
    public final AppState.AppProductRecord appProductRecord;
    public final Object[] objects;
    public final ProductsCallback callback;

    public TitledResultTask(boolean success, AppState.AppProductRecord appProductRecord, Object[] result, RealmList items, ProductsCallback productsCallback) {
        this.success = success;
        this.appProductRecord = appProductRecord;
        this.objects = result;
        this.items = items;
        this.callback = productsCallback;
    }

    @Override
    public final void run() {
        String str;
        Object[] objects = this.objects;
        if (this.success) {
            AppState.AppProductRecord product = appProductRecord;
            str = product.getTitle();
            // An empty category list skips matching and keeps the record's title.
            if (!BelritoApplication.instance.categories.isEmpty()) {
                // A matching category overrides the displayed title
                for (CategoryDto categoryDto : BelritoApplication.instance.categories) {
                    // Both ids go through normalizeId before comparing. Every match overwrites str,
                    // so the last matching category wins.
                    if (AppNavigation.normalizeId(categoryDto.getCategoryId()).equals(AppNavigation.normalizeId(product.getId().value))) {
                        // An empty or missing category title falls back to the product title.
                        str = !TextUtils.isEmpty(categoryDto.getTitle()) ? categoryDto.getTitle() : product.getTitle();
                    }
                }
            }
            // objects[0] must be a RealmList or null. A null value adds nothing, and items is
            // still passed with what it already held.
            RealmList realmList = (RealmList) objects[0];
            if (realmList != null) {
                items.addAll(realmList);
            }
            callback.onResult(items, str);
        } else {
            // A failure sends nulls rather than an empty list and no title, so the callback must
            // accept null for both.
            callback.onResult(null, null);
        }
    }
}
