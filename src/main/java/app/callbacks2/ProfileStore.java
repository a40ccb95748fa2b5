/*
 * Wraps the default Realm for the app's stored models. Getters run plain queries and return the
 * first match or the live results. Every Realm write goes through write, which joins a transaction
 * already open on the thread or opens its own, so the save methods also work from inside another
 * write. Single-row records such as the shop info are replaced by deleting their class first.
 * Basket changes also call the abandoned-cart scheduler, and the checkout id is kept in shared
 * preferences, not in Realm.
 */
package app.callbacks2;

import model.Product2;
import com.belrito.BelritoApplication;
import android.content.Context;

import app.model.AppConfig;
import app.model.CartItem;
import app.model.LocaleInfo;
import app.model.ShopInfo;
import app.model.Showcase;
import app.model.ShowcaseItem;
import app.model.ThemeConfig;
import app.shopify.ResultCallback;
import app.shopify.ResultCallback3;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import model.Article;
import model.Category;
import model.NotificationItem;
import model.PageInfo;
import model.Product;
import model.Variant;
import model.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the app's stored data (customer, configuration, shop, products, collections,
 * basket, showcases, pages, articles) on the default Realm.
 */
public final class ProfileStore {
    /**
     * These type values are matched against the types of the configured offline notifications in
     * offlineNotification.
     */
    private static final String ABANDON_CART_NOTIFICATION = "ABANDONED_CART";
    private static final String WELCOME_PUSH_NOTIFICATION = "WELCOME";

    private ProfileStore() {
    }

    /**
     * Runs the writes inside the transaction already open on this thread, or in a new one.
     */
    private static void write(Realm realm, Realm.Transaction transaction) {
        // Realm refuses to start a second transaction on a thread that already has one open, so a
        // body called from inside another write runs directly and commits or rolls back with the
        // outer transaction.
        if (realm.isInTransaction()) {
            transaction.execute(realm);
        } else {
            realm.executeTransaction(transaction);
        }
    }

    /**
     * Upserts by primary key and returns the managed copies, which stay tied to this thread's
     * default Realm. A failure inside the transaction propagates as a RuntimeException, and the
     * save methods turn it into a false result.
     */
    private static <E extends RealmModel> List<E> saveAll(List<E> objects) {
        Realm realm = Realm.getDefaultInstance();
        List<E> saved = new ArrayList<>();
        write(realm, r -> saved.addAll(r.copyToRealmOrUpdate(objects)));
        return saved;
    }

    public static UserProfile getUser(Realm realm) {
        return realm.where(UserProfile.class).findFirst();
    }

    public static void saveAccessToken(Realm realm, String accessToken, Date expiresAt) {
        write(realm, r -> {
            // The profile is a single row: the first one found is updated, and a new one is
            // created only when none is stored yet.
            UserProfile user = getUser(r);
            if (user == null) {
                user = r.copyToRealm(new UserProfile());
            }
            user.setAccessToken(accessToken);
            user.setTokenExpiry(expiresAt);
        });
    }

    public static AppConfig getSettings(Realm realm) {
        return realm.where(AppConfig.class).findFirst();
    }

    public static String getImageShape() {
        AppConfig settings = getSettings(Realm.getDefaultInstance());
        // Returns null when no configuration has been stored yet.
        return settings != null ? settings.getImageShape() : null;
    }

    public static ThemeConfig getThemeConfig(Realm realm) {
        return realm.where(ThemeConfig.class).findFirst();
    }

    public static ShopInfo getStore(Realm realm) {
        return realm.where(ShopInfo.class).findFirst();
    }

    public static void saveShopInfo(ShopInfo shopInfo, Realm realm) {
        write(realm, r -> {
            // Deleting every ShopInfo row first leaves only the new one stored, even when its
            // primary key differs from the old one's.
            r.delete(ShopInfo.class);
            r.copyToRealmOrUpdate(shopInfo);
        });
    }

    public static void saveLocaleInfo(LocaleInfo localeInfo, Realm realm) {
        write(realm, r -> {
            r.delete(LocaleInfo.class);
            r.copyToRealmOrUpdate(localeInfo);
        });
    }

    private static LocaleInfo localeInfo(Realm realm) {
        LocaleInfo localeInfo = realm.where(LocaleInfo.class).findFirst();
        // Creates the row on first use, so this must run inside a write transaction, as it does in
        // both setters here.
        return localeInfo != null ? localeInfo : realm.copyToRealm(new LocaleInfo());
    }

