/*
 * Holds the app-level configuration read from JSON by Gson. Each field's @SerializedName gives the
 * key it is filled from. The class has no setters, so its values come only from deserialization.
 * Nested DTOs such as CartWidgetDto, ForceUpdate and InstalmentConfigDto are filled in the same
 * pass. Every field is a boxed or reference type, so a key that is missing from the JSON leaves
 * that field null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

public class ApplicationConfigInitialDataDto {
    /**
     * A free-form JSON object. Gson fills Object values with its default types: nested maps,
     * lists, strings, Booleans, and Doubles for every number.
     */
    @SerializedName("analyticsConfig")
    private Map<String, Object> analyticsConfig;

    /**
     * Boxed, so a missing key reads back as null rather than 0.
     */
    @SerializedName("lastUpdated")
    private Long lastUpdated;

    @SerializedName("appType")
    private String appType;

    @SerializedName("appName")
    private String appName;

    @SerializedName("appId")
    private String appId;

    /**
     * Null when the key is absent, and an empty list when the JSON has [].
     */
    @SerializedName("discountCodes")
    private List<DiscountCode> discountCodes;

    /**
     * All Boolean flags in this class are boxed. A caller that writes if (cfg.g()) on an absent
     * key unboxes null and throws NullPointerException, so test against Boolean.TRUE instead.
     */
    @SerializedName("ageVerificationEnabled")
    private Boolean ageVerificationEnabled;

    @SerializedName("appEnabled")
    private Boolean appEnabled;

    @SerializedName("currencyFormat")
    private String currencyFormat;

    @SerializedName("cartWidget")
    private CartWidgetDto cartWidget;

    @SerializedName("chatEnabled")
    private Boolean chatEnabled;

    /**
     * Nested object. Its versions list is read through DatabaseClearDto.a().
     */
    @SerializedName("databaseClear")
    private DatabaseClearDto databaseClear;

    @SerializedName("checkoutWebView")
    private Boolean checkoutWebView;

    @SerializedName("addressValidationEnabled")
    private Boolean addressValidationEnabled;

    /**
     * Same free-form map handling as analyticsConfig.
     */
    @SerializedName("customFields")
    private Map<String, Object> customFields;

    @SerializedName("reviewsEnabled")
    private Boolean reviewsEnabled;

    @SerializedName("debugEnabled")
    private Boolean debugEnabled;

    @SerializedName("guestCheckoutEnabled")
    private Boolean guestCheckoutEnabled;

    /**
     * Null when absent. Otherwise it holds a store URL, a minimum version and a version list.
     */
    @SerializedName("forceUpdate")
    private ForceUpdate forceUpdate;

    @SerializedName("inventoryVisible")
    private Boolean inventoryVisible;

    @SerializedName("giftCardEnabled")
    private Boolean giftCardEnabled;

    /**
     * Boxed like pageSize and productColumnCount. An absent key gives null, so unboxing into an
     * int throws.
     */
    @SerializedName("searchDelay")
    private Integer searchDelay;

    @SerializedName("instalmentConfig")
    private InstalmentConfigDto instalmentConfig;

    @SerializedName("splashImageUrl")
    private String splashImageUrl;

    @SerializedName("aboutText")
    private String aboutText;

    @SerializedName("orderTrackingEnabled")
    private Boolean orderTrackingEnabled;

    @SerializedName("shopDomain")
    private String shopDomain;

    @SerializedName("marketingPermission")
    private MarketingPermission marketingPermission;

    /**
     * Each element's type is an enum. An unrecognised type string comes back as a null type, not
     * as an error.
     */
    @SerializedName("applicationMessages")
    private List<ApplicationMessage> applicationMessages;

    @SerializedName("wishlistEnabled")
    private Boolean wishlistEnabled;

    @SerializedName("offlineNotifications")
    private List<NotificationOfflineDTO> offlineNotifications;

    @SerializedName("loyaltyEnabled")
    private Boolean loyaltyEnabled;

    @SerializedName("pageSize")
    private Integer pageSize;

    @SerializedName("paymentOptions")
    private List<PaymentOptionDTO> paymentOptions;

    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl;

    @SerializedName("rtlEnabled")
    private Boolean rtlEnabled;

    @SerializedName("customCss")
    private String customCss;

    @SerializedName("quickAddEnabled")
    private Boolean quickAddEnabled;

    @SerializedName("recentlyViewedEnabled")
    private Boolean recentlyViewedEnabled;

    /**
     * Same free-form map handling as analyticsConfig.
     */
    @SerializedName("checkoutConfig")
    private Map<String, Object> checkoutConfig;

    /**
     * Plain strings, kept exactly as the JSON gives them.
     */
    @SerializedName("blockedCountries")
    private List<String> blockedCountries;

    @SerializedName("supportEmail")
    private String supportEmail;

    @SerializedName("barcodeScannerEnabled")
    private Boolean barcodeScannerEnabled;

    @SerializedName("socialLoginEnabled")
    private Boolean socialLoginEnabled;

    /**
     * Plain strings, kept exactly as the JSON gives them.
     */
    @SerializedName("sortOptions")
    private List<String> sortOptions;

    @SerializedName("productColumnCount")
    private Integer productColumnCount;

    @SerializedName("subscriptionEnabled")
    private Boolean subscriptionEnabled;

    @SerializedName("termsUrl")
    private String termsUrl;

    @SerializedName("multiCurrencyEnabled")
    private Boolean multiCurrencyEnabled;

    @SerializedName("trial")
    private Boolean trial;

    @SerializedName("storeLocatorEnabled")
    private Boolean storeLocatorEnabled;

    @SerializedName("accountDeletionEnabled")
    private Boolean accountDeletionEnabled;

    @SerializedName("loginRequired")
    private Boolean loginRequired;

    @SerializedName("vendorVisible")
    private Boolean vendorVisible;

    @SerializedName("imageShape")
    private String imageShape;

    @SerializedName("quickSortActive")
    private Boolean quickSortActive;

    /**
     * The element type is fully qualified because it lives in a different package from this model.
     */
    @SerializedName("countdowns")
    private List<app.model.CountdownConfig> countdowns;

    /**
     * The single-letter getters follow field order: a() to z() cover analyticsConfig to
     * orderTrackingEnabled, and A() onward continue from shopDomain. Each returns the stored
     * reference itself, so changing a returned list or map changes this object.
     */
    public Map<String, Object> a() {
        return analyticsConfig;
    }

    public Long b() {
        return lastUpdated;
    }

    public String c() {
        return appType;
    }

    public String d() {
        return appName;
    }

    public String e() {
        return appId;
    }

    public List<DiscountCode> f() {
        return discountCodes;
    }

    public Boolean g() {
        return ageVerificationEnabled;
    }

    public Boolean h() {
        return appEnabled;
    }

    public String i() {
        return currencyFormat;
    }

    public CartWidgetDto j() {
        return cartWidget;
    }

    public Boolean k() {
        return chatEnabled;
    }

    public DatabaseClearDto l() {
        return databaseClear;
    }

    public Boolean m() {
        return checkoutWebView;
    }

    public Boolean n() {
        return addressValidationEnabled;
    }

    public Map<String, Object> o() {
        return customFields;
    }

    public Boolean p() {
        return reviewsEnabled;
    }

    public Boolean q() {
        return debugEnabled;
    }

    public Boolean r() {
        return guestCheckoutEnabled;
    }

    public ForceUpdate s() {
        return forceUpdate;
    }

    public Boolean t() {
        return inventoryVisible;
    }

    public Boolean u() {
        return giftCardEnabled;
    }

    public Integer v() {
        return searchDelay;
    }

    public InstalmentConfigDto w() {
        return instalmentConfig;
    }

    public String x() {
        return splashImageUrl;
    }

    public String y() {
        return aboutText;
    }

    public Boolean z() {
        return orderTrackingEnabled;
    }

    public String A() {
        return shopDomain;
    }

    public MarketingPermission B() {
        return marketingPermission;
    }

    public List<ApplicationMessage> C() {
        return applicationMessages;
    }

    public Boolean D() {
        return wishlistEnabled;
    }

    public List<NotificationOfflineDTO> E() {
        return offlineNotifications;
    }

    public Boolean F() {
        return loyaltyEnabled;
    }

    public Integer G() {
        return pageSize;
    }

    public List<PaymentOptionDTO> H() {
        return paymentOptions;
    }

    public String I() {
        return privacyPolicyUrl;
    }

    public Boolean J() {
        return rtlEnabled;
    }

    public String K() {
        return customCss;
    }

    public Boolean L() {
        return quickAddEnabled;
    }

    /**
     * This named getter breaks the letter run. L() is quickAddEnabled, and M() resumes with
     * checkoutConfig after it.
     */
    public Boolean getRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public Map<String, Object> M() {
        return checkoutConfig;
    }

    public List<String> N() {
        return blockedCountries;
    }

    public String O() {
        return supportEmail;
    }

    public Boolean P() {
        return barcodeScannerEnabled;
    }

    public Boolean Q() {
        return socialLoginEnabled;
    }

    public List<String> R() {
        return sortOptions;
    }

    public Integer S() {
        return productColumnCount;
    }

    public Boolean T() {
        return subscriptionEnabled;
    }

    public String U() {
        return termsUrl;
    }

    public Boolean V() {
        return multiCurrencyEnabled;
    }

    public Boolean W() {
        return trial;
    }

    public Boolean X() {
        return storeLocatorEnabled;
    }

    /**
     * From here to the end of the class, the getters use get-names instead of letters.
     */
    public Boolean getAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public Boolean getLoginRequired() {
        return loginRequired;
    }

    public Boolean getVendorVisible() {
        return vendorVisible;
    }

    public String getImageShape() {
        return imageShape;
    }

    public Boolean getQuickSortActive() {
        return quickSortActive;
    }

    public List<app.model.CountdownConfig> getCountdowns() {
        return countdowns;
    }
}
