package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;
import com.belrito.theme4.activity.Theme4MainActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.model.LocaleInfo;
import app.model.MenuItem;
import graphsupport.Directive;
import io.realm.Realm;
import model.Product;
import model.UserProfile;

/**
 * The app's navigation and session helpers: the language and country the app shows, the screen
 * class for a page key, the environment, and the stored customer token.
 */
public class AppNavigation {

    /** The app's language: the one chosen in the app, else the shop's default, else the device's. */
    public static String getLanguageCode() {
        String chosen = BelritoApplication.instance.sharedPrefs.getString("selectedLanguage", null);
        if (!TextUtils.isEmpty(chosen)) {
            return chosen;
        }
        LocaleInfo localeInfo = Realm.getDefaultInstance().where(LocaleInfo.class).findFirst();
        if (localeInfo != null && !TextUtils.isEmpty(localeInfo.getDefaultLanguage())) {
            return localeInfo.getDefaultLanguage();
        }
        return Locale.getDefault().getLanguage();
    }

    public static Locale getLocale() {
        return new Locale(getLanguageCode());
    }

    /** The Storefront @inContext directive: the app's language and the device's country. */
    public static List<Directive> getContextDirective() {
        List<Directive> directives = new ArrayList<>();
        String country = Locale.getDefault().getCountry();
        directives.add(new Directive("inContext", "country", TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.ENGLISH),
                "language", getLanguageCode().toUpperCase(Locale.ENGLISH)));
        return directives;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** A numeric Shopify product id as its global id; a global id is kept as it is. */
    public static String toGlobalId(String id) {
        if (id == null || id.startsWith("gid://")) {
            return id;
        }
        return "gid://shopify/Product/" + id;
    }

    /**
     * An id as a notification's payload carries it, without surrounding blanks; a base64-encoded
     * global id (as older Storefront APIs send it) is decoded, any other id is kept as it is.
     */
    public static String normalizeId(String id) {
        if (id == null || id.trim().contains("gid://")) {
            return id == null ? null : id.trim();
        }
        try {
            String decoded = new String(android.util.Base64.decode(id.trim(), android.util.Base64.DEFAULT), "UTF-8");
            return decoded.startsWith("gid://") ? decoded : id.trim();
        } catch (Exception e) {
            return id.trim();
        }
    }

    /** The page key of the home screen. */
    public static String getHomePage() {
        return "main";
    }

    /** The screen class for a page key, or null when the app has no such screen. */
    public static Class getActivityClass(String page, boolean themed) {
        if ("main".equals(page)) {
            return Theme4MainActivity.class;
        }
        if ("login".equals(page)) {
            return CommonLoginActivity.class;
        }
        return findClass(PAGE_SCREENS.get(page));
    }

    public static boolean isPreviewApp() {
        return "preview".equals(BuildConfig.FLAVOR);
    }

