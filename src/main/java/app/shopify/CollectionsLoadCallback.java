/*
 * Handles one page of a paginated collections query. Each non-null collection edge is converted
 * together with the application's category list, and the results are appended to a list shared
 * across pages. If another page follows, the next page is requested from the last edge's cursor;
 * otherwise the whole list is cached through ProfileStore. The accumulated list and the callback
 * travel from page to page, so the callback is reached only once paging stops: on an error, on an
 * empty page, or through cacheCollections after the last page.
 */
package app.shopify;

import android.content.Context;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import storefront.AppState.CollectionEdge;
import storefront.AppState.CollectionsConnection;
import storefront.AppState.GraphBuilder;
import storefront.AppState.PageInfo;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import storefront.GraphResponse;
import graphsupport.ResponseObject;
import io.realm.Realm;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsLoadCallback implements Function1 {
    public final GraphBuilder query;
    public final ActionCallback callback;
    public final ArrayList collections;
    public final Context context;

    public CollectionsLoadCallback(GraphBuilder query, ActionCallback actionCallback, ArrayList collections, Context context) {
        this.query = query;
        this.callback = actionCallback;
        this.collections = collections;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphBuilder request = this.query;
        ActionCallback cb = this.callback;
        ArrayList collectionData = this.collections;
        Context ctxt = this.context;
        ArticleResponse response = (ArticleResponse) obj;
        if (response instanceof GraphSuccess) {
            GraphResponse graphResponse = ((GraphSuccess) response).result;
            // A set success flag counts as a failed query here.
            if (graphResponse.success) {
                ErrorReporter.reportRequestError(request, response, "Shopify", "loadShopifyCollections", null);
                cb.onResult(false);
            } else {
                ResponseObject queryRoot = (QueryRoot) graphResponse.data;
                ResponseObject connection = (CollectionsConnection) queryRoot.get("collections");
                // The edges are cast to ArrayList so the last edge can be indexed for its cursor
                // below.
                ArrayList edges = (ArrayList) ((CollectionsConnection) queryRoot.get("collections")).edges();
                if (edges.size() > 0) {
                    // This is the application's shared category list, which is passed to
                    // ProductConverter with each collection node.
                    List<CategoryDto> dbCategories = BelritoApplication.instance.categories;
                    RealmList collements = new RealmList<>();
                    Iterator iterator = edges.iterator();
                    while (iterator.hasNext()) {
                        CollectionEdge edge = (CollectionEdge) iterator.next();
                        // Null edges and edges without a node are skipped. For example, a page of
                        // three edges with one null node adds two collections.
                        if (!(edge == null || edge.node() == null)) {
                            collements.add(ProductConverter.toCollection(edge.node(), dbCategories));
                        }
                    }
                    collectionData.addAll(collements);
                    // The cursor always comes from the last raw edge, even when that edge's node
                    // was skipped above. For edges e1 to e3, the next request starts after e3.
                    String str = (String) ((CollectionEdge) edges.get(edges.size() - 1)).get("cursor");
                    if (((PageInfo) connection.get("pageInfo")).hasNextPage()) {
                        // loadCollections receives the cursor, the callback and the list built
                        // so far. This page does not call the callback itself.
                        AppDataSync.loadCollections(ctxt, str, cb, collectionData);
                    } else {
                        Realm realm = Realm.getDefaultInstance();
                        // On the final page, the full list from all pages is cached and
                        // cacheCollections receives the original callback. The Realm instance is
                        // open only around this call.
                        ProfileStore.cacheCollections(collectionData, cb);
                        realm.close();
                    }
                } else {
                    // An empty page reports true without caching anything, including collections
                    // gathered on earlier pages.
                    cb.onResult(true);
                }
            }
        } else {
            ErrorReporter.reportRequestError(request, response, "Shopify", "loadShopifyCollections", null);
            cb.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
