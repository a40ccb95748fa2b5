/*
 * Stores the shop the app connects to as one Realm record keyed by app id: its name, domain,
 * Storefront access token, web URL and a Realm list of languages, each behind a plain getter and
 * setter.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop the app sells from: its domain, Storefront token and languages.
 */
public class ShopInfo extends RealmObject {
    /**
     * Primary key, so each app id maps to at most one shop record.
     */
    @PrimaryKey
    private String appId;
    private String shopName;
    private String shopDomain;
    /**
     * The Storefront API access token for the shop domain above.
     */
    private String storefrontToken;
    private String webUrl;
    /**
     * Links to Language records stored in Realm; the list keeps its order.
     */
    private RealmList<Language> languages;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public void setShopDomain(String shopDomain) {
        this.shopDomain = shopDomain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public void setStorefrontToken(String storefrontToken) {
        this.storefrontToken = storefrontToken;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public RealmList<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<Language> languages) {
        this.languages = languages;
    }
}