    public static boolean isLiveEnvironment() {
        return !isPreviewApp();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Forgets the previewed app's choices (store, language) when another app is previewed. */
    public static void resetPreviewData() {
        BelritoApplication.instance.sharedPrefs.edit().remove("multiStoreSelectedStore").remove("selectedLanguage").commit();
        BelritoApplication.instance.selectedStore = null;
    }

    /** Tells the handler whether a customer is signed in with the backend token given. */
    public static void syncCustomer(String accessToken, ActionCallback handler) {
        UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
        handler.onResult(!TextUtils.isEmpty(accessToken) && user != null && !TextUtils.isEmpty(user.getAccessToken()));
    }

    /** Forgets the stored Shopify customer token. */
    public static void clearCustomerToken() {
        BelritoApplication.instance.sharedPrefs.edit().remove("shopifyToken").commit();
        if (ProfileStore.getUser(Realm.getDefaultInstance()) != null) {
            ProfileStore.saveAccessToken(Realm.getDefaultInstance(), null, null);
        }
    }

    /** Keeps the signed-in customer's details, read from the shop. */
    public static void openCustomerInfo(String customerId, String firstName, String lastName, String email, String phone) {
        if (ProfileStore.getUser(Realm.getDefaultInstance()) == null) {
            return;
        }
        saveCustomerInfo(customerId, firstName, lastName, email, phone);
    }

    /** Screens other than the start-up's, by page key and class name: a screen joins once it is written. */
    private static final Map<String, String> PAGE_SCREENS = new HashMap<>();

    /** The screen each menu type opens (class name, and the argument its menu value goes to when it has one). */
    private static final Map<String, String[]> MENU_SCREENS = new HashMap<>();

    static {
        PAGE_SCREENS.put("basket", "com.belrito.base.activity.CommonBasketActivity");
        PAGE_SCREENS.put("checkout", "com.belrito.base.activity.CommonCheckoutActivity");
        PAGE_SCREENS.put("productDetail", "com.belrito.theme4.activity.Theme4ProductDetailActivity");
        PAGE_SCREENS.put("showcaseUrl", "com.belrito.base.activity.CommonShowcaseUrlActivity");
        PAGE_SCREENS.put("category", "com.belrito.base.activity.CommonCategoryActivity");
        PAGE_SCREENS.put("order", "com.belrito.base.fragment.CommonOrderFragment");
        PAGE_SCREENS.put("showPhoto", "com.belrito.base.activity.CommonShowPhotoActivity");

        String categoryList = "com.belrito.theme4.fragment.Theme4CategoryFragment";
        MENU_SCREENS.put("SEARCH", new String[]{"com.belrito.base.fragment.search.SearchRecentAndPopularFragments", null});
        MENU_SCREENS.put("NOTIFICATION", new String[]{"com.belrito.base.fragment.CommonNotificationFragment", null});
        MENU_SCREENS.put("ALL_PRODUCT", new String[]{categoryList, "categoryId"});
        MENU_SCREENS.put("URL", new String[]{"com.belrito.base.fragment.CommonUrlFragment", "url"});
        MENU_SCREENS.put("BLOG", new String[]{"com.belrito.base.fragment.CommonBlogFragment", null});
        MENU_SCREENS.put("PAGE", new String[]{"com.belrito.base.fragment.CommonPageFragment", "handle"});
        MENU_SCREENS.put("ABOUT", new String[]{"com.belrito.base.fragment.CommonPageFragment", "handle"});
        MENU_SCREENS.put("GROUP", new String[]{"com.belrito.base.fragment.GroupShowcaseFragment", "showcaseId"});
        MENU_SCREENS.put("RECENTLY_VIEWED", new String[]{categoryList, "categoryId"});
        MENU_SCREENS.put("PRODUCT", new String[]{PAGE_SCREENS.get("productDetail"), "productId"});
        MENU_SCREENS.put("SHOWCASE", new String[]{"com.belrito.base.fragment.CommonShowcaseFragment", "showcaseId"});
        MENU_SCREENS.put("CATEGORY", new String[]{categoryList, "categoryId"});
        MENU_SCREENS.put("FAVORITES", new String[]{categoryList, "categoryId"});
        MENU_SCREENS.put("LOYALTY", new String[]{"com.belrito.base.activity.CommonLoyaltyActivity", null});
        MENU_SCREENS.put("MY_ORDER", new String[]{PAGE_SCREENS.get("order"), null});
        MENU_SCREENS.put("SHOPNEY_MESSAGE", new String[]{"com.belrito.base.activity.chat.MessageScreenActivity", null});
        MENU_SCREENS.put("ALL_COLLECTION", new String[]{"com.belrito.base.fragment.AllCollectionType1Fragment", "categoryId"});
        MENU_SCREENS.put("BASKET", new String[]{PAGE_SCREENS.get("basket"), null});
        MENU_SCREENS.put("MY_ACCOUNT", new String[]{"com.belrito.base.fragment.CommonProfileFragment", null});
        MENU_SCREENS.put("MORE_TAB", MENU_SCREENS.get("MY_ACCOUNT"));
    }

    /** The class of that name, or null while it is not written. */
    public static Class findClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** An intent for the screen of a page key, named by class so it starts whether or not the screen is in this build. */
    public static Intent getPageIntent(Context context, String page) {
        return new Intent().setClassName(context, PAGE_SCREENS.get(page));
    }

    /** The screen (an activity or a fragment) a menu type opens, or null when the app has none. */
    public static Class getMenuScreen(String type) {
        String[] screen = MENU_SCREENS.get(type);
        return screen != null ? findClass(screen[0]) : null;
    }

    /** What a menu entry's screen reads: where it is opened from, the entry, and the entry's value. */
    public static Bundle getMenuArguments(MenuItem item) {
        Bundle arguments = new Bundle();
        arguments.putString("from", item.getType());
        arguments.putString("menuId", item.getId());
        arguments.putString("menuName", item.getTitle());
        String[] screen = MENU_SCREENS.get(item.getType());
        if (screen != null && screen[1] != null) {
            arguments.putString(screen[1], item.getShortCode());
        }
        return arguments;
    }

    /** A new page of a page key shown inside a tab screen (the orders for "order"), or null while it is not written. */
    public static BaseFragment createFragment(String page, boolean themed, Context context, Bundle arguments) {
        Class screen = findClass(PAGE_SCREENS.get(page));
        if (screen == null) {
            return null;
        }
        try {
            BaseFragment fragment = (BaseFragment) screen.newInstance();
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Whether a customer is signed in. */
    public static boolean isLoggedIn() {
        UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
        return user != null && !TextUtils.isEmpty(user.getAccessToken());
    }

    /** Whether a showcase shows: to everyone, or only to signed-in or only to guest customers. */
    public static boolean isVisible(String visibilityType, String visibilityValue) {
        if ("LOGGED_IN".equals(visibilityType)) {
            return isLoggedIn();
        }
        if ("LOGGED_OUT".equals(visibilityType)) {
            return !isLoggedIn();
        }
        return true;
    }

    /** Opens the quick-add variant picker for the product, when the picker is written. */
    public static void showVariantPicker(Context context, Product product, int position, String[] selectedOptions, ActionCallback listener) {
        Class picker = findClass("com.belrito.base.fragment.QuickAddToCartBottomSheetFragment");
        if (picker == null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) picker.newInstance();
            Bundle arguments = new Bundle();
            arguments.putString("productId", product.getProductId());
            arguments.putInt("position", position);
            arguments.putStringArray("selectedOptions", selectedOptions);
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(fragmentManager, picker.getSimpleName());
            } else {
                fragmentManager.beginTransaction().add(android.R.id.content, fragment, picker.getSimpleName()).commitAllowingStateLoss();
            }
        } catch (ReflectiveOperationException e) {
        }
    }

    /** The app font of a weight (FontWeight name). */
    public static android.graphics.Typeface getFont(Context context, String weight) {
        if ("MEDIUM".equals(weight)) {
            return android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL);
        }
        if ("BOLD".equals(weight)) {
            return android.graphics.Typeface.DEFAULT_BOLD;
        }
        return android.graphics.Typeface.DEFAULT;
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getThemeColor() {
        return androidx.core.content.ContextCompat.getColor(BelritoApplication.instance, app.res.R.color.theme_color);
    }

    public static int getThemeTextColor() {
        return androidx.core.content.ContextCompat.getColor(BelritoApplication.instance, app.res.R.color.theme_text_color);
    }

    public static void setButtonColor(android.view.View button, int color) {
        button.setBackgroundColor(color);
    }

    /** Tints a drawable; mode 1 tints its outline (a stroke of 1 dp) rather than its fill. */
    public static void tintDrawable(Context context, android.graphics.drawable.Drawable drawable, int color, int mode) {
        if (drawable == null) {
            return;
        }
        if (mode == 1 && drawable instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) drawable).setStroke(dpToPx(context, 1), color);
        } else {
            drawable.setTint(color);
        }
    }

    public static String getButtonStyle() {
        return "ROUNDED";
    }

    public static void applyButtonStyle(android.widget.TextView button, String style) {
        if ("ROUNDED".equals(style) && button.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) button.getBackground()).setCornerRadius(dpToPx(button.getContext(), 4));
        }
    }

    public static android.app.AlertDialog createLoadingDialog(Context context) {
        return new android.app.AlertDialog.Builder(context)
                .setView(new android.widget.ProgressBar(context))
                .setCancelable(false)
                .create();
    }

    public static app.model.CountdownConfig getCountdownConfig(List<app.model.CountdownConfig> configs, String categoryId) {
        if (configs != null && categoryId != null) {
            for (app.model.CountdownConfig config : configs) {
                if (categoryId.equals(config.categoryId)) {
                    return config;
                }
            }
        }
        return null;
    }

    /** Whether the category shows a countdown banner (in place of the quick-sort bar). */
    public static boolean hasCountdown(String categoryId) {
        return getCountdownConfig(BelritoApplication.instance.countdownConfigs, categoryId) != null;
    }

    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    /** Section titles are shown in capitals. */
    public static String formatTitle(String title) {
        return title == null ? null : title.toUpperCase(getLocale());
    }

    /** A product whose only variant is Shopify's "Default Title" one has no choice to offer. */
    public static boolean hasOnlyDefaultVariant(Product product) {
        return product != null && product.getVariants() != null && product.getVariants().size() == 1
                && "Default Title".equals(product.getVariants().get(0).getTitle());
    }

    public static int getAccentColor() {
        return Color.parseColor("#212121");
    }

    public static int getPrimaryColor() {
        return Color.parseColor("#212121");
    }

    public static void tintDrawable(Drawable drawable, int color) {
        drawable.mutate().setTint(color);
    }

    /** The number at the end of a global id (gid://shopify/Product/1001 gives 1001). */
    public static Long extractNumericId(graphsupport.GraphId id) {
        String value = id.toString();
        String digits = value.substring(value.lastIndexOf('/') + 1);
        int query = digits.indexOf('?');
        return Long.valueOf(query >= 0 ? digits.substring(0, query) : digits);
    }

    /** The products a list page gathers before it is shown: the page limit. */
    public static int getMaxProductCount() {
        return ProfileStore.getSettings(Realm.getDefaultInstance()).getPageLimit();
    }

    /** Stores the signed-in customer's details on the stored user. */
    public static void saveCustomerInfo(String customerId, String firstName, String lastName, String email, String phone) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            UserProfile user = ProfileStore.getUser(r);
            if (user == null) {
                user = r.copyToRealm(new UserProfile());
            }
            user.setCustomerId(customerId);
            user.setFirstName(firstName);
            user.setLastName(lastName);
            user.setUsername(TextUtils.isEmpty(lastName) ? firstName : firstName + " " + lastName);
            user.setEmail(email);
            user.setPhone(phone);
        });
    }

    /** Forgets the signed-in customer: the stored user, its token and the logged-in state. */
    public static void logout() {
        clearCustomerToken();
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(UserProfile.class));
        BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
    }

    // ---- analytics ----

    /** A Storefront money amount ("12.50") as a number; an empty amount is 0. */
    public static double parseAmount(String amount) {
        return TextUtils.isEmpty(amount) ? 0.0 : Double.parseDouble(amount);
    }

    /** Closes the soft keyboard of the screen's focused view. */
    public static void hideKeyboard(Activity activity) {
        android.view.View focused = activity.getCurrentFocus();
        if (focused != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Opens a product list: the products of a collection, or with no collection all products, under
     * the title given (listType and itemType name the list's layout and what it lists).
     */
    public static void openProductList(Context context, String listType, String categoryId, String title, String menuId, java.io.Serializable sortKey, String itemType) {
        Intent intent = getPageIntent(context, "category");
        intent.putExtra("from", categoryId == null ? "ALL_PRODUCT" : "CATEGORY");
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("menuName", title);
        intent.putExtra("menuId", menuId);
        intent.putExtra("sortKey", sortKey);
        context.startActivity(intent);
    }

    /** The start of the ids of the app's own (local) pushes: the shop id and an underscore. */
    public static String getIdPrefix() {
        String shopId = com.belrito.BelritoApplication.instance.shopId;
        return (shopId != null ? shopId : "") + "_";
    }

    static {
        PAGE_SCREENS.put("reviews", "com.belrito.base.activity.CommonReviewListActivity");
        PAGE_SCREENS.put("createReview", "com.belrito.base.activity.CommonCreateReviewListActivity");
        PAGE_SCREENS.put("blogArticle", "com.belrito.base.activity.BlogArticleDetailActivity");
        PAGE_SCREENS.put("sizeGuide", "com.belrito.base.activity.SizeGuideActivity");
        PAGE_SCREENS.put("tabDescription", "com.belrito.base.activity.DetailTabDescriptionActivity");
    }

    /** Whether a link can be opened: it names a scheme (https, mailto, tel, ...). */
    public static boolean canOpenUrl(String url) {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getScheme());
    }

    // ---- account ----

    /**
     * Renews the stored customer's Storefront token (customerAccessTokenRenew);
     * AccessTokenRenewTask stores the renewed token and its expiry, then tells the callback.
     */
    public static void renewAccessToken(app.shopify.ResultCallback3 callback) {
        String accessToken = ProfileStore.getUser(Realm.getDefaultInstance()).getAccessToken();
        storefront.AppState.Operation mutation = storefront.AppState.mutation(root -> root.mutationField("customerAccessTokenRenew", payload -> {
            payload.field("customerAccessToken", token -> token.addField("accessToken").addField("expiresAt"));
            payload.field("userErrors", error -> error.addField("field").addField("message"));
        }, "customerAccessToken", accessToken));
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue(response -> {
            new app.shopify.AccessTokenRenewTask((storefront.ArticleResponse) response, callback, mutation).run();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** A price amount ("12.50") as a Float; an empty amount is 0. */
    public static Float parsePrice(String amount) {
        return (float) parseAmount(amount);
    }

    /** The basket's key for a variant: its global id. */
    public static String toKey(String variantId) {
        return variantId == null || variantId.startsWith("gid://") ? variantId : "gid://shopify/ProductVariant/" + variantId;
    }

    /** The product id a product load asks for. */
    public static String toIdValue(graphsupport.GraphId productId) {
        return productId.value;
    }

    /** Opens the home screen. */
    public static void openMainScreen(Activity activity) {
        activity.startActivity(new Intent(activity, getActivityClass(getHomePage(), true)));
    }

    /** The shop's checkout runs only on the web. */
    public static boolean isWebCheckoutOnly() {
        app.model.AppConfig settings = ProfileStore.getSettings(Realm.getDefaultInstance());
        return settings != null && Boolean.TRUE.equals(settings.getCheckoutWebView());
    }

    /**
     * Puts the variant in the stored basket with the quantity, tracks it and tells the screens; without a
     * chosen variant it asks for one, and a variant out of stock is not put in. Answers whether it was put in.
     */
    public static boolean addToCart(Activity activity, Product product, model.Variant variant, int quantity, android.view.View addToCartButton,
                                 android.view.View loadingView, android.widget.TextView buttonText, android.view.View buyNowButton, String source) {
        if (variant == null || (variant.getQuantityAvailable() != null && variant.getQuantityAvailable() <= 0)) {
            android.widget.Toast.makeText(activity, activity.getString(variant == null ? app.res.R.string.product_detail_select_variant
                    : app.res.R.string.product_detail_out_of_stock), android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
        ProfileStore.addToBasket(product, variant, quantity);
        AnalyticsEvents.getInstance().trackAddToCart(product, ProfileStore.findCartItem(Realm.getDefaultInstance(), variant.getId()), quantity, source);
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.CartUpdatedEvent());
        return true;
    }

    // ---- i18n ----

    /** Starts the home screen anew in place of every open screen, so it shows the chosen language and currency. */
    public static void restartMainScreen(Activity activity) {
        Intent intent = new Intent(activity, getActivityClass(getHomePage(), true));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** The LoyaltyLion page: its loader from the URL and the signed-in customer's LoyaltyLion credentials. */
    public static String buildHtml(Context context, String url) {
        model.UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
        return buildLoyaltyPage(url, "<div data-lion-integration=\"loyalty-page\"></div><script>loyaltylion.init({token: '"
                + BelritoApplication.instance.loyaltyLionToken + "', customer: {email: '" + user.getEmail()
                + "'}, auth: {token: '" + BelritoApplication.instance.loyaltyLionSecret + "'}});</script>");
    }

    /** A loyalty page: the provider's script, loaded through the server setting, then the body. */
    public static String buildLoyaltyPage(String scriptUrl, String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><script src=\""
                + new app.network.ServerUrlRewriter().rewriteUrl(scriptUrl) + "\"></script></head><body>" + body + "</body></html>";
    }

    // ---- search engines ----

    /** Prices in the shopper's chosen currency: the app lets the shopper pick one. */
    public static boolean isCurrencyEnabled() {
        app.model.AppConfig settings = ProfileStore.getSettings(Realm.getDefaultInstance());
        return settings != null && settings.isMultiCurrencyEnabled();
    }

    /** A rating bound as text ("3.5"); text that is no number counts as 0. */
    public static double parseRating(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** A price in the shop's locale; shown in the chosen currency when it differs. */
    public static String formatPrice(Double amount, String currencyCode) {
        if (amount == null) {
            return null;
        }
        // With another currency chosen, the amount is shown in it at the rate fetched on choosing.
        model.CurrencyItem chosen = com.belrito.BelritoApplication.instance.getCurrentCurrency();
        float rate = com.belrito.BelritoApplication.instance.sharedPrefs.getFloat("shopneyMCCurrencyRate", 0f);
        if (chosen != null && chosen.currencyCode != null && !chosen.currencyCode.equals(currencyCode) && rate > 0) {
            amount = amount * rate;
            currencyCode = chosen.currencyCode;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(AppNavigation.getLocale());
        if (currencyCode != null) {
            format.setCurrency(Currency.getInstance(currencyCode));
        }
        return format.format(amount);
    }

    /** The names of Storefront requests sent and not yet answered (the basket's checkout creation). */
    public static final java.util.Set<String> pendingRequests = new java.util.HashSet<>();

    public static void clearPendingRequest(String name) {
        pendingRequests.remove(name);
    }

    /** Forgets the current checkout and its stored id. */
    public static void clearCheckout() {
        BelritoApplication.instance.setCheckout(null);
    }

    private static app.model.ShippingAddressItem selectedLocation;

    /** The id of the pickup location chosen on the shipping step, or null. */
    public static String getSelectedLocationId() {
        return selectedLocation == null ? null : selectedLocation.getId();
    }

    public static app.model.ShippingAddressItem getSelectedLocation() {
        return selectedLocation;
    }

    public static void setSelectedLocation(app.model.ShippingAddressItem location) {
        selectedLocation = location;
    }

    public static void clearSelectedLocation() {
        selectedLocation = null;
    }

    /** Keeps the web checkout's state for the next screen. */
    public static void saveCheckoutState(String state) {
        BelritoApplication.instance.checkoutState = state;
    }

    /** The app's backend token; null until the app authenticates again. */
    public static void setAccessToken(String token) {
        BelritoApplication.instance.accessToken = token;
    }
}
