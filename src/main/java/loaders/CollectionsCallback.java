package loaders;

import app.callbacks2.ActionCallback;
import app.shopify.AppDataSync;

/**
 * The start-up's collections load: once done, the "needCollection" section counts as loaded.
 */
public final class CollectionsCallback implements ActionCallback {
    public final AppDataSync sync;

    public CollectionsCallback(AppDataSync sync) {
        this.sync = sync;
    }

    @Override
    public void onResult(boolean success) {
        sync.loadedSections.remove("needCollection");
        sync.refreshUi();
    }
}
