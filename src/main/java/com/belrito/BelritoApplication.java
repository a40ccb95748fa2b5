package com.belrito;

import io.swagger.client.model.CategoryDto;
import model.CurrencyItem;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks2.ProfileStore;
import app.model.CartItem;
import app.model.LocaleInfo;
import app.model.MenuItem;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;

import io.swagger.client.ApiClient;
import storefront.GraphClient;

public class BelritoApplication extends Application implements androidx.work.Configuration.Provider {
    public static BelritoApplication instance;

    /** The one Storefront GraphQL client, at BuildConfig.SERVER_URL, with the stored shop's Storefront token. */
    private GraphClient graphClient;

    /** The app's backend: its base path, the key the app authenticates with and the token it gets. */
    public String apiBasePath = BuildConfig.SERVER_URL;
    public ApiClient apiClient = new ApiClient();
    public String apiKey;
    public String accessToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPrefs = getSharedPreferences("belrito", MODE_PRIVATE);
        // Once the config is loaded, the welcome push is scheduled and the push token registered.
        for (Object subscriber : new Object[]{com.belrito.base.service.OfflineNotificationScheduler.INSTANCE, app.callbacks2.PushTokenRegistration.INSTANCE}) {
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
            }
        }
    }

    public synchronized GraphClient getGraphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient(BuildConfig.SERVER_URL + "/api/2024-04/graphql.json", null);
        }
        app.model.ShopInfo shop = ProfileStore.getStore(Realm.getDefaultInstance());
        graphClient.accessToken = shop != null ? shop.getStorefrontToken() : null;
        return graphClient;
    }

    public String getAccessToken() {
        return accessToken;
    }

    // ---- start-up state (AppDataSync) ----

    public SharedPreferences sharedPrefs;
    public List<String> recentProductIds = new ArrayList<>();
    public LinkedHashMap<String, Integer> cachedIds;
    public ArrayList<String> favouriteIds;
    public RealmList<MenuItem> menuItems;
    public boolean multiStoreEnabled;
    public String loyaltyLionToken;
    public String loyaltyLionSecret;
    public String pushText;
    public Object pendingConfig;
    public Object selectedStore;
    public String shopId;
    public Boolean loggedIn = Boolean.FALSE;
    private LinkedHashMap<String, Integer> productIndexes;

    public static BelritoApplication getApp() {
        return instance;
    }

    /** The Storefront API version the app's queries are written for, as a number. */
    public String getGraphNumber() {
        return "20240400";
    }

    public String getAppVersion() {
        return "3.6.7";
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** Adds the id to the favourite ids, or takes it out. */
    public void setFavourite(String id, boolean favourite) {
        if (favouriteIds == null) {
            favouriteIds = new ArrayList<>();
        }
        if (favourite && !favouriteIds.contains(id)) {
            favouriteIds.add(id);
        } else if (!favourite) {
            favouriteIds.remove(id);
        }
    }

    /** Cart product ids with their positions, kept in preferences as "productIndexes". */
    public LinkedHashMap<String, Integer> getProductIndexes() {
        if (productIndexes == null) {
            productIndexes = new LinkedHashMap<>();
            String json = sharedPrefs.getString("productIndexes", null);
            if (json != null) {
                productIndexes = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Integer>>() {
                }.getType());
            }
        }
        return productIndexes;
    }

    public void setProductIndexes(LinkedHashMap<String, Integer> productIndexes) {
        this.productIndexes = productIndexes;
        sharedPrefs.edit().putString("productIndexes", new Gson().toJson(productIndexes)).apply();
    }

    public Map<String, Integer> getCachedIds() {
        if (cachedIds == null) {
            cachedIds = new LinkedHashMap<>();
        }
        return cachedIds;
    }

    /** Every requested product is stored: the open screens redraw from the store. */
    public void notifyDataLoaded() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.RefreshEvent());
    }

    /** Forgets the preloaded product ids. */
    public void clearProductCache() {
        getCachedIds().clear();
    }

    /** The shop's currency, from the stored locale info. */
    public CurrencyInfo getCurrencyInfo() {
        CurrencyInfo info = new CurrencyInfo();
        LocaleInfo localeInfo = Realm.getDefaultInstance().where(LocaleInfo.class).findFirst();
        info.currencyCode = localeInfo != null ? localeInfo.getCurrencyCode() : null;
        return info;
    }

    public static class CurrencyInfo {
        public String currencyCode;
    }

    public List<CategoryDto> categories;
    public ArrayList reviewSort;

    public ArrayList<CurrencyItem> currencies;
    public CurrencyItem currentCurrency;

    public CurrencyItem getCurrentCurrency() {
        return currentCurrency;
    }

    public List<app.model.CountdownConfig> countdownConfigs = new ArrayList<>();

    public String getThemeName() {
        return com.belrito.BuildConfig.FLAVOR;
    }

    /** The stored products of recentProductIds, the most recently viewed first. */
    public List<model.Product> getRecentlyViewedProducts() {
        ArrayList<model.Product> products = new ArrayList<>();
        for (String productId : recentProductIds) {
            model.Product product = app.callbacks2.ProfileStore.findProduct(Realm.getDefaultInstance(), productId);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    public void addRecentlyViewedProduct(model.Product product) {
        if (product == null) {
            return;
        }
        recentProductIds.remove(product.getProductId());
        recentProductIds.add(0, product.getProductId());
    }

    // ---- product screens ----

    public void setCartQuantity(String variantId, int quantity) {
        ProfileStore.setCartQuantity(variantId, quantity);
    }
    // ---- basket and checkout ----

    /** The current Storefront checkout of the basket; its id is kept by ProfileStore.getCheckoutId(). */
    public storefront.AppState.Checkout checkout;
    /** Discount codes the checkout has taken, and the codes still to apply, in order. */
    public Set<String> appliedDiscountCodes = new LinkedHashSet<>();
    private final LinkedHashSet<String> pendingDiscountCodes = new LinkedHashSet<>();

    public void setCheckout(storefront.AppState.Checkout checkout) {
        this.checkout = checkout;
        ProfileStore.saveCheckoutId(checkout != null && checkout.getId() != null ? checkout.getId().value : null);
    }

    public boolean hasCheckout() {
        return checkout != null;
    }

    /** The basket's lines, variant id to quantity, in the order they were added. */
    public LinkedHashMap<String, Integer> getBasketQuantities() {
        LinkedHashMap<String, Integer> quantities = new LinkedHashMap<>();
        for (CartItem item : ProfileStore.getCartItems()) {
            quantities.put(item.getVariantId(), item.getQuantity());
        }
        return quantities;
    }

    /** Stores the given quantities on the basket's lines. */
    public void saveBasket(Map<String, Integer> quantities) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
                CartItem item = ProfileStore.findCartItem(r, entry.getKey());
                if (item != null) {
                    item.setQuantity(entry.getValue());
                    r.copyToRealmOrUpdate(item);
                }
            }
        });
    }

    public boolean isCartEmpty() {
        return ProfileStore.getCartItems().isEmpty();
    }

    /** The basket is kept on the device (Realm), not as a remote cart. */
    public boolean isLocalCart() {
        return true;
    }

    /** Queues a discount code to apply (pending true), or takes it out of the queue. */
    public void setDiscountCode(String code, boolean pending) {
        if (pending) {
            pendingDiscountCodes.add(code);
        } else {
            pendingDiscountCodes.remove(code);
        }
    }

    /** The codes still to apply, or null when none are left. */
    public Set<String> getPendingDiscountCodes() {
        return pendingDiscountCodes.isEmpty() ? null : pendingDiscountCodes;
    }

    public boolean isDiscountQueueEmpty() {
        return pendingDiscountCodes.isEmpty();
    }

    /** Takes a code out of the queue and out of the applied codes. */
    public void removeDiscountCode(String pendingCode, String appliedCode) {
        pendingDiscountCodes.remove(pendingCode);
        appliedDiscountCodes.remove(appliedCode);
    }

    /** Empties the basket and forgets its checkout. */
    public void resetCart() {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(CartItem.class));
        setCheckout(null);
    }

    // ---- checkout calls ----

    /** The country new checkouts ship to: the device's country code, or null when it has none. */
    public String getCountryCode() {
        String country = java.util.Locale.getDefault().getCountry();
        return country.isEmpty() ? null : country;
    }

    /** A checkout call came with no current checkout: the stored checkout id is forgotten, so the basket creates a new one. */
    public void handleMissingUser() {
        setCheckout(null);
    }

    // ---- analytics ----

    /** The push notification the app was opened from, and its group, for the open events. */
    public String pushId;
    public String pushGroupId;

    /** The basket's id: the id of its Storefront checkout, or null before one is made. */
    public String getBasketId() {
        return ProfileStore.getCheckoutId();
    }

    // ---- notifications ----

    /** The abandoned-cart reminder applies while the stored basket still has lines. */
    public boolean getAbandonCartEnabled() {
        return !isCartEmpty();
    }

    /** WorkManager starts on first use with the default configuration. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    // ---- account ----

    /**
     * The home screens alive now, oldest first: the login left from the chat goes back to one when
     * there is one (the login itself and the screens over a home screen are not counted).
     */
    private final List<android.app.Activity> activityStack = new ArrayList<>();

    {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
                if (activity.getClass() == app.callbacks2.AppNavigation.getActivityClass(app.callbacks2.AppNavigation.getHomePage(), true)) {
                    activityStack.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {
            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
            }
        });
    }

    public List<android.app.Activity> getActivityStack() {
        return activityStack;
    }
    /** The saved address picked on the checkout's address list. */
    public storefront.AppState.Address selectedAddress;
    /** The checkout's address list: 0 delivers to an address, 1 picks up in a store. */
    public int addressSelectionMode;

    /** The shop's currency symbol, for the prices the app writes itself (filter ranges). */
    public StoreInfo getStore() {
        StoreInfo info = new StoreInfo();
        String code = getCurrencyInfo().currencyCode;
        info.currencySymbol = code != null ? java.util.Currency.getInstance(code).getSymbol(app.callbacks2.AppNavigation.getLocale()) : "";
        return info;
    }

    public static class StoreInfo {
        public String currencySymbol;
    }

    /** The address the checkout ships to, as last saved or chosen for it. */
    public storefront.AppState.Address shippingAddress;

    /** The ids of the stored checkouts a remote cart is read from; null when none is stored. */
    public Set<String> getCartIds() {
        String id = ProfileStore.getCheckoutId();
        return id == null ? null : Collections.singleton(id);
    }

    /** The signed-in customer's shop record, once read. */
    public storefront.AppState.Customer customer;
    /** The shop's checkout page state kept by the pickup step (its last URL). */
    public String checkoutState;
    /** The shipping form's address tabs: 1 once the new-address tab is chosen. */
    public int shippingAddressMode;

    /** Keeps one value in the app's preferences (the basket's checkout id is kept under "checkoutId"). */
    public void storeEntry(String key, String value) {
        sharedPrefs.edit().putString(key, value).apply();
    }

    /** Forgets the ended session's checkout and the web checkout's state. */
    public void clearSession() {
        setCheckout(null);
        checkoutState = null;
    }
}
