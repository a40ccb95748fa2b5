/*
 * Applies the initial configuration result, then moves startup on to locale loading. On failure it
 * reports an error through AppDataSync. On success it stores the categories on the application
 * instance. If social media settings exist, it builds a Product2 holding the accounts, may send it
 * through a translation service, and passes a MainThreadRunCallback down each path so that
 * LoadLocalesTask follows. Without social media settings it calls loadLocales directly.
 */
package app.shopify;

import android.os.Handler;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.SocialMediaDto;

import java.util.ArrayList;
import java.util.Objects;

import app.callbacks2.JsonListCallback;
import app.callbacks2.MainThreadProductCallback;
import app.callbacks2.ProductRunnable;
import app.callbacks2.ProductUtils;
import app.callbacks2.ProductJsonParser;
import io.realm.Realm;
import model.FeatureFlags;
import model.Product2;
import app.translation.JsonEntry;

public final class InitialDataTask implements Runnable {
    public final AppDataSync.Listener listener;
    public final boolean success;
    public final InitialDataConfigDto config;

    public InitialDataTask(AppDataSync.Listener listener, boolean success, InitialDataConfigDto config) {
        this.listener = listener;
        this.success = success;
        this.config = config;
    }

    @Override
    public final void run() {
        AppDataSync.Listener listener = this.listener;
        boolean success = this.success;
        InitialDataConfigDto config = this.config;
        Objects.requireNonNull(listener);
        if (success) {
            // Categories are stored first, because product mapping and title matching elsewhere in
            // this package read them from the application instance.
            BelritoApplication.instance.categories = config.getCategories();
            if (config.getSocialMedia() != null) {
                SocialMediaDto socialMedia = config.getSocialMedia();
                Product2 product = new Product2();
                product.setId(1);
                if (!(socialMedia.getPrimaryAccount() == null || socialMedia.getPrimaryAccount().getType() == null || socialMedia.getPrimaryAccount().getType().equals("APPLE_BUSINESS"))) {
                    // A missing account, a missing type or an APPLE_BUSINESS type leaves the slot
                    // unset. The primary account uses slot number 1 and the secondary uses 2.
                    product.setPrimaryAccount(ProductUtils.mapSocialAccount(socialMedia.getPrimaryAccount(), 1));
                }
                // Unlike the primary check, the secondary type is compared through toString().
                if (!(socialMedia.getSecondaryAccount() == null || socialMedia.getSecondaryAccount().getType() == null || socialMedia.getSecondaryAccount().getType().toString().equals("APPLE_BUSINESS"))) {
                    product.setSecondaryAccount(ProductUtils.mapSocialAccount(socialMedia.getSecondaryAccount(), 2));
                }
                // The Realm instance stays open through the translation setup and is closed
                // afterwards, also after a caught exception.
                Realm realm = Realm.getDefaultInstance();
                MainThreadRunCallback localesCallback = new MainThreadRunCallback(listener);
                try {
                    if (ProductJsonParser.isTranslationEnabled()) {
                        MainThreadProductCallback productCallback = new MainThreadProductCallback(localesCallback, product);
                        // LangShop takes precedence over the general translation API. With neither
                        // flag on, productCallback receives false directly.
                        if (FeatureFlags.isLangShopEnabled()) {
                            ArrayList<JsonEntry> entries = ProductJsonParser.toEntries(product);
                            ProductJsonParser.translateWithLangShop("https://api.langshop.app/translate", entries, new JsonListCallback(entries, product, productCallback));
                        } else if (FeatureFlags.isTranslationApiEnabled()) {
                            ArrayList<JsonEntry> entries2 = ProductJsonParser.toEntries(product);
                            ProductJsonParser.translate(ProductJsonParser.getTranslationUrl(), entries2, new JsonListCallback(entries2, product, productCallback));
                        } else {
                            productCallback.onResult(false);
                        }
                    } else {
                        // new Handler() binds to the current thread's Looper. On a thread without
                        // one it throws, and the catch below handles that.
                        new Handler().post(new ProductRunnable(product, localesCallback));
                    }
                } catch (Exception e) {
                    // An exception still moves startup on to locale loading, through
                    // localesCallback with false.
                    localesCallback.onResult(false, new Object[0]);
                    e.printStackTrace();
                }
                realm.close();
            } else {
                AppDataSync.loadLocales(listener.outer);
            }
        } else {
            // The new Exception has no message or cause, and 0 is passed as the third argument.
            AppDataSync.notifyError(listener.outer, new Exception(), 0);
        }
    }
}
