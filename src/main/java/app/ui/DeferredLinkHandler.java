/*
 * Holds the start-up's sync object and its loaded data, theme and config until the deferred app
 * link lookup answers. It then hands them, with the link data, to a DeepLinkRunnable that is
 * posted to the main thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import app.applinks.AppLinkFetcher;
import app.model.AppConfig;
import app.shopify.AppDataSync;
import app.shopify.DeepLinkRunnable;
import deeplink.DeepLinkData;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * The deferred app link's answer: the start-up goes on on the main thread with the config it holds.
 */
public final class DeferredLinkHandler implements AppLinkFetcher.CompletionHandler {
    public final AppDataSync sync;
    public final InitialDataConfigDto data;
    public final ThemeConfigDTO theme;
    public final AppConfig config;

    public DeferredLinkHandler(AppDataSync sync, InitialDataConfigDto data, ThemeConfigDTO theme, AppConfig config) {
        this.sync = sync;
        this.data = data;
        this.theme = theme;
        this.config = config;
    }

    @Override
    public void onDeferredAppLinkDataFetched(DeepLinkData linkData) {
        // Posting to the main looper runs the DeepLinkRunnable on the main thread whichever thread
        // calls this, and linkData is passed on unchecked.
        new Handler(Looper.getMainLooper()).post(new DeepLinkRunnable(sync, linkData, data, theme, config));
    }
}
