/*
 * Whatever the result, removes the key from the store's loadedSections, then cleans up showcases
 * and refreshes the UI in that order.
 */
package app.shopify;

public final class RemoveStoredItemCallback implements ResultCallback {
    public final AppDataSync store;
    public final String key;

    public RemoveStoredItemCallback(AppDataSync appDataSync, String key) {
        this.store = appDataSync;
        this.key = key;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        AppDataSync appDataSync = this.store;
        String str = this.key;
        if (appDataSync.loadedSections.contains(str)) {
            appDataSync.loadedSections.remove(str);
        }
        // The cleanup runs after the key is dropped and before refreshUi.
        appDataSync.cleanupShowcases();
        appDataSync.refreshUi();
    }
}
