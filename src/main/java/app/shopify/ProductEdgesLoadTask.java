/*
 * Builds one page of product search results from a search query response. It copies the products
 * already shown into a new list, converts the ShopifyProduct nodes among the search edges, and
 * saves them through ProfileStore. MainThreadDataCallback carries the rest of the page work. An
 * empty page goes straight to the listener with the search's hasNextPage flag, product filters and
 * total count. The response is cast to GraphSuccess without a check, so the task must be given a
 * GraphSuccess whose data holds a search connection.
 */
package app.shopify;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;

import app.callbacks2.PageLoadListener;
import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import storefront.AppState.Node;
import storefront.AppState.ProductConnection;
import storefront.AppState.ProductEdge;
import storefront.AppState.ShopifyProduct;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import model.SearchSort;

public final class ProductEdgesLoadTask implements Runnable {
    public final RealmList products;
    public final ArticleResponse result;
    public final Activity activity;
    public final String query;
    public final String value;
    public final List list;
    public final SearchSort sort;
    public final PageLoadListener listener;

    public ProductEdgesLoadTask(RealmList realmList, ArticleResponse articleResponse, Activity activity, String str, String str2, List list, SearchSort resultSorted, PageLoadListener pageLoadListener) {
        this.products = realmList;
        this.result = articleResponse;
        this.activity = activity;
        this.query = str;
        this.value = str2;
        this.list = list;
        this.sort = resultSorted;
        this.listener = pageLoadListener;
    }

    @Override
    public final void run() {
        RealmList pl = this.products;
        ArticleResponse articleResponse = this.result;
        Activity act = this.activity;
        String qry = this.query;
        String val = this.value;
        List filtered = this.list;
        SearchSort sort = this.sort;
        PageLoadListener listener = this.listener;
        // A fresh list is seeded with the earlier products. A null earlier list leaves it empty,
        // while 20 earlier items give 20 entries here.
        RealmList rl = new RealmList<>();
        if (pl != null)
            rl.addAll(pl);
        GraphSuccess success = (GraphSuccess) articleResponse;
        ProductConnection connection = ((QueryRoot) success.result.data).search();
        // Edges are read by key from the connection. The raw list, including edges skipped below,
        // is later handed to MainThreadDataCallback.
        List productEdges = (List) connection.get("edges");
        if (productEdges.size() > 0) {
            RealmList<Product> productList = new RealmList<>();
            Iterator it = productEdges.iterator();
            while (it.hasNext()) {
                ProductEdge productEdge = (ProductEdge) it.next();
                if (productEdge != null) {
                    Node node = (Node) productEdge.get("node");
                    // Only ShopifyProduct nodes are converted. Other node kinds, null edges and
                    // failed conversions are skipped.
                    if (node instanceof ShopifyProduct) {
                        Product product = ProductConverter.toProduct((ShopifyProduct) productEdge.get("node"));
                        if (product != null) {
                            productList.add(product);
                        }
                    }
                }
            }
            Realm realm = Realm.getDefaultInstance();
            // The listener is not called in this branch. The earlier items, the connection, the
            // raw edges and the listener all travel on in MainThreadDataCallback.
            ProfileStore.saveProducts(productList, new MainThreadDataCallback(rl, connection, act, qry, val, filtered, productEdges, sort, listener, articleResponse));
            realm.close();
        } else {
            // Here productFilters is read from a second search() call on the same data, and
            // totalCount comes from the connection. The first argument is an empty list, not the
            // earlier products.
            listener.onPageLoaded(new RealmList<>(), null, 0, connection.pageInfo().hasNextPage(), (List) ((QueryRoot) success.result.data).search().get("productFilters"), connection.totalCount());
        }
    }
}
