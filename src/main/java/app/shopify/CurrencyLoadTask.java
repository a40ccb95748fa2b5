/*
 * Runnable that handles the currency query response for AppDataSync and, on success, starts the
 * next loading steps. An error or non-success response is reported and, if a listener is set,
 * passed to its onError with a RetryCallback. A clean response fills the currency list and the
 * current currency and saves the current one to shared preferences as JSON. It then collects the
 * distinct menu types from Realm, loads showcases and reviews when their conditions hold, and
 * starts the collections and products loads, marking those sections in loadedSections.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import app.callbacks2.AppListener;
import app.callbacks2.CountryConverter;
import app.ui.MultiCallback;

import loaders.CollectionsCallback;

import storefront.AppState;
import storefront.ArticleResponse;

import model.CurrencyItem;
import model.FeatureFlags;
import app.model.MenuItem;

import io.realm.RealmQuery;
import java.util.Iterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CurrencyLoadTask implements Runnable {
    public final ArticleResponse result;
    public final AppState.GraphBuilder context;
    public final AppDataSync owner;

    public CurrencyLoadTask(AppDataSync owner, ArticleResponse result, AppState.GraphBuilder context) {
        this.owner = owner;
        this.result = result;
        this.context = context;
    }

    @Override
    public final void run() {
        final AppDataSync self = this.owner;
        final ArticleResponse result = this.result;
        final AppState.GraphBuilder context = this.context;

        // A null owner throws here, before the response is read.
        Objects.requireNonNull(self);
        if (result instanceof ArticleResponse.GraphSuccess) {
            if (((ArticleResponse.GraphSuccess) result).response.hasErrors) {
                ErrorReporter.reportRequestError(context, result, "Shopify", "getCurrency", null);
                // The listener gets a new Exception with no message; the response details go only
                // to the error reporter.
                Exception miss = new Exception();
                AppListener listener = self.listener;
                if (listener != null) {
                    RetryCallback cb = new RetryCallback(self);
                    listener.onError(self, miss, 0, cb);
                }
            } else {
                // The currency list is replaced only when the region returns at least one item;
                // with null or empty items the previous list stays.
                if (((AppState.GraphNode) ((ArticleResponse.GraphSuccess) result).response.data).getRegion().getItems() != null && ((AppState.GraphNode) ((ArticleResponse.GraphSuccess) result).response.data).getRegion().getItems().size() > 0) {
                    List<AppState.ProductEdge> edges = ((AppState.GraphNode) ((ArticleResponse.GraphSuccess) result).response.data).getRegion().getItems();
                    ArrayList<CurrencyItem> out = new ArrayList<>();
                    for (AppState.ProductEdge e : edges) {
                        out.add(CountryConverter.toCurrencyItem(e));
                    }
                    BelritoApplication.instance.currencies = out;
                }
                // The current currency is set even when the item list was empty, taken from the
                // region's country value.
                BelritoApplication.instance.currentCurrency = CountryConverter.toCurrencyItem((AppState.ProductEdge) ((AppState.GraphNode) ((ArticleResponse.GraphSuccess) result).response.data).getRegion().getValue("country"));
                // Saved as JSON using the owner's Gson under the currentCurrency key.
                BelritoApplication.instance.sharedPrefs.edit().putString("currentCurrency", self.createGson().toJson(BelritoApplication.instance.getCurrentCurrency())).apply();
                System.currentTimeMillis();
                // Menu items are read from the default Realm, sorted by sequence and made distinct
                // by type; each type is appended to pendingIds, which may already hold entries.
                io.realm.Realm rh = io.realm.Realm.getDefaultInstance();
                rh.checkIfValid();
                RealmQuery<MenuItem> q = new RealmQuery<>(rh, MenuItem.class);
                rh.checkIfValid();
                q.sort("sequence", io.realm.Sort.ASCENDING);
                q.distinct("type");
                io.realm.RealmResults<MenuItem> cursor = q.findAll();
                Iterator<MenuItem> it = cursor.iterator();
                for (; it.hasNext(); ) {
                    MenuItem mi = (MenuItem) it.next();
                    self.pendingIds.add(mi.getType());
                }
                // Closed only after the loop, because Realm results are live and become invalid
                // once their Realm is closed.
                rh.close();
                boolean has = false;
                // Scans every entry; has becomes true if any type equals SHOWCASE, and a null
                // entry throws.
                for (String s : self.pendingIds) {
                    Objects.requireNonNull(s);
                    if (s.equals("SHOWCASE")) {
                        has = true;
                    }
                }
                // A non-empty product id is added to the application's recent product ids.
                if (!TextUtils.isEmpty(self.shopifyProductId)) {
                    BelritoApplication.instance.recentProductIds.add(self.shopifyProductId);
                }
                if (has) {
                    self.loadShowcases();
                }
                // Reviews load only when the review flag is enabled and the flags are active.
                if (FeatureFlags.isEnabled("review") && FeatureFlags.isActive()) {
                    self.loadReviews();
                }
                // The contains check keeps each section name in loadedSections only once.
                if (!self.loadedSections.contains("needCollection")) {
                    self.loadedSections.add("needCollection");
                }
                CollectionsCallback cb1 = new CollectionsCallback(self);
                // Collections for categoryIds are fetched in batches, and CollectionsCallback
                // receives the outcome.
                CheckoutApi.fetchNodesInBatches(self.categoryIds, cb1);
                if (!self.loadedSections.contains("needProducts")) {
                    self.loadedSections.add("needProducts");
                }
                MultiCallback cb2 = new MultiCallback(self);
                AppDataSync.loadProductsByIds(cb2, null);
                // Both sections were added just above, so this branch runs only if other code has
                // emptied the list before this check.
                if (self.loadedSections.size() == 0) {
                    self.refreshUi();
                }
            }
        } else {
            ErrorReporter.reportRequestError(context, result, "Shopify", "getCurrency", null);
            Exception ex = new Exception();
            AppListener listener = self.listener;
            if (listener != null) {
                RetryCallback retry = new RetryCallback(self);
                listener.onError(self, ex, 0, retry);
            }
        }
    }
}
