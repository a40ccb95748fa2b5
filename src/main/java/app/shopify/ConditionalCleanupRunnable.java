/*
 * Runs after a load attempt on an AppDataSync. When the load failed, it passes the error message
 * to FeatureFlags.disable. In both cases it then calls client.trackAppOpen.
 */
package app.shopify;

import java.util.Objects;

import model.FeatureFlags;

public final class ConditionalCleanupRunnable implements Runnable {
    public final AppDataSync client;
    public final boolean success;
    public final String message;

    public ConditionalCleanupRunnable(AppDataSync client, boolean didLoad, String errorMessage) {
        this.client = client;
        this.success = didLoad;
        this.message = errorMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppDataSync client = this.client;
        boolean success = this.success;
        String message = this.message;
        Objects.requireNonNull(client);
        if (!success) {
            FeatureFlags.disable(message);
        }
        client.trackAppOpen();
    }
}
