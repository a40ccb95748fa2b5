/*
 * Keeps the app's settings as a single Realm object keyed by the app id, so each app id has at
 * most one stored row. Most settings are plain fields behind getters and setters. List and map
 * settings come in as Java collections and are turned into JSON text by Gson overloads before
 * storage. The web checkout settings live in a nested CheckoutConfig, and the pass-through getters
 * for them return null or false when that object is absent, so callers need not check it.
 */
package app.model;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import model.NotificationItem;

/**
 * The app's configuration from the backend, stored as one row keyed by the app id.
 */
public class AppConfig extends RealmObject {
    /**
     * Realm does not allow changing the primary key of an object already stored, so set the app id
     * before the object is first written.
     */
    @PrimaryKey
    private String appId;
    private String appName;
    private String appType;
    /**
     * Linked Realm objects, null until a setter assigns them.
     */
    private VersionConfig versionConfig;
    private ForceUpdateConfig forceUpdate;
    /**
     * On an object not yet stored these lists stay null until a setter fills them, so callers of
     * getDiscounts and getMenus must allow for null; on a stored object Realm returns list fields
     * as empty lists instead.
     */
    private RealmList<DiscountEntry> discounts;
    private RealmList<AppMessage> messages;
    private RealmList<MenuItem> menus;
    /**
     * Boxed Boolean, unlike most flags here, so an unset value stays null and can be told apart
     * from false.
     */
    private Boolean guestCheckoutEnabled;
    private Boolean reviewsEnabled;
    private Boolean wishlistEnabled;
    private String shopDomain;
    private String currencyFormat;
    private String splashImageUrl;
    /**
     * Primitive flags such as this read false when never set.
     */
    private boolean chatEnabled;
    private String privacyPolicyUrl;
    private String termsUrl;
    /**
     * Zero when never set, as are the other int settings.
     */
    private int pageLimit;
    private boolean inventoryVisible;
    /**
     * Boxed like the flags above, so it too can hold null.
     */
    private Boolean vendorVisible;
    private long lastUpdated;
    /**
     * Nullable flag, handed out unchanged by getCheckoutWebView.
     */
    private Boolean checkoutWebView;
    private String supportEmail;
    private boolean barcodeScannerEnabled;
    private boolean appEnabled;
    private boolean trial;
    private boolean loyaltyEnabled;
    private boolean multiCurrencyEnabled;
    private boolean debugEnabled;
    private boolean socialLoginEnabled;
    private int productColumnCount;
    private boolean addressValidationEnabled;
    private RealmList<PaymentOption> paymentOptions;
    private int searchDelay;
    private String aboutText;
    /**
     * Stored as JSON text; the List overload fills it, e.g. a list of price and title becomes
     * ["price","title"].
     */
    private String sortOptions;
    private boolean storeLocatorEnabled;
    private MarketingPermissionConfig marketingPermission;
    /**
     * RealmList elements must be Realm model classes or supported primitives for Realm to store
     * them.
     */
    private RealmList<NotificationItem> offlineNotifications;
    private boolean giftCardEnabled;
    private boolean orderTrackingEnabled;
    private boolean subscriptionEnabled;
    private boolean quickAddEnabled;
    private boolean quickSortActive;
    /**
     * Linked instalment settings with their own enabled switch; null until set.
     */
    private InstalmentConfig instalmentConfig;
    private boolean ageVerificationEnabled;
    private String customCss;
    private CartWidget cartWidget;
    /**
     * May be null; getScrollSelector and isRoutingEnabled guard against that.
     */
    private CheckoutConfig checkoutConfig;
    /**
     * JSON object text written by the Map overload further down.
     */
    private String customFields;
    /**
     * A list of plain strings, which Realm stores without a wrapper class, unlike the RealmString
     * versions in ForceUpdateConfig.
     */
    private RealmList<String> blockedCountries;
    /**
     * JSON object text, filled by its Map overload and read back as raw text by
     * getAnalyticsConfig.
     */
    private String analyticsConfig;
    private boolean rtlEnabled;
    private boolean loginRequired;
    private String avatarUrl;
    private boolean accountDeletionEnabled;
    private boolean useWebUrl;
    private String imageShape;
    private boolean recentlyViewedEnabled;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setVersionConfig(VersionConfig versionConfig) {
        this.versionConfig = versionConfig;
    }

