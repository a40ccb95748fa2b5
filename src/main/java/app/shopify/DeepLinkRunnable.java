/*
 * Runnable that decides between opening a pending deferred deep link and applying the initial
 * data. The choice rests on a boolean in shared preferences. The first time a link target is
 * present, the link is opened with an ACTION_VIEW intent, the flag is set and initial data is not
 * applied in that run. Otherwise applyInitialData receives the initial, theme and app configs.
 */
package app.shopify;

import android.content.Intent;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

public final class DeepLinkRunnable implements Runnable {
    public final deeplink.DeepLinkData deepLinkData;
    public final ThemeConfigDTO themeConfig;
    public final app.model.AppConfig appConfig;
    public final InitialDataConfigDto initialConfig;
    public final AppDataSync sync;

    public DeepLinkRunnable(AppDataSync sync, deeplink.DeepLinkData deepLinkData, InitialDataConfigDto initialConfig, ThemeConfigDTO themeConfig, app.model.AppConfig appConfig) {
        this.sync = sync;
        this.deepLinkData = deepLinkData;
        this.initialConfig = initialConfig;
        this.themeConfig = themeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public final void run() {
        final AppDataSync sync = this.sync;
        final deeplink.DeepLinkData navData = this.deepLinkData;
        final InitialDataConfigDto config = this.initialConfig;
        final ThemeConfigDTO theme = this.themeConfig;
        final app.model.AppConfig appConfig = this.appConfig;

        // A null sync throws before any deep link or preference is touched.
        Objects.requireNonNull(sync);
        // A deferred deep link is opened only once; otherwise the initial data is applied
        boolean deeplinkUsed = BelritoApplication.instance.sharedPrefs.getBoolean("fb_deffered_deeplink", false);
        // All three conditions must hold; a null link or target goes straight to applying the
        // initial data, even if the flag was never set.
        if (!deeplinkUsed && navData != null && navData.targetUri != null) {
            try {
                Intent link = new Intent(Intent.ACTION_VIEW);
                link.setData(navData.targetUri);
                // Started from the application context, so it needs a task of its own.
                link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any failure to start the activity, e.g. no app handling the URI, is swallowed so
                // that the flag is still saved.
                AppDataSync.appContext.startActivity(link);
            } catch (Exception ignored) {
            }
            // The flag is written even when starting the activity failed, so the link is not tried
            // again.
            BelritoApplication.instance.sharedPrefs.edit().putBoolean("fb_deffered_deeplink", true).apply();
            // Returning here skips applyInitialData for this run.
            return;
        }

        sync.applyInitialData(config, theme, appConfig);
    }
}
