/*
 * Converts the loaded showcase DTOs into Showcase objects, replaces every stored showcase with
 * them, and then starts the product loads they need. A showcase with a handle fetches one page of
 * its collection, and each PRODUCT item fetches its product by id. Both refresh the showcase at
 * that position once done. The owning AppDataSync's "showcase" section is marked loaded after
 * these loads are only started.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProfileStore;
import app.model.ProductRequest;
import graphsupport.GraphId;
import model.Product;
import model.SearchSort;
import storefront.AppState;

import app.model.Showcase;
import app.model.ShowcaseItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.ShowcaseItemDto;
import model.GroupShowcaseItem;

/**
 * The loaded home-page showcases (kind 2): stored in place of the old ones, then the "showcase"
 * section counts as loaded.
 */
public final class ShowcasesStoreRunnable implements Runnable {
    public final Object owner;
    public final List list;
    public final int kind;

    public ShowcasesStoreRunnable(Object owner, List list, int kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // owner must be an AppDataSync and list must hold only ShowcaseDto objects, otherwise the
        // casts throw ClassCastException.
        AppDataSync sync = (AppDataSync) owner;
        RealmList<Showcase> showcases = new RealmList<>();
        for (Object element : list) {
            ShowcaseDto dto = (ShowcaseDto) element;
            Showcase showcase = new Showcase();
            showcase.setId(dto.getId());
            showcase.setShortCode(dto.getId());
            showcase.setName(dto.getTitle());
            showcase.setType(dto.getType());
            showcase.setVisibilityType(dto.getVisibilityType());
            showcase.setVisibilityValue(dto.getVisibilityValue());
            // A null sequence becomes 0 rather than throwing when unboxed.
            showcase.setSequence(dto.getSequence() != null ? dto.getSequence() : 0);
            showcase.setHandle(dto.getHandle());
            RealmList<ShowcaseItem> items = new RealmList<>();
            // A null item list still yields an empty items list, so every showcase gets a non-null
            // one.
            if (dto.getItems() != null) {
                for (ShowcaseItemDto itemDto : dto.getItems()) {
                    ShowcaseItem item = new ShowcaseItem();
                    item.setShortCode(itemDto.getShortCode());
                    item.setTitle(itemDto.getTitle());
                    item.setImageUrl(itemDto.getImageUrl());
                    item.setType(itemDto.getType());
                    item.setValue(itemDto.getValue());
                    items.add(item);
                }
            }
            showcase.setItems(items);
            // A group showcase's entries are the showcases it shows as pages.
            if ("GROUP".equals(dto.getType())) {
                RealmList<GroupShowcaseItem> groupItems = new RealmList<>();
                for (ShowcaseItem item : items) {
                    GroupShowcaseItem page = new GroupShowcaseItem();
                    page.setShowcaseId(item.getValue());
                    groupItems.add(page);
                }
                showcase.setGroupItems(groupItems);
            }
            showcases.add(showcase);
        }
        Realm realm = Realm.getDefaultInstance();
        // beginTransaction throws on an instance already in a write transaction, so any open
        // transaction on this thread's instance is committed first.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        // Deleting every Showcase row before the copy means showcases absent from this answer
        // disappear rather than linger beside the updated ones.
        realm.delete(Showcase.class);
        realm.copyToRealmOrUpdate(showcases);
        realm.commitTransaction();
        // A product showcase (one with a collection handle) loads its collection's products and stores them with it.
        for (int position = 0; position < showcases.size(); position++) {
            Showcase showcase = showcases.get(position);
            if (showcase.getHandle() != null) {
                ProductRequest request = new ProductRequest();
                request.handle = showcase.getHandle();
                // The page size is the stored settings' page limit, read from the same Realm
                // instance. Products come in the collection's default order, not reversed.
                request.pageSize = ProfileStore.getSettings(realm).getPageLimit();
                request.sort = new SearchSort(AppState.CollectionSortKeys.COLLECTION_DEFAULT, false, null);
                RealmList<Product> products = new RealmList<>();
                // The map ties this showcase to its own fresh product list, so the page lands with
                // the right showcase.
                HashMap<Showcase, RealmList<Product>> map = new HashMap<>();
                map.put(showcase, products);
                ActionCallback stored = new MainThreadRefreshCallback(position, showcases);
                // The load's result is posted to the main thread, where ProductListTask gets the
                // success flag, the products, the map and the refresh callback for this position.
                AppDataSync.loadProductVariants(new AtomicBoolean(), new ArrayList<>(), map,
                        success -> new Handler(Looper.getMainLooper()).post(new ProductListTask(success, products, map, stored)),
                        request, products, null);
            }
            // A product entry loads its product as the product screen does, and the home redraws with it once stored.
            for (ShowcaseItem item : showcase.getItems()) {
                if ("PRODUCT".equals(item.getType())) {
                    // Each PRODUCT item gets its own request and its own refresh callback. A
                    // showcase with several such items therefore triggers several separate loads.
                    AppDataSync.loadProductById(new GraphId(item.getValue()), new MainThreadRefreshCallback(position, showcases)::onResult);
                }
            }
        }
        // This runs right after the loads are started, not after they finish. The section counts
        // as loaded while products may still be arriving.
        new RemoveStoredItemCallback(sync, "showcase").onResult(true, new Object[0]);
    }
}
