/*
 * Handles one page of a filtered product search and decides whether to request another. On success
 * the page's products join the accumulated RealmList. If there is no next page or the list has
 * reached the maximum, the listener receives the list, the last edge's cursor, the size, the
 * next-page flag and the filters. Otherwise filterProducts is called again from that cursor with
 * the same list, so pages chain until one limit is met. On failure the listener receives an empty
 * list and no cursor.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import app.callbacks2.AppNavigation;
import app.callbacks2.PageLoadListener;
import storefront.AppState;
import io.realm.RealmList;
import model.SearchSort;

public final class ProductPageTask implements Runnable {
    public final boolean success;
    public final Object[] objects;
    public final RealmList items;
    public final AppState.AppProductRecord appProductRecord;
    public final Activity activity;
    public final String query;
    public final PageLoadListener callback;
    public final SearchSort sort;
    public final ArrayList pageItems;

    public ProductPageTask(boolean success, Object[] objects, RealmList items, AppState.AppProductRecord appProductRecord, Activity activity, String query, PageLoadListener callback, SearchSort searchSort, ArrayList pageItems) {
        this.success = success;
        this.objects = objects;
        this.items = items;
        this.appProductRecord = appProductRecord;
        this.activity = activity;
        this.query = query;
        this.callback = callback;
        this.sort = searchSort;
        this.pageItems = pageItems;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] objects = this.objects;
        RealmList realmList = this.items;
        AppState.AppProductRecord appProductRecord = this.appProductRecord;
        Activity activity = this.activity;
        String query = this.query;
        PageLoadListener callback = this.callback;
        SearchSort searchSort = this.sort;
        ArrayList pageItems = this.pageItems;
        if (success) {
            // objects[0] holds this page's products. A null entry adds nothing, but paging still
            // continues.
            java.util.List loaded = (java.util.List) objects[0];
            if (loaded != null) {
                realmList.addAll(loaded);
            }
            // Keep loading further pages until enough products are collected
            if (!appProductRecord.getProductConnection().getPageInfo().hasNextPage() || realmList.size() >= AppNavigation.getMaxProductCount()) {
                // The size check happens after adding the page, so the result can pass the
                // maximum. If getMaxProductCount returned 50 and pages held 20, the list would
                // grow to 20, 40 and then 60, and 60 would be returned. An empty edge list throws
                // IndexOutOfBoundsException at the cursor lookup.
                callback.onPageLoaded(realmList, ((AppState.ProductEdge) appProductRecord.getProductConnection().getEdges().get(appProductRecord.getProductConnection().getEdges().size() - 1)).getCursor(), realmList.size(), appProductRecord.getProductConnection().getPageInfo().hasNextPage(), appProductRecord.getProductConnection().productFilters(), 0);
            } else {
                // The same realmList and pageItems are passed on, so the next run keeps adding to
                // them.
                AppDataSync.filterProducts(activity, ((AppState.ProductEdge) appProductRecord.getProductConnection().getEdges().get(appProductRecord.getProductConnection().getEdges().size() - 1)).getCursor(), query, callback, searchSort, realmList, pageItems);
            }
        } else {
            // A failure still reports the record's next-page flag.
            callback.onPageLoaded(new RealmList(), null, 0, appProductRecord.getProductConnection().getPageInfo().hasNextPage(), null, 0);
        }
    }
}
