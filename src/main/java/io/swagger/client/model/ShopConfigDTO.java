/*
 * Gson model of a shop's settings: its URL, name, domain, currency and language codes and a
 * storefront access token. All six fields are read-only, with h() returning the shop URL and named
 * getters returning the rest.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ShopConfigDTO {
    @SerializedName("shopUrl")
    private String shopUrl;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("languageCode")
    private String languageCode;

    @SerializedName("shopDomain")
    private String shopDomain;

    /**
     * Null when the JSON omits it, like every field here.
     */
    @SerializedName("storefrontAccessToken")
    private String storefrontAccessToken;

    public String h() {
        return shopUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getStorefrontAccessToken() {
        return storefrontAccessToken;
    }
}
