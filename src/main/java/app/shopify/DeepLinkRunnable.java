package app.shopify;

import android.content.Intent;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

public final class DeepLinkRunnable implements Runnable {
    public final deeplink.DeepLinkData deepLinkData;
    public final ThemeConfigDTO themeConfig;
    public final app.model.AppConfig activityOwner;
    public final InitialDataConfigDto initialConfig;
    public final AppDataSync callback;

    public DeepLinkRunnable(AppDataSync callback, deeplink.DeepLinkData deepLinkData, InitialDataConfigDto initialConfig, ThemeConfigDTO themeConfig, app.model.AppConfig activityOwner) {
        this.callback = callback;
        this.deepLinkData = deepLinkData;
        this.initialConfig = initialConfig;
        this.themeConfig = themeConfig;
        this.activityOwner = activityOwner;
    }

    @Override
    public final void run() {
        final AppDataSync cb = this.callback;
        final deeplink.DeepLinkData navData = this.deepLinkData;
        final InitialDataConfigDto config = this.initialConfig;
        final ThemeConfigDTO theme = this.themeConfig;
        final app.model.AppConfig dataCallback = this.activityOwner;

        // A null callback throws before any deep link or preference is touched.
        Objects.requireNonNull(cb);
        // A deferred deep link is opened only once; otherwise the initial data is applied
        boolean deeplinkUsed = BelritoApplication.instance.sharedPrefs.getBoolean("fb_deffered_deeplink", false);
        // Needs the flag unset and a target URI; with no deep link data the initial data path runs
        // every time.
        if (!deeplinkUsed && navData != null && navData.targetUri != null) {
            try {
                Intent link = new Intent(Intent.ACTION_VIEW);
                link.setData(navData.targetUri);
                // Started from the application context, so it needs a task of its own.
                link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed launch is swallowed, yet the flag below is still set, so the link is
                // not tried again on later runs.
                AppDataSync.appContext.startActivity(link);
            } catch (Exception ignored) {
            }
            BelritoApplication.instance.sharedPrefs.edit().putBoolean("fb_deffered_deeplink", true).apply();
            // Once the link is consumed, the initial data is not applied on this run.
            return;
        }

        cb.applyInitialData(config, theme, dataCallback);
    }
}
