package app.callbacks2;

import org.json.JSONException;

import java.util.ArrayList;

import app.shopify.ResultCallback3;
import app.translation.JsonEntry;
import model.FeatureFlags;

/**
 * Translation of texts the app shows into its language: LangShop when it is on, else the shop's
 * custom translation service. The callback gets the service's answer.
 */
public final class LocalizationHelper {
    private static final LocalizationHelper INSTANCE = new LocalizationHelper();

    public static LocalizationHelper getInstance() {
        return INSTANCE;
    }

    /** The app shows texts in several languages. */
    public static boolean isEnabled() {
        return FeatureFlags.isMultiLanguageEnabled();
    }

    public static void translate(LocalizationHelper helper, ArrayList<JsonEntry> entries, ResultCallback3 callback) {
        try {
            if (FeatureFlags.isLangShopEnabled()) {
                ProductJsonParser.translateWithLangShop("https://api.langshop.app/translate", entries, callback);
            } else {
                ProductJsonParser.translate(ProductJsonParser.getTranslationUrl(), entries, callback);
            }
        } catch (JSONException e) {
            callback.onResult(false);
        }
    }
}
