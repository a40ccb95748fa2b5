/*
 * Answers feature and integration questions from two JSON sources: the integration settings string
 * of the stored AppConfig, fetched through ProfileStore and parsed afresh on every call, and a
 * remote config string held in a static field. The boolean switches funnel through isEnabled,
 * which needs the named object with "enabled" true, and isSet, which also needs a named setting
 * whose text is "true"; plain settings come from getIntegrationSetting. A missing config,
 * unparseable JSON, or an absent name or key yields false or null rather than an exception. The
 * remote config lasts only from setConfigValue until disable clears it.
 */
package model;

import app.callbacks2.ProfileStore;
import app.model.AppConfig;
import app.model.LocaleInfo;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Feature and integration switches, read from the stored configuration. The config's integration
 * settings (AppConfig analyticsConfig) are JSON: integration name to its settings, each with an
 * "enabled" flag, for example {"klaviyo": {"enabled": true}, "searchspring": {"enabled": true,
 * "siteId": "abc"}}. The remote config given by setConfigValue is JSON of sections to values.
 */
public final class FeatureFlags {
    /**
     * Raw JSON of sections to key/value objects, shared by all callers; kept as text and parsed on
     * every getConfigValue call, null when none is loaded.
     */
    private static String configValue;

    private FeatureFlags() {
    }

