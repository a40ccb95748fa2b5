package loaders;

import app.shopify.AppDataSync;
import app.shopify.ResultCallback;

/**
 * The start-up's collections load: once done, the "needCollection" section counts as loaded.
 */
public final class CollectionsCallback implements ResultCallback {
    public final AppDataSync sync;

    public CollectionsCallback(AppDataSync sync) {
        this.sync = sync;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        sync.loadedSections.remove("needCollection");
        sync.refreshUi();
    }
}
