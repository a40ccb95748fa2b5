/*
 * Adds a single collection from a collection query response to a shared list and caches that list.
 * The collection is converted with the application's category list, appended to the given list,
 * and passed to ProfileStore.cacheCollections. CollectionLoadCallback wraps the original callback
 * for that call. A response without a collection gives false at once.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import storefront.AppState.Collection;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import io.realm.Realm;
import io.realm.RealmList;

public final class SingleCollectionLoadTask implements Runnable {
    public final ArticleResponse result;
    public final ActionCallback callback;
    public final ArrayList collections;

    public SingleCollectionLoadTask(ArticleResponse articleResponse, ActionCallback actionCallback2, ArrayList arrayList) {
        this.result = articleResponse;
        this.callback = actionCallback2;
        this.collections = arrayList;
    }

    @Override
    public final void run() {
        ArticleResponse articleResponse = this.result;
        ActionCallback cb = this.callback;
        ArrayList collections = this.collections;
        // The response is cast to GraphSuccess without a check, so the caller must hand over a
        // successful response.
        Collection collection = (Collection) ((QueryRoot) ((GraphSuccess) articleResponse).result.data).get("collection");
        if (collection == null) {
            cb.onResult(false);
            return;
        }
        List<CategoryDto> dbCategories = BelritoApplication.instance.categories;
        RealmList rl = new RealmList<>();
        rl.add(ProductConverter.toCollection(collection, dbCategories));
        // The converted collection is appended to the caller's list, so earlier entries are cached
        // with it. For example, a list of two gives three to cache.
        collections.addAll(rl);
        Realm realm = Realm.getDefaultInstance();
        // The default Realm instance stays open only for the cacheCollections call.
        ProfileStore.cacheCollections(collections, new CollectionLoadCallback(cb));
        realm.close();
    }
}