    /**
     * Gives null both when no settings or integration string is stored and when that string is not
     * valid JSON, so callers cannot tell the two apart.
     */
    private static JSONObject integrations() {
        AppConfig settings = ProfileStore.getSettings(Realm.getDefaultInstance());
        if (settings == null || settings.getAnalyticsConfig() == null) {
            return null;
        }
        try {
            return new JSONObject(settings.getAnalyticsConfig());
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject integration(String name) {
        JSONObject integrations = integrations();
        return integrations != null ? integrations.optJSONObject(name) : null;
    }

    /**
     * An absent integration or an absent flag counts as off; for example {"x": {}} makes
     * isEnabled("x") false.
     */
    public static boolean isEnabled(String name) {
        JSONObject integration = integration(name);
        return integration != null && integration.optBoolean("enabled", false);
    }

    public static String getIntegrationSetting(String name, String key) {
        JSONObject integration = integration(name);
        // has is checked first so an absent key gives null, not the empty string optString would
        // return; a present non-string value comes back as its text.
        return integration != null && integration.has(key) ? integration.optString(key) : null;
    }

    /** The integration's setting that is an object of names to values, e.g. Adjust's event tokens. */
    public static Map<String, String> getIntegrationValues(String name, String key) {
        JSONObject integration = integration(name);
        // A missing integration, or a key whose value is not an object, gives null, while an empty
        // object gives an empty map.
        JSONObject values = integration != null ? integration.optJSONObject(key) : null;
        if (values == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        // Each value is turned into text with optString; for example {"tokens": {"buy": "a1", "n":
        // 5}} with key "tokens" gives buy to "a1" and n to "5".
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String valueKey = keys.next();
            map.put(valueKey, values.optString(valueKey));
        }
        return map;
    }

    private static boolean isSet(String name, String key) {
        // Both the enabled flag and the setting must hold; a setting stored as the boolean true
        // also passes, because getIntegrationSetting returns it as the text "true". For example
        // {"search": {"enabled": false, "inStockOnly": true}} still gives false.
        return isEnabled(name) && "true".equals(getIntegrationSetting(name, key));
    }

    public static void setConfigValue(String value) {
        configValue = value;
    }

    /**
     * The remote config could not be loaded: its values are dropped.
     */
    public static void disable(String message) {
        // Only the remote config is cleared; stored integration settings stay, so isActive may
        // still be true.
        configValue = null;
    }

    /** Whether a config is in force: the remote config given by setConfigValue, else the start-up's stored integration settings. */
    public static boolean isActive() {
        return configValue != null || integrations() != null;
    }

    public static String getConfigValue(String section, String key) {
        if (configValue == null) {
            return null;
        }
        // Unparseable config, a missing section or a missing key all give null, so a null answer
        // does not show which of these occurred.
        try {
            JSONObject values = new JSONObject(configValue).optJSONObject(section);
            return values != null && values.has(key) ? values.optString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isKlaviyoEnabled() {
        return isEnabled("klaviyo");
    }

    public static boolean isFirebaseEnabled() {
        return isEnabled("firebase");
    }

    public static boolean isAdjustEnabled() {
        return isEnabled("adjust");
    }

    public static boolean isAppsFlyerEnabled() {
        return isEnabled("appsflyer");
    }

    public static boolean isFacebookEnabled() {
        return isEnabled("facebook");
    }

    public static String getFacebookAppId() {
        return getIntegrationSetting("facebook", "appId");
    }

    public static boolean isBranchEnabled() {
        return isEnabled("branch");
    }

    public static boolean isAnalyticsEnabled() {
        return isEnabled("ga");
    }

    public static boolean isEventTriggerEnabled() {
        return isEnabled("events");
    }

    public static boolean isLineItemTrackingEnabled() {
        return isSet("events", "lineItems");
    }

    public static boolean isLangShopEnabled() {
        return isEnabled("langshop");
    }

    public static boolean isTranslationApiEnabled() {
        return isEnabled("translation");
    }

    /**
     * Whether content is translated: off once the app turns translation off (no multi-language).
     */
    public static boolean isTranslationEnabled() {
        LocaleInfo localeInfo = Realm.getDefaultInstance().where(LocaleInfo.class).findFirst();
        // A stored LocaleInfo turns translation off only with an explicit false; a null flag or no
        // LocaleInfo leaves it on, and then one of the two translation integrations must still be
        // enabled.
        return (localeInfo == null || !Boolean.FALSE.equals(localeInfo.getTranslationEnabled()))
                && (isLangShopEnabled() || isTranslationApiEnabled());
    }

    public static boolean isTranslationSkipped() {
        return !isTranslationEnabled();
    }

    public static boolean isMultiLanguageEnabled() {
        return isEnabled("multiLanguage");
    }

    public static boolean isStoreLanguagesEnabled() {
        return isSet("multiLanguage", "storeLanguages");
    }

    /** The currency prices are shown in: the one chosen in the app, else the shop's. */
    public static String getCurrencyCode() {
        model.CurrencyItem chosen = com.belrito.BelritoApplication.instance.getCurrentCurrency();
        // A chosen currency without a code falls through to the stored LocaleInfo code; with
        // neither, the result is null.
        if (chosen != null && chosen.currencyCode != null) {
            return chosen.currencyCode;
        }
        LocaleInfo localeInfo = Realm.getDefaultInstance().where(LocaleInfo.class).findFirst();
        return localeInfo != null ? localeInfo.getCurrencyCode() : null;
    }

    public static boolean isLoyaltyEnabled() {
        AppConfig settings = ProfileStore.getSettings(Realm.getDefaultInstance());
        return settings != null && settings.isLoyaltyEnabled();
    }

    public static boolean isGridLayout() {
        AppConfig settings = ProfileStore.getSettings(Realm.getDefaultInstance());
        // No stored settings defaults to the grid; otherwise a column count of 1 (or 0) gives the
        // list layout, and 2 or more gives the grid.
        return settings == null || settings.getProductColumnCount() > 1;
    }

    public static boolean isSearchSpring() {
        return isEnabled("searchspring");
    }

    public static String getSearchSpringSiteId() {
        return getIntegrationSetting("searchspring", "siteId");
    }

    public static boolean isBcApps() {
        return isEnabled("boost");
    }

    public static boolean isSearchServer() {
        return isEnabled("searchanise");
    }

    public static String getSearchServerApiKey() {
        return getIntegrationSetting("searchanise", "apiKey");
    }

    public static boolean isAvailableOnly() {
        return isSet("search", "availableOnly");
    }

    public static boolean isInStockOnly() {
        return isSet("search", "inStockOnly");
    }

    public static boolean isSortFromResponse() {
        return isSet("search", "sortFromResponse");
    }

    public static boolean isFilterFromResponse() {
        return isSet("search", "filterFromResponse");
    }

    public static boolean hasStoredFilters() {
        return isSet("search", "storedFilters");
    }

    /**
     * Filters come from the search engine in use (Searchspring, Boost) rather than the Storefront.
     */
    public static boolean usesExternalFilter() {
        return isSearchSpring() || isBcApps();
    }

    public static boolean usesRemoteFilter() {
        return isSearchServer();
    }

    public static boolean useStorefrontFilters() {
        // True only when neither usesExternalFilter nor usesRemoteFilter holds; both of those can
        // be true at once, since their integrations are read separately.
        return !usesExternalFilter() && !usesRemoteFilter();
    }

    public static boolean isFilterActive() {
        return isSet("filter", "category");
    }

    public static boolean isSearchFilterActive() {
        return isSet("filter", "search");
    }

    public static boolean isFilterPagingEnabled() {
        return isSet("filter", "paging");
    }

    public static boolean isGa4Enabled() {
        return isEnabled("ga4");
    }

    /** The size chart integration's provider ("kiwi", or the app's own charts). */
    public static boolean isSizeChartProvider(String provider) {
        // provider must not be null, as equals is called on it; a missing setting gives false.
        return provider.equals(getIntegrationSetting("sizechart", "provider"));
    }

    /** Whether a size chart's condition (TAG, VENDOR, TYPE, COLLECTION, PRODUCT) matches the product. */
    public static boolean matchesSizeChart(Product product, Variant variant, String conditionType, String conditionValue) {
        // A null type or value never matches; product must be non-null.
        if (conditionType == null || conditionValue == null) {
            return false;
        }
        // The type is upper-cased with Locale.ROOT, so "tag" or "Tag" selects TAG whatever the
        // device locale.
        switch (conditionType.toUpperCase(Locale.ROOT)) {
            case "TAG":
                // Tag and collection checks are exact, case-sensitive list lookups, whereas VENDOR
                // and TYPE ignore case; for example the value "Summer" does not match the tag
                // "summer".
                return product.getTags() != null && product.getTags().contains(conditionValue);
            case "VENDOR":
                return conditionValue.equalsIgnoreCase(product.getVendor());
            case "TYPE":
                return conditionValue.equalsIgnoreCase(product.getProductType());
            case "COLLECTION":
                return product.getCollections() != null && product.getCollections().contains(conditionValue);
            case "PRODUCT":
                // Matches the product's id or its handle exactly; productId, the primary key, is
                // not compared.
                return conditionValue.equals(product.getId()) || conditionValue.equals(product.getHandle());
            default:
                return false;
        }
    }
}