    public static void setDefaultLanguage(String languageCode) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, r -> localeInfo(r).setDefaultLanguage(languageCode));
    }

    public static void setTranslationEnabled(Boolean enabled) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, r -> localeInfo(r).setTranslationEnabled(enabled));
    }

    /**
     * Replaces the stored markets with these.
     */
    public static void saveMarkets(List<? extends RealmModel> markets) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, r -> {
            // The stored class is taken from the first element, so an empty list deletes nothing
            // and leaves the old markets in place.
            if (!markets.isEmpty()) {
                r.delete(markets.get(0).getClass());
            }
            r.copyToRealmOrUpdate(markets);
        });
    }

    private static NotificationItem offlineNotification(String type) {
        AppConfig settings = getSettings(Realm.getDefaultInstance());
        if (settings == null || settings.getOfflineNotifications() == null) {
            return null;
        }
        // Returns the first configured notification whose type matches; returns null when there is
        // no configuration, no list or no match.
        for (NotificationItem notification : settings.getOfflineNotifications()) {
            if (type.equals(notification.getType())) {
                return notification;
            }
        }
        return null;
    }

    public static NotificationItem getAbandonCartNotification() {
        return offlineNotification(ABANDON_CART_NOTIFICATION);
    }

    public static NotificationItem getWelcomePushNotification() {
        return offlineNotification(WELCOME_PUSH_NOTIFICATION);
    }

    public static Product findProduct(Realm realm, String productId) {
        // Matches on the productId field and returns null when the product has not been stored.
        return realm.where(Product.class).equalTo("productId", productId).findFirst();
    }

    public static Product findProduct(String productId) {
        return findProduct(Realm.getDefaultInstance(), productId);
    }

    public static void saveProducts(List<Product> products, ResultCallback3 callback) {
        try {
            // On success the callback gets the managed copies, not the objects passed in; on
            // failure it gets the exception's message, which can be null.
            callback.onResult(true, saveAll(products));
        } catch (RuntimeException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    public static void saveProducts(List<Product> products, ResultCallback callback) {
        try {
            callback.onResult(true, saveAll(products));
        } catch (RuntimeException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    public static void saveProduct(Product product, ResultCallback3 callback) {
        try {
            // The list has one element, so get(0) is the managed copy of this product.
            callback.onResult(true, saveAll(List.of(product)).get(0));
        } catch (RuntimeException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    public static void setCurrentProduct(Product product) {
        saveAll(List.of(product));
    }

    public static void setFavorite(Realm realm, Product product, Boolean favorite) {
        write(realm, r -> {
            // The flag is set inside the transaction because a managed product can only be changed
            // there; the upsert then also stores an unmanaged one.
            product.setFavorite(favorite);
            r.copyToRealmOrUpdate(product);
        });
    }

    public static RealmResults<Product> getFavoriteProducts(Realm realm) {
        return realm.where(Product.class).equalTo("favorite", true).findAll();
    }

    public static CartItem findCartItem(Realm realm, String variantId) {
        return realm.where(CartItem.class).equalTo("variantId", variantId).findFirst();
    }

    public static CartItem findProductInCart(Realm realm, String productId) {
        return realm.where(CartItem.class).equalTo("productId", productId).findFirst();
    }

    public static ArrayList<CartItem> getCartItems() {
        // The ArrayList is a snapshot of which lines exist, but its elements are still managed
        // objects of the default Realm.
        return new ArrayList<>(Realm.getDefaultInstance().where(CartItem.class).findAll());
    }

    public static Category getCategory(Realm realm, String categoryId) {
        return realm.where(Category.class).equalTo("categoryId", categoryId).findFirst();
    }

    public static Category getCategory(String categoryId) {
        return getCategory(Realm.getDefaultInstance(), categoryId);
    }

    public static void cacheCollections(List<Category> collections) {
        saveAll(collections);
    }

    public static void cacheCollections(List<Category> collections, ActionCallback callback) {
        try {
            saveAll(collections);
            // Unlike the other save callbacks, this one reports only success or failure, with
            // neither the saved objects nor a message.
            callback.onResult(true);
        } catch (RuntimeException e) {
            callback.onResult(false);
        }
    }

    public static void saveResults(List<? extends RealmModel> results) {
        saveAll(results);
    }

    public static void savePageInfo(PageInfo pageInfo) {
        if (pageInfo != null) {
            // A null page is ignored rather than passed to Realm.
            saveAll(List.of(pageInfo));
        }
    }

    public static PageInfo getPage(String pageId) {
        return Realm.getDefaultInstance().where(PageInfo.class).equalTo("id", pageId).findFirst();
    }

    public static PageInfo getTabPage(String handle) {
        // Looks the page up by handle rather than by id; when several rows match, the first in
        // query order is returned.
        return Realm.getDefaultInstance().where(PageInfo.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Article> getBlogArticles(Realm realm) {
        return realm.where(Article.class).findAll();
    }

    public static void saveArticles(List<Article> articles, ResultCallback3 callback) {
        try {
            callback.onResult(true, saveAll(articles));
        } catch (RuntimeException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    public static Showcase getShowcaseById(Realm realm, String showcaseId) {
        return realm.where(Showcase.class).equalTo("id", showcaseId).findFirst();
    }

    /** The stored showcase that lists the item with this short code (the item's own section). */
    public static Showcase findShowcaseTarget(Realm realm, String shortCode) {
        // Scans every showcase's items in query order and returns the first showcase that lists
        // the code; a showcase with no item list is passed over.
        for (Showcase showcase : realm.where(Showcase.class).findAll()) {
            for (ShowcaseItem item : showcase.getItems() != null ? showcase.getItems() : new ArrayList<ShowcaseItem>()) {
                if (item.getShortCode() != null && item.getShortCode().equals(shortCode)) {
                    return showcase;
                }
            }
        }
        return null;
    }

    /**
     * Deletes the stored data. keepUser keeps the signed-in customer; keepBasket keeps the basket
     * lines and the favourite products.
     */
    public static void clearDatabase(Realm realm, Context context, boolean keepUser, boolean keepBasket) {
        write(realm, r -> {
            // Kept rows are copied out as unmanaged objects before deleteAll, because the managed
            // ones are invalid afterwards. They are written back in the same transaction, so the
            // delete and the restore commit together.
            List<RealmModel> kept = new ArrayList<>();
            if (keepUser) {
                kept.addAll(r.copyFromRealm(r.where(UserProfile.class).findAll()));
            }
            if (keepBasket) {
                kept.addAll(r.copyFromRealm(r.where(CartItem.class).findAll()));
                kept.addAll(r.copyFromRealm(getFavoriteProducts(r)));
            }
            r.deleteAll();
            r.copyToRealmOrUpdate(kept);
        });
    }

    /** Stores the given Realm objects (a translated menu, a list of rows) in place of their stored copies. */
    public static void persistItems(List items) {
        // Only the first element is checked, so a list is saved whole when it starts with a Realm
        // object; an empty or null list is ignored.
        if (items != null && !items.isEmpty() && items.get(0) instanceof RealmModel) {
            saveResults(items);
        }
    }

    /** Stores the shop's social media entry. */
    public static void saveProduct(Product2 product) {
        write(Realm.getDefaultInstance(), r -> r.copyToRealmOrUpdate(product));
    }

    /**
     * Puts the variant in the stored basket with the quantity, added to what the basket holds of it;
     * a line without its product's name (setCartQuantity's) takes the product's name (after its vendor, the
     * analytics' name prefix) and price.
     */
    public static void addToBasket(Product product, Variant variant, int quantity) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, r -> {
            // Lines are keyed by variant id, so adding a variant already in the basket raises its
            // quantity: a line holding 2 plus a quantity of 3 gives 5.
            CartItem item = findCartItem(r, variant.getId());
            if (item == null) {
                item = new CartItem();
                item.setVariantId(variant.getId());
            }
            // Product and variant details, including price and options, are copied only once;
            // later additions keep them and change only the quantity.
            if (item.getProductName() == null) {
                item.setProductId(product.getId());
                item.setProductName(product.getTitle());
                // A missing vendor leaves the prefix null rather than producing the string "null
                // ".
                item.setNamePrefix(product.getVendor() == null ? null : product.getVendor() + " ");
                item.setTitle(variant.getTitle());
                item.setPrice(variant.getPrice());
                item.setCurrency(variant.getCurrencyCode());
                item.setOrderInfos(variant.getSelectedOptions());
            }
            item.setQuantity(item.getQuantity() + quantity);
            r.copyToRealmOrUpdate(item);
        });
        // A line put in the basket (re)starts the abandoned-cart reminder's wait.
        com.belrito.base.service.OfflineNotificationScheduler.scheduleAbandonCart(com.belrito.BelritoApplication.instance);
    }

    /** Sets the quantity of a stored basket line, adding the line if the basket has none. */
    public static void setCartQuantity(String variantId, int quantity) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, r -> {
            CartItem item = findCartItem(r, variantId);
            // A line created here gets only its variant id and quantity, so addToBasket fills in
            // its product details later.
            if (item == null) {
                item = new CartItem();
                item.setVariantId(variantId);
            }
            item.setQuantity(quantity);
            r.copyToRealmOrUpdate(item);
        });
        // Calls the abandoned-cart scheduler as addToBasket does, for any quantity, including
        // zero.
        com.belrito.base.service.OfflineNotificationScheduler.scheduleAbandonCart(com.belrito.BelritoApplication.instance);
    }
    /** The id of the basket's current Storefront checkout, kept in preferences as "checkoutId". */
    public static String getCheckoutId() {
        // Returns null when no checkout id has been saved or after it has been cleared.
        return BelritoApplication.instance.sharedPrefs.getString("checkoutId", null);
    }

    public static void saveCheckoutId(String checkoutId) {
        BelritoApplication.instance.sharedPrefs.edit().putString("checkoutId", checkoutId).apply();
    }

    /** Forgets the stored checkout id when it is the given one. */
    public static void clearCheckout(String checkoutId) {
        // Only a matching id is cleared, so a caller holding an older checkout id cannot erase a
        // newer one; a null argument does nothing.
        if (checkoutId != null && checkoutId.equals(getCheckoutId())) {
            saveCheckoutId(null);
        }
    }
}
