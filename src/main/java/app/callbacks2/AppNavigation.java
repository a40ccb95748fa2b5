package app.callbacks2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme4.activity.Theme4MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.LocaleInfo;
import graphsupport.Directive;
import io.realm.Realm;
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
        return null;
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
}