    public void setForceUpdate(ForceUpdateConfig forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public RealmList<DiscountEntry> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(RealmList<DiscountEntry> discounts) {
        this.discounts = discounts;
    }

    public void setMessages(RealmList<AppMessage> messages) {
        this.messages = messages;
    }

    public RealmList<MenuItem> getMenus() {
        return menus;
    }

    public void setMenus(RealmList<MenuItem> menus) {
        this.menus = menus;
    }

    public void setGuestCheckoutEnabled(Boolean guestCheckoutEnabled) {
        this.guestCheckoutEnabled = guestCheckoutEnabled;
    }

    public void setReviewsEnabled(Boolean reviewsEnabled) {
        this.reviewsEnabled = reviewsEnabled;
    }

    public void setWishlistEnabled(Boolean wishlistEnabled) {
        this.wishlistEnabled = wishlistEnabled;
    }

    public void setShopDomain(String shopDomain) {
        this.shopDomain = shopDomain;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public boolean isInventoryVisible() {
        return inventoryVisible;
    }

    public void setInventoryVisible(boolean inventoryVisible) {
        this.inventoryVisible = inventoryVisible;
    }

    /**
     * Returns the boxed value; using it directly in a boolean condition throws
     * NullPointerException when it was never set.
     */
    public Boolean isVendorVisible() {
        return vendorVisible;
    }

    public void setVendorVisible(Boolean vendorVisible) {
        this.vendorVisible = vendorVisible;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setCheckoutWebView(Boolean checkoutWebView) {
        this.checkoutWebView = checkoutWebView;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public void setBarcodeScannerEnabled(boolean barcodeScannerEnabled) {
        this.barcodeScannerEnabled = barcodeScannerEnabled;
    }

    public boolean isBarcodeScannerEnabled() {
        return barcodeScannerEnabled;
    }

    public void setAppEnabled(boolean appEnabled) {
        this.appEnabled = appEnabled;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        this.loyaltyEnabled = loyaltyEnabled;
    }

    public void setMultiCurrencyEnabled(boolean multiCurrencyEnabled) {
        this.multiCurrencyEnabled = multiCurrencyEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setSocialLoginEnabled(boolean socialLoginEnabled) {
        this.socialLoginEnabled = socialLoginEnabled;
    }

    public int getProductColumnCount() {
        return productColumnCount;
    }

    public void setProductColumnCount(int productColumnCount) {
        this.productColumnCount = productColumnCount;
    }

    public void setAddressValidationEnabled(boolean addressValidationEnabled) {
        this.addressValidationEnabled = addressValidationEnabled;
    }

    public void setPaymentOptions(RealmList<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setSearchDelay(int searchDelay) {
        this.searchDelay = searchDelay;
    }

    public void setAboutText(String aboutText) {
        this.aboutText = aboutText;
    }

    public String getAboutText() {
        return aboutText;
    }

    public void setSortOptions(String sortOptions) {
        this.sortOptions = sortOptions;
    }

    public void setStoreLocatorEnabled(boolean storeLocatorEnabled) {
        this.storeLocatorEnabled = storeLocatorEnabled;
    }

    public void setMarketingPermission(MarketingPermissionConfig marketingPermission) {
        this.marketingPermission = marketingPermission;
    }

    public RealmList<NotificationItem> getOfflineNotifications() {
        return offlineNotifications;
    }

    public void setOfflineNotifications(RealmList<NotificationItem> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public void setGiftCardEnabled(boolean giftCardEnabled) {
        this.giftCardEnabled = giftCardEnabled;
    }

    public void setOrderTrackingEnabled(boolean orderTrackingEnabled) {
        this.orderTrackingEnabled = orderTrackingEnabled;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }

    public boolean isQuickAddEnabled() {
        return quickAddEnabled;
    }

    public void setQuickAddEnabled(boolean quickAddEnabled) {
        this.quickAddEnabled = quickAddEnabled;
    }

    public boolean isQuickSortActive() {
        return quickSortActive;
    }

    public void setQuickSortActive(boolean quickSortActive) {
        this.quickSortActive = quickSortActive;
    }

    public void setInstalmentConfig(InstalmentConfig instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    public void setAgeVerificationEnabled(boolean ageVerificationEnabled) {
        this.ageVerificationEnabled = ageVerificationEnabled;
    }

    public void setCustomCss(String customCss) {
        this.customCss = customCss;
    }

    public void setCartWidget(CartWidget cartWidget) {
        this.cartWidget = cartWidget;
    }

    public void setCheckoutConfig(CheckoutConfig checkoutConfig) {
        this.checkoutConfig = checkoutConfig;
    }

    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public void setBlockedCountries(RealmList<String> blockedCountries) {
        this.blockedCountries = blockedCountries;
    }

    public String getAnalyticsConfig() {
        return analyticsConfig;
    }

    public void setAnalyticsConfig(String analyticsConfig) {
        this.analyticsConfig = analyticsConfig;
    }

    public void setRtlEnabled(boolean rtlEnabled) {
        this.rtlEnabled = rtlEnabled;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public void setAccountDeletionEnabled(boolean accountDeletionEnabled) {
        this.accountDeletionEnabled = accountDeletionEnabled;
    }

    public void setUseWebUrl(boolean useWebUrl) {
        this.useWebUrl = useWebUrl;
    }

    public String getImageShape() {
        return imageShape;
    }

    public void setImageShape(String imageShape) {
        this.imageShape = imageShape;
    }

    public boolean useWebUrl() {
        return useWebUrl;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public void setRecentlyViewedEnabled(boolean recentlyViewedEnabled) {
        this.recentlyViewedEnabled = recentlyViewedEnabled;
    }

    // ---- the config block's lists and maps, kept as JSON text ----

    public void setSortOptions(List<String> sortOptions) {
        // Gson turns the list into a JSON array string, and a null list into the text null. The
        // argument is a String, so the plain setter is chosen and this method does not call
        // itself.
        setSortOptions(new Gson().toJson(sortOptions));
    }

    public void setCustomFields(Map<String, Object> customFields) {
        // Gson writes the map as a JSON object string in the map's own iteration order, e.g. a map
        // of size to M becomes {"size":"M"}; a null map becomes the text null.
        setCustomFields(new Gson().toJson(customFields));
    }

    public void setAnalyticsConfig(Map<String, Object> analyticsConfig) {
        // A fresh Gson instance is built on each call; values are written by their runtime type,
        // so an Integer 1 appears as 1 and a String as quoted text.
        setAnalyticsConfig(new Gson().toJson(analyticsConfig));
    }

    /**
     * Returns null when the flag was never set, so callers must not unbox it without a check.
     */
    public Boolean getCheckoutWebView() {
        return checkoutWebView;
    }

    // ---- the web cart and checkout pages, from the checkout config ----

    public String getScrollSelector() {
        // Delegates to the nested checkout settings; without them the result is null, the same as
        // an unset selector.
        return checkoutConfig != null ? checkoutConfig.getScrollSelector() : null;
    }

    public boolean isRoutingEnabled() {
        // False both when no checkout settings exist and when routing is off in them.
        return checkoutConfig != null && checkoutConfig.isRoutingEnabled();
    }

    public boolean isMultiCurrencyEnabled() {
        return multiCurrencyEnabled;
    }

    public String getCustomCss() {
        return customCss;
    }
}
