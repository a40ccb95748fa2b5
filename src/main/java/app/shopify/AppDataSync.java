/*
 * Drives app start-up and also offers static helpers for catalog queries. The constructor records
 * the launch parameters and the device locale. initializeCachedData then seeds the shared product
 * id lists and calls authenticate, which on success leads to loadAppConfig. handleInitialData and
 * applyConfig turn a received InitialDataConfigDto into Realm records, preferences and follow-up
 * loads that end in initSdk or applyInitialData and then loadMenu. trackAppOpen sends the open and
 * first-download analytics and starts the home or login activity with the launch parameters as
 * extras. State is shared through the application singleton (access token, id lists), its shared
 * preferences, the default Realm, and the retryCounts and loadedSections fields, so
 * initializeCachedData must run before loadShowcases or loadReviews.
 */
package app.shopify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CartWidgetConfigDto;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.DiscountCode;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import app.applinks.AppLinkFetcher;
import app.callbacks2.ActionCallback;
import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppListener;
import app.callbacks2.AppNavigation;
import app.callbacks2.DtoMapper;
import app.callbacks2.ImageLoadListener;
import app.callbacks2.CartListDeliverer;
import app.callbacks2.PageLoadListener;
import app.callbacks2.ProductJsonParser;
import app.callbacks2.ProductListCallback;
import app.callbacks2.ProductListMergeCallback;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;
import app.callbacks2.TranslationCallbackAdapter;
import app.callbacks2.TranslationErrorListener;
import app.callbacks2.MainThreadDelegate;
import com.android.volley.toolbox.JsonObjectRequest;
import app.queries.CollectionsPageQuery;
import app.connection.ConnectionRetryCallback;
import app.converters.ConverterTypes;
import app.crashshield.CrashGuard;
import branch.TrackedBranchEvent;
import org.greenrobot.eventbus.EventBus;
import app.events.ConfigLoadedEvent;
import app.events.SelectedProductEvent;
import app.fbevents.EventLogger;
import app.fbsdk.LanguagesReadyRunnable;
import app.fbsdk.SdkCore;
import app.fbsdk.UserSettings;
import app.fbutil.Checks;
import app.fbutil.SdkUtils;
import app.filters.FilterValue;
import storefront.QueryCall;
import queries.ProductConnectionFields;
import graphsupport.GraphError;
import graphsupport.GraphId;
import graphsupport.InputWrapper;
import app.handlers.LocalizationQuery;
import app.handlers.SessionCallback;
import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import app.install.InstallClient;
import app.install.InstallContext;
import app.installevents.InstallEvent;
import app.installevents.InstallEventSender;
import app.listeners.TranslationListener;
import app.login.LoginFailureHandler;
import app.model.AppConfig;
import app.model.AppMessage;
import app.model.CartWidget;
import app.model.CartWidgetConfig;
import app.model.CartWidgetSection;
import app.model.DiscountEntry;
import model.FeatureFlags;
import app.model.ForceUpdateConfig;
import app.model.InstalmentConfig;
import app.model.KeyValueEntry;
import app.model.Language;
import model.Category;
import app.model.LocaleInfo;
import app.model.MarketingPermissionConfig;
import app.model.MenuItem;
import model.NotificationItem;
import app.model.PaymentOption;
import model.Product;
import app.model.ProductRequest;
import app.model.RealmString;
import model.SearchSort;
import app.model.ShopInfo;
import app.model.Showcase;
import app.model.ShowcaseItem;
import app.model.TrackingEvent;
import model.UserProfile;
import app.model.VersionConfig;
import app.network.NetworkConfig;
import app.network.NetworkModule;
import app.res.R;
import storefront.AppState;
import storefront.ArticleResponse;
import app.ui.DelayedRunnable2;
import eventclient.EventClient;
import app.translation.JsonEntry;
import app.ui.TextAppendUtils;
import app.ui.DeferredLinkHandler;
import app.ui.OpenUrlAction;
import app.ui.ProductIdsQuery;

public class AppDataSync {
    /**
     * Key that initializeCachedData passes to authenticate; the constructor also copies it onto
     * the application singleton.
     */
    public final String apiKey;
    public final ArrayList<String> pendingIds;
    /**
     * Starts with the launch category id when one was given and is empty otherwise.
     */
    public final ArrayList<String> categoryIds;

    /**
     * Default Realm opened in the constructor. Realm instances are confined to the thread that
     * opened them, so applyConfig, which writes the config and theme through this instance, must
     * run on the constructor's thread.
     */
    public final Realm realm;

    /**
     * Overwritten by every constructor call, so the last AppDataSync built wins. trackAppOpen
     * casts it to Activity and authenticate casts it to AppListener, so on those paths the context
     * passed in must be an activity that implements AppListener.
     */
    public static Context appContext;

    /**
     * Receives onLoadingStarted, onError through notifyError, and onForceUpdate. notifyError skips
     * the call when this is null, but initializeCachedData and handleInitialData call it directly.
     */
    public AppListener listener;

    /**
     * Launch targets from a push or link. trackAppOpen reports the first non-empty of
     * shopifyProductId, productId and categoryId, and forwards all four as intent extras.
     */
    public String productId, shopifyProductId, shopifyVariantId, categoryId;
    /**
     * Stays null unless the launch passed a value; only an explicit TRUE makes trackAppOpen report
     * a push open.
     */
    public Boolean notificationsEnabled;
    public String launchUrl;
    /**
     * Taken from the constructor argument only when notifications is non-null, so it stays false
     * for launches without that flag.
     */
    public boolean abandonCart = false;

    /**
     * Filled lazily by canRetry with one counter per retryable section. initializeCachedData sets
     * it back to null so that each new start-up gets fresh retries.
     */
    public HashMap<String, Integer> retryCounts;
    /**
     * Names of sections whose load has started. It is created in initializeCachedData, so
     * loadShowcases and loadReviews need that call to have run first.
     */
    public ArrayList<String> loadedSections;

    public final SharedPreferences prefs;
    /**
     * A single editor taken in the constructor and reused by trackAppOpen for the firstDownload
     * and isFirstEnterSuccess flags.
     */
    public final SharedPreferences.Editor prefsEditor;

    /**
     * Only stores state; no network or database work starts until initializeCachedData. Null ids
     * leave their fields null and an empty launchUrl leaves launchUrl null. Both notification
     * flags are taken only when notifications is non-null.
     */
    public AppDataSync(Context context, String apiKey, @Nullable String productId,
                       @Nullable String categoryId,
                       @Nullable String shopifyProductId, @Nullable String shopifyVariantId,
                       @Nullable Boolean notifications, boolean abandonCart, String launchUrl,
                       AppListener listener) {
        this.listener = listener;
        appContext = context;

        // From API 24 the first entry of the locale list is used; older versions expose only the
        // single configuration locale. The value is stored as language-country, for example en-US,
        // and written with commit so it is on disk before construction continues.
        Locale defaultLocale;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            defaultLocale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            defaultLocale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        BelritoApplication.instance.sharedPrefs.edit().putString("defaultLocale", defaultLocale.getLanguage() + "-" + defaultLocale.getCountry()).commit();

        long start = System.currentTimeMillis();
        this.apiKey = apiKey;

        if (!TextUtils.isEmpty(launchUrl)) {
            this.launchUrl = launchUrl;
        }

        if (productId != null) {
            this.productId = productId;
        }

        if (shopifyProductId != null) {
            this.shopifyProductId = shopifyProductId;
        }

        if (shopifyVariantId != null) {
            this.shopifyVariantId = shopifyVariantId;
        }

        if (notifications != null) {
            this.notificationsEnabled = notifications;
            this.abandonCart = abandonCart;
        }

        // Shared with the application singleton so that code reading the key from there sees the
        // same value.
        BelritoApplication.instance.apiKey = apiKey;
        prefs = BelritoApplication.instance.sharedPrefs;
        prefsEditor = prefs.edit();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");

        realm = Realm.getDefaultInstance();

        pendingIds = new ArrayList<>();
        categoryIds = new ArrayList<>();
        this.categoryId = categoryId;
        if (categoryId != null) {
            categoryIds.add(categoryId);
        }
    }

    /**
     * Posts a SelectedProductEvent with the position and that showcase's id. A null list, or a
     * position at or past the end, posts nothing; for example, position 2 with three showcases
     * posts the third one's id.
     */
    public static void postSelectedProduct(int position, List<Showcase> showcases) {
        if (showcases != null && showcases.size() > position) {
            EventBus.getDefault().post(new SelectedProductEvent(position, showcases.get(position).getId()));
        }
    }

    /**
     * Hands the listener a RetryCallback bound to instance so the start-up can be restarted from
     * the error UI; nothing happens when the listener is null.
     */
    public static void notifyError(AppDataSync instance, Exception e, int code) {
        if (instance.listener != null) instance.listener.onError(instance, e, code, new RetryCallback(instance));
    }

    /**
     * Second step of start-up after authenticate. Without an access token it posts
     * ErrorNotifyRunnable with the given code on the main thread, which is how authentication
     * failures reach the listener. With a token it requests the config for the current language
     * and hands the result to LoadConfigCallback together with the request id. Exceptions thrown
     * while building the call are dropped.
     */
    public static void loadAppConfig(AppDataSync instance, int error) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException e = new ApiException();
                new Handler(Looper.getMainLooper()).post(new ErrorNotifyRunnable(instance, e, error));
            } else {
                ApplicationConfigEndpointsApi apiInstance = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
                // Each request gets a fresh random id, stored under the request-id key in
                // apiInstance.a.b; the same id goes to the callback so that a failure can be
                // reported with it.
                String uuid = UUID.randomUUID().toString();
                apiInstance.a.b.put("x-shopney-request-id", uuid);
                apiInstance.d(AppNavigation.getLanguageCode(), new LoadConfigCallback(instance, uuid));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Enqueues the localization query; MainThreadCallback receives this instance, the query and 1.
     */
    public static void loadLocales(AppDataSync instance) {
        AppState.GraphBuilder locSelectQuery = AppState.query(LocalizationQuery.INSTANCE);
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(locSelectQuery);
        queryClient.enqueue(new MainThreadCallback(instance, locSelectQuery, 1));
    }

    /**
     * Asks the backend to enable the product with id pi. The callback gets false after the failure
     * has been reported with the request body, path and request id, and true on success. If
     * building the call throws, the exception is dropped and the callback is never called.
     */
    public static void enableZakekeProduct(String pi, ActionCallback callback) {
        try {
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto inputDto = new ProductToEnableByIdDto();
            String uuid = UUID.randomUUID().toString();
            api.a.b.put("x-shopney-request-id", uuid);
            inputDto.a(pi);
            api.d(inputDto, new ApiCallback<Void>() {
                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    String path = "/api/integration/mobileZakekeEnableById";
                    ErrorReporter.reportRequestError(inputDto, e, "AppBackend", path, uuid);
                    callback.onResult(false);
                }

                @Override
                public void c(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    callback.onResult(true);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Enqueues one page of a product search. A null cursor asks for the first page, and a null
     * sort falls back to relevance, not reversed. SearchProductsCallback receives the query, sort
     * and adapterData so that it can hand the page to listener.
     */
    public static void searchProducts(Activity activity, @Nullable String cursor, SearchSort sort, PageLoadListener listener, @Nullable RealmList<Product> adapterData) {
        if (sort == null) {
            sort = new SearchSort();
            sort.reverse = false;
            sort.sortKey = AppState.RelevanceSort.RELEVANCE;
        }

        AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new ProductSearchQuery(sort, cursor));
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
        queryClient.enqueue(new SearchProductsCallback(collectionQuery, activity, listener, adapterData, sort));
    }

    /**
     * Loads one page of products for request.handle, using the request's page size and sort and
     * starting after cursor. VariantsLoadCallback receives hasNextPage, the caches and dataMap for
     * merging the page.
     */
    public static void loadProductVariants(AtomicBoolean hasNextPage, List<Product> adapterData, HashMap<Showcase, RealmList<Product>> dataMap, ActionCallback callback, ProductRequest request, RealmList<Product> productCache, String cursor) {
        AppState.GraphBuilder variantsQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new ProductVariantsQuery(request.handle, request.pageSize, cursor, request.sort.reverse, request.sort.sortKey));

        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(variantsQuery);
        queryClient.enqueue(new VariantsLoadCallback(variantsQuery, hasNextPage, callback, productCache, request, adapterData, dataMap));
    }

    /**
     * Both outcomes are posted to the main looper, so callback runs on the UI thread. The request
     * id is only passed to the error runnable.
     */
    public static void fetchLanguages(ResultCallback callback) {
        try {
            ApplicationConfigEndpointsApi apiInstance = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
            String uuid = UUID.randomUUID().toString();
            apiInstance.c(new ApiCallback<List<String>>() {

                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(new LanguagesErrorRunnable(e, uuid, callback));
                }

                @Override
                public void c(List<String> languages, int statusCode, Map<String, List<String>> responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(new LanguagesReadyRunnable(callback, languages, 1));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Turns each selected filter value into one ProductFilter and enqueues a category product
     * query. Each filter id is tested against several prefixes, so one value can set more than one
     * field. A value whose id matches none of them still adds an empty filter.
     */
    public static void filterProducts(Activity activity, @Nullable String cursor, @Nullable String categoryId, PageLoadListener listener, SearchSort searchSort, @Nullable RealmList<Product> adapterData, ArrayList<FilterValue> selectedFilters){
        ArrayList<AppState.ProductFilter> productFilters = new ArrayList<>();
        if (selectedFilters != null) {
            for (FilterValue filterValue : selectedFilters) {
                AppState.ProductFilter filter = new AppState.ProductFilter();
                // Parsed with Boolean.valueOf, so any text other than true, ignoring case, becomes
                // false.
                if (filterValue.id != null && filterValue.id.equals("filter.v.availability")) {
                    filter.available = InputWrapper.wrap(Boolean.valueOf(filterValue.value));
                }
                if (filterValue.id != null && filterValue.id.equals("filter.v.price")) {
                    AppState.PriceRange range = new AppState.PriceRange();
                    // Price values have the form min:max; for example, 10:50 gives a range from
                    // 10.0 to 50.0. A value without a colon, or with non-numeric parts, throws
                    // here.
                    String[] split = filterValue.value.split(":");
                    range.min = InputWrapper.wrap(Double.parseDouble(split[0]));
                    range.max = InputWrapper.wrap(Double.parseDouble(split[1]));
                    filter.price = InputWrapper.wrap(range);
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.v.option")) {
                    filter.variantOption = InputWrapper.wrap(new AppState.OptionFilter(filterValue.name, filterValue.value));
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.m")) {
                    filter.productMetafield = InputWrapper.wrap(new AppState.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.v.m")) {
                    filter.variantMetafield = InputWrapper.wrap(new AppState.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.vendor")) {
                    filter.productVendor = InputWrapper.wrap(filterValue.value);
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.tag")) {
                    filter.tag = InputWrapper.wrap(filterValue.value);
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.product_type")) {
                    filter.productType = InputWrapper.wrap(filterValue.value);
                }

                productFilters.add(filter);
            }
        }

        // Without a sort, the collection default order is used and the SearchSort is put into
        // collection mode to match that CollectionSortKeys value.
        if (searchSort == null) {
            searchSort = new SearchSort();
            searchSort.sortKey = AppState.CollectionSortKeys.COLLECTION_DEFAULT;
            searchSort.reverse = false;
            searchSort.setCollectionMode(true);
        }
        AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new CategoryProductsQuery(categoryId, productFilters, cursor, searchSort));
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
        queryClient.enqueue(new ProductsByCategoryHandler(collectionQuery, listener, activity, adapterData, categoryId, searchSort, selectedFilters));
    }

    /**
     * Enqueues a single collection lookup by handle; CollectionCallback delivers the result to
     * handler.
     */
    public static void loadCollectionProducts(String handle, ResultHandler handler) {
        AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new CollectionQuery(handle));
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
        queryClient.enqueue(new CollectionCallback(collectionQuery, handler, 1));
    }

    public static void loadProductById(GraphId id, ResultHandler callback) {
        AppState.GraphBuilder productQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new queries.ProductByIdQuery(id));
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(productQuery);
        queryClient.enqueue(new ProductByIdCallback(productQuery, callback));
    }

    /**
     * The lambda moves the work to the main looper by posting ProductByHandleTask. It returns
     * kotlin.Unit because enqueue takes a Kotlin function type.
     */
    public static void loadProductByHandle(String handle, ResultHandler callback) {
        AppState.GraphBuilder productQuery = AppState.contextQuery(AppNavigation.getContextDirective(), query -> query.productByHandle(handle, ProductConnectionFields::productFields));
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(productQuery);
        queryClient.enqueue(response -> {
            new Handler(Looper.getMainLooper()).post(new ProductByHandleTask((ArticleResponse) response, productQuery, callback));
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Fetches products by id, falling back to the application's recentProductIds when requestIds
     * is null or empty. Up to 50 ids go in one query through ResultPoster, and more are split into
     * batches. With no ids at all, the product cache is cleared and callback.onComplete(true) runs
     * at once on the calling thread.
     */
    public static void loadProductsByIds(ResultHandler callback, ArrayList<GraphId> requestIds) {
        ArrayList<GraphId> ids = new ArrayList<>();
        if (requestIds == null || requestIds.size() <= 0) {
            if (BelritoApplication.instance.recentProductIds != null && BelritoApplication.instance.recentProductIds.size() > 0) {
                for (String productId : BelritoApplication.instance.recentProductIds) {
                    ids.add(new GraphId(productId));
                }
            }
        } else {
            // The caller's list is used directly, so the batches below are subList views of it; a
            // structural change to it while the queries are built would invalidate those views.
            ids = requestIds;
        }

        if (ids.size() > 0) {
            if (ids.size() > 50) {

                // The number of batches is the ceiling of size / 50. For example, 120 ids give 2
                // full fifties plus a remainder of 20, so 3 batches.
                int numGroups = ids.size() / 50;
                if (ids.size() % 50 > 0) {
                    numGroups++;
                }

                // Round up so the groups together cover every id
                int groupSize = (ids.size() + numGroups - 1) / numGroups;

                // Batches are balanced rather than filled to fifty. For 120 ids groupSize is (120
                // + 2) / 3 = 40, giving the ranges 0 to 40, 40 to 80 and 80 to 120; for 101 ids it
                // is 34, giving batches of 34, 34 and 33. Every batch callback shares
                // groupsCompleted and numGroups.
                AtomicInteger groupsCompleted = new AtomicInteger();
                for (int i = 0; i < numGroups; i++) {
                    // Math.min clips the last batch at the end of the list, so subList never runs
                    // past it.
                    final List<GraphId> group = ids.subList(i * groupSize, Math.min((i + 1) * groupSize, ids.size()));
                    AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new ProductIdsQuery(group));
                    QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
                    queryClient.enqueue(new ProductsBatchCallback(collectionQuery, groupsCompleted, numGroups, callback));
                }
            } else {
                AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new ProductIdsQuery(ids));
                QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
                queryClient.enqueue(new ResultPoster(collectionQuery, callback));
            }
        } else {
            BelritoApplication.instance.clearProductCache();
            callback.onComplete(true);
        }
    }

    /**
     * Builds a search string from the text and the tags, then runs a product search. When both are
     * empty but categoryId is set, it falls back to filterProducts without the filters or
     * adapterData. When all three are empty, nothing is sent and listener is not called.
     */
    public static void searchProductsByTitle(Activity activity, String query, @Nullable String categoryId, @Nullable List<String> tags, @Nullable String cursor, SearchSort sort, PageLoadListener listener, @Nullable RealmList<Product> adapterData, @Nullable ArrayList<FilterValue> selectedFilters) {
        ArrayList<AppState.ProductFilter> productFilters = new ArrayList<>();
        if (selectedFilters != null) {
            // Filter values are converted exactly as in filterProducts.
            for (FilterValue filterValue : selectedFilters) {
                AppState.ProductFilter filter = new AppState.ProductFilter();
                if (filterValue.id != null && filterValue.id.equals("filter.v.availability")) {
                    filter.available = InputWrapper.wrap(Boolean.valueOf(filterValue.value));
                }
                if (filterValue.id != null && filterValue.id.equals("filter.v.price")) {
                    AppState.PriceRange range = new AppState.PriceRange();
                    String[] split = filterValue.value.split(":");
                    range.min = InputWrapper.wrap(Double.parseDouble(split[0]));
                    range.max = InputWrapper.wrap(Double.parseDouble(split[1]));
                    filter.price = InputWrapper.wrap(range);
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.v.option")) {
                    filter.variantOption = InputWrapper.wrap(new AppState.OptionFilter(filterValue.name, filterValue.value));
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.m")) {
                    filter.productMetafield = InputWrapper.wrap(new AppState.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.v.m")) {
                    filter.variantMetafield = InputWrapper.wrap(new AppState.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.vendor")) {
                    filter.productVendor = InputWrapper.wrap(filterValue.value);
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.tag")) {
                    filter.tag = InputWrapper.wrap(filterValue.value);
                }

                if (filterValue.id != null && filterValue.id.startsWith("filter.p.product_type")) {
                    filter.productType = InputWrapper.wrap(filterValue.value);
                }

                productFilters.add(filter);
            }
        }

        // With no text, the tags are joined with AND. For an empty query and the tags red and
        // blue, the loop builds tag:red AND tag:blue followed by a trailing space-AND-space, and
        // the substring call drops those last five characters, leaving tag:red AND tag:blue.
        if (TextUtils.isEmpty(query) && tags != null && tags.size() > 0) {
            String tempSearchTxt = query;
            Iterator<String> iterator = tags.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                tempSearchTxt = tempSearchTxt + "tag:" + tag + " AND ";
            }
            query = tempSearchTxt.substring(0, tempSearchTxt.length() - 5);
        } else if (!TextUtils.isEmpty(query) && tags != null && tags.size() > 0) {
            String tempTags = "";
            for (String tag: tags) {
                tempTags += " AND tag:" + tag;
            }
            query = "title:" + query + tempTags;
        }

        if (!TextUtils.isEmpty(query)) {
            // The default sort is relevance, not reversed, so only the first of the branches below
            // can match here, and the title becomes the first entry of the sort list resource.
            if (sort == null) {
                sort = new SearchSort();
                sort.sortKey = AppState.ProductSort.RELEVANCE;
                sort.reverse = false;
                String[] values = BelritoApplication.instance.getResources().getStringArray(R.array.search_sort_list);
                if (sort.sortKey.toString().equals(AppState.ProductSort.RELEVANCE.toString()) && sort.reverse == false) {
                    sort.title = values[0];
                } else if (sort.sortKey.toString().equals(AppState.ProductSort.PRICE.toString()) && sort.reverse == false) {
                    sort.title = values[1];
                } else if (sort.sortKey.toString().equals(AppState.ProductSort.PRICE.toString()) && sort.reverse == true) {
                    sort.title = values[2];
                }
            }
            // Only product results are requested.
            ArrayList<AppState.SearchType> searchTypes = new ArrayList<>();
            searchTypes.add(AppState.SearchType.PRODUCT);
            AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new ProductTitleQuery(query, sort, cursor, searchTypes, productFilters));
            QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
            queryClient.enqueue(new SearchProductsHandler(collectionQuery, activity, listener, adapterData, query, categoryId, tags, sort));
        } else if (!TextUtils.isEmpty(categoryId)) {
            filterProducts(activity, cursor, categoryId, listener, sort, null, null);
        }
    }

    /**
     * Requests the rate for converting 1.0 of the application's currency into the currency from
     * FeatureFlags, and stores it in shared preferences. Both codes are upper-cased with an
     * English locale so the result does not depend on the device locale, for example on the
     * Turkish dotted i. On failure the request is reported and the callback gets false; exceptions
     * thrown while building the call are dropped without any callback.
     */
    public static void fetchCurrencyRate(ActionCallback callback) {
        try {
            CurrencyRateDto inputDto = new CurrencyRateDto();
            inputDto.a(1.0);
            inputDto.b(BelritoApplication.instance.getCurrencyInfo().currencyCode.toUpperCase(new Locale("en")));
            inputDto.c(FeatureFlags.getCurrencyCode().toUpperCase(new Locale("en")));
            LocationEndpointsApi apiInstance = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            String uuid = UUID.randomUUID().toString();
            apiInstance.a.b.put("x-shopney-request-id", uuid);
            apiInstance.a.l(BelritoApplication.instance.accessToken);
            apiInstance.a(inputDto, new ApiCallback<CurrencyRateResponseDto>() {
                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {

                }

                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    String path = "/api/location/currency/rate";
                    ErrorReporter.reportRequestError(inputDto, e, "AppBackend", path, uuid);
                    callback.onResult(false);
                }

                @Override
                public void c(CurrencyRateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Double rate = result.getRate();
                    // Written with commit so the value is on disk before the callback runs; the
                    // Double rate is narrowed to float.
                    BelritoApplication.instance.sharedPrefs.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    callback.onResult(true);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Expects a successful graph response; any other ArticleResponse subtype makes the cast throw.
     * Only the first error is checked, and the response counts as denied when that error's message
     * contains Access denied.
     */
    public static boolean isAccessDenied(ArticleResponse data) {
        ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) data;
        if (success.response.errors.size() > 0) {
            GraphError ge = (GraphError) success.response.errors.get(0);
            return ge.message.contains("Access denied");
        } else {
            return false;
        }
    }

    /**
     * Requests collections five at a time, starting after cursor; CollectionsLoadCallback receives
     * the collections list, callback and context.
     */
    public static void loadCollections(Context context, String cursor, ActionCallback callback, ArrayList<Category> collections) {
        AppState.GraphBuilder collectionQuery = AppState.contextQuery(AppNavigation.getContextDirective(), new CollectionsPageQuery(cursor, 5));
        QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
        queryClient.enqueue(new CollectionsLoadCallback(collectionQuery, callback, collections, context));
    }

    /**
     * Runs only when a stored user has an email; otherwise it returns without calling callback.
     * The stored user's username and email go into the request DTO. A non-empty result.a() stores
     * the token and secret on the application before callback gets true, and a null or empty
     * credential gives false.
     */
    public static void loadLoyaltyLion(final ResultCallback callback) {
        try {
            if (ProfileStore.getUser(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ProfileStore.getUser(Realm.getDefaultInstance()).getEmail())) {
                final LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
                LoyaltyLionInitRequestDTO inputDto = new LoyaltyLionInitRequestDTO();
                inputDto.a(ProfileStore.getUser(Realm.getDefaultInstance()).getUsername());
                inputDto.b(ProfileStore.getUser(Realm.getDefaultInstance()).getEmail());
                String uuid = UUID.randomUUID().toString();
                api.a.b.put("x-shopney-request-id", uuid);
                api.b(inputDto, new ApiCallback<LoyaltyLionCredentialDTO>() {
                    @Override
                    public void b(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void d(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        String path = "/api/integration/loyalty/loyaltylion/init";
                        ErrorReporter.reportRequestError(inputDto, e, "AppBackend", path, uuid);
                        callback.onResult(false);
                    }

                    @Override
                    public void c(LoyaltyLionCredentialDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                        if (result != null && !TextUtils.isEmpty(result.a())) {
                            BelritoApplication.instance.loyaltyLionToken = result.a();
                            BelritoApplication.instance.loyaltyLionSecret = result.b();
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same shape as loadLoyaltyLion but sends only the email. A non-empty credential is written to
     * the same loyaltyLionToken field and is also passed to the callback as its extra argument.
     */
    public static void loadSmileLoyalty(ResultCallback callback) {
        try {
            if (ProfileStore.getUser(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ProfileStore.getUser(Realm.getDefaultInstance()).getEmail())) {
                LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);

                SmileInitDTO inputDto = new SmileInitDTO();
                inputDto.a(ProfileStore.getUser(Realm.getDefaultInstance()).getEmail());
                String uuid = UUID.randomUUID().toString();
                api.a.b.put("x-shopney-request-id", uuid);
                api.a(inputDto, new ApiCallback<SmileCredentialDTO>() {
                    @Override
                    public void b(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void d(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        String path = "/api/integration/loyalty/smile/init";
                        ErrorReporter.reportRequestError(inputDto, e, "AppBackend", path, uuid);
                        callback.onResult(false);
                    }

                    @Override
                    public void c(SmileCredentialDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                        if (result != null && !TextUtils.isEmpty(result.a())) {
                            BelritoApplication.instance.loyaltyLionToken = result.a();
                            callback.onResult(true, result.a());
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts DelayedRunnable2 with this and 3 to the main looper, so it can be called from any
     * thread.
     */
    public final void refreshUi() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DelayedRunnable2(this, 3));
    }

    /**
     * Last step of the launch flow. It reports the open to each enabled analytics channel, sends
     * the first-download events once, picks the next activity, starts it with the launch
     * parameters and finishes appContext, which must therefore be an Activity. Any Throwable is
     * rethrown unchanged.
     */
    @SuppressLint("MissingPermission")
    public final void trackAppOpen() {
        try {
            // Push opens are reported only for an explicit TRUE. The reported target is the first
            // non-empty of shopifyProductId, productId and categoryId, and falls back to the
            // stored push text.
            if (Boolean.TRUE.equals(notificationsEnabled)) {

                if (!TextUtils.isEmpty(shopifyProductId)) {
                    AnalyticsEvents.getInstance().trackPushNotificationOpened(shopifyProductId, "PRODUCT");
                } else if (!TextUtils.isEmpty(productId)) {
                    AnalyticsEvents.getInstance().trackPushNotificationOpened(productId, "PRODUCT");
                } else if (!TextUtils.isEmpty(categoryId)) {
                    AnalyticsEvents.getInstance().trackPushNotificationOpened(categoryId, "CATEGORY");
                } else {
                    AnalyticsEvents.getInstance().trackPushNotificationOpened(BelritoApplication.instance.pushText, "TEXT");
                }
                NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);

                String uuid = UUID.randomUUID().toString();
                api.a.b.put("x-shopney-request-id", uuid);

                // The backend is told about the open only when push text exists; errors from that
                // call are dropped here and the launch continues.
                String pushText = BelritoApplication.instance.pushText;
                if (pushText != null && !TextUtils.isEmpty(pushText)) {
                    try {
                        api.d(pushText, new NotificationCallback(this, pushText, uuid));
                    } catch (Exception e) {
                    }
                }
            }

            if (FeatureFlags.isAnalyticsEnabled()) {
                UserProfile profile = ProfileStore.getUser(Realm.getDefaultInstance());
                if (profile != null && !TextUtils.isEmpty(profile.getEmail())) {
                    EventClient.identify(profile.getEmail());
                }
            }

            // Guarded by the firstDownload flag, so this block runs until that flag is stored. It
            // sends the download event, the event-client download when analytics is on, and the
            // install event, then sets the flag and clears welcomePush.
            if (!prefs.getBoolean("firstDownload", false)) {
                Objects.requireNonNull(AnalyticsEvents.getInstance());
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // The tracker's single event object is reused for every send, so each field,
                // including value set back to null, is overwritten before each send.
                TrackingEvent downloadEvent = tracker.event;
                downloadEvent.action = TrackingEvent.EventType.DOWNLOAD.toString();
                downloadEvent.category = TrackingEvent.EventCategory.APPLICATION.toString();
                downloadEvent.label = "ANDROID";
                downloadEvent.value = null;
                tracker.send(downloadEvent);
                Objects.requireNonNull(AnalyticsTracker.getInstance());
                if (FeatureFlags.isAnalyticsEnabled()) {
                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("entity", "app");

                    EventClient.getInstance().track("app_download", payload);
                }
                AnalyticsTracker installTracker = AnalyticsTracker.getInstance();
                if (installTracker.isInstallTrackingEnabled()) {
                    InstallClient client = installTracker.installClient;
                    InstallEventSender sender = new InstallEventSender(client);
                    InstallEvent.Params.Basic params = new InstallEvent.Params.Basic();
                    InstallContext installContext = installTracker.installContext;
                    InstallEvent installEvent = new InstallEvent(installContext);
                    InstallClient senderClient = sender.client;
                    // Report the install only once per package version
                    StringBuilder builder = new StringBuilder("downloaded:").append(installEvent.packageInfo.packageName).append(":");
                    String versionName = installEvent.versionName;
                    // Example key: downloaded:com.example.app:2.1 when versionName is 2.1, or
                    // downloaded:com.example.app:42 from versionCode 42 when there is no version
                    // name.
                    String key = builder.append(versionName == null ? Integer.toString(installEvent.packageInfo.versionCode) : versionName).toString();
                    // The check and the flag write share the lock, so two concurrent calls cannot
                    // both send. apply writes to disk asynchronously, but the in-memory
                    // preferences see the flag at once.
                    synchronized (installEvent.lock) {
                        if (!installEvent.prefs.getBoolean(key, false)) {
                            installEvent.prefs.edit().putBoolean(key, true).apply();
                            installEvent.send(senderClient, params);
                        }
                    }
                }
                prefsEditor.putBoolean("firstDownload", true).commit();
                BelritoApplication.instance.sharedPrefs.edit().putBoolean("welcomePush", false).apply();
            }

            // The app-open event is sent on every launch, after the first-download block.
            Objects.requireNonNull(AnalyticsEvents.getInstance());
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            TrackingEvent openEvent = tracker.event;
            openEvent.action = TrackingEvent.EventType.APP_OPEN.toString();
            openEvent.category = TrackingEvent.EventCategory.APPLICATION.toString();
            openEvent.label = "ANDROID";
            openEvent.value = null;
            tracker.send(openEvent);
            if (FeatureFlags.isFirebaseEnabled()) {
                tracker.firebaseAnalytics.a.zza("app_open", (Bundle) null);
            }

            // The version values in the payload are fixed strings; graphNumber is read from the
            // application at run time.
            if (FeatureFlags.isEventTriggerEnabled()) {
                HashMap<String, Object> payload = new HashMap<>();
                payload.put("entity", "app");
                payload.put("shopneyVersion", "3.6.7");
                payload.put("apiVersion", "2.2");
                payload.put("buyVersion", "17.0.0");
                payload.put("graphVersion", "2024-04");
                payload.put("graphNumber", BelritoApplication.instance.getGraphNumber());
                EventClient.getInstance().track("app_open", payload);
            }
            AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
            // The Adjust tracker is started before the event is built and tracked, and each value
            // is attached both as a callback parameter and as a partner parameter.
            if (FeatureFlags.isAdjustEnabled()) {
                adjustTracker.startAdjust();
                AdjustEvent event = new AdjustEvent("ADJUST_APP_OPEN_TOKEN");
                event.addCallbackParameter("entity", "app");
                event.addPartnerParameter("entity", "app");
                event.addCallbackParameter("entity", "app");
                event.addPartnerParameter("entity", "app");
                event.addCallbackParameter("shopneyVersion", "3.6.7");
                event.addPartnerParameter("shopneyVersion", "3.6.7");
                event.addCallbackParameter("apiVersion", "2.2");
                event.addPartnerParameter("apiVersion", "2.2");
                event.addCallbackParameter("buyVersion", "17.0.0");
                event.addPartnerParameter("buyVersion", "17.0.0");
                event.addCallbackParameter("graphVersion", "2024-04");
                event.addPartnerParameter("graphVersion", "2024-04");
                String graphNumber = BelritoApplication.instance.getGraphNumber();
                event.addCallbackParameter("graphNumber", graphNumber);
                event.addPartnerParameter("graphNumber", graphNumber);
                Adjust.trackEvent(event);
            }
            if (TextAppendUtils.isFeatureEnabled()) {
                TrackedBranchEvent customEvent = new TrackedBranchEvent("app_open");
                customEvent.addCustomData("shopneyVersion", "3.6.7");
                customEvent.addCustomData("apiVersion", "2.2");
                customEvent.addCustomData("buyVersion", "17.0.0");
                customEvent.addCustomData("graphVersion", "2024-04");
                customEvent.addCustomData("graphNumber", BelritoApplication.instance.getGraphNumber());
                customEvent.setDescription("APP OPEN");
                customEvent.log(BelritoApplication.instance.getApplicationContext());
            }

            if (FeatureFlags.isKlaviyoEnabled()) {
                klaviyo.KlaviyoEvents.send("App Opened", klaviyo.AppVersionProperties.toJson(),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }

            prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();

            Intent intent;
            // When login is required, the login screen opens unless a username is stored in the
            // profile or an email in preferences. Otherwise, or when login is optional, the home
            // page's activity opens.
            if (ProfileStore.getSettings(Realm.getDefaultInstance()).isLoginRequired()) {
                String email = "";
                UserProfile profile = ProfileStore.getUser(Realm.getDefaultInstance());
                if (profile != null && profile.getUsername() !=  null) {
                    email = profile.getUsername();
                } else if (!TextUtils.isEmpty(BelritoApplication.instance.sharedPrefs.getString("email", ""))) {
                    email = BelritoApplication.instance.sharedPrefs.getString("email", "");
                }

                if (TextUtils.isEmpty(email)) {
                    intent = new Intent(appContext, CommonLoginActivity.class);
                    intent.putExtra("from", "serviceManager");
                } else {
                    Class destinationClass = AppNavigation.getActivityClass(AppNavigation.getHomePage(), false);
                    intent = new Intent(appContext, destinationClass);
                }
            } else {
                Class destinationClass = AppNavigation.getActivityClass(AppNavigation.getHomePage(), false);
                // Without a home activity class the method returns before starting anything, and
                // appContext is not finished.
                if (destinationClass == null) {
                    return;
                }
                intent = new Intent(appContext, destinationClass);
            }

            if (FeatureFlags.isFirebaseEnabled()) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance.getApplicationContext());
                UserProfile profile = ProfileStore.getUser(Realm.getDefaultInstance());
                if (profile != null && !TextUtils.isEmpty(profile.getEmail())) {
                    firebaseAnalytics.a.zzd(profile.getEmail());
                }
            }

            // The extras carry the launch targets to the next screen; fields that are null are put
            // as null extras.
            intent.putExtra("productId", productId);
            intent.putExtra("launchUrl", launchUrl);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("shopifyProductId", shopifyProductId);
            intent.putExtra("shopifyVariantId", shopifyVariantId);
            intent.putExtra("abandonCart", abandonCart);
            appContext.startActivity(intent);

            String showcaseJson = prefs.getString("showcaseJson", null);
            ((Activity) appContext).finish();

        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Removes showcase items whose short code has no stored target, one showcase at a time. Codes
     * are collected outside any transaction, and only showcases with something to remove open a
     * write. Failures while loading are logged and failures while writing are dropped.
     */
    public final void cleanupShowcases() {
        RealmResults<Showcase> showcases;
        try {
            Realm showcaseRealm = Realm.getDefaultInstance();
            showcases = showcaseRealm.where(Showcase.class).findAll();
        } catch (Exception e) {
            Log.e("showcaseTest", "getDbShowcaseList");
            showcases = null;
        }

        if (showcases != null) {
            for (Showcase section : showcases) {
                List<String> shortCodes = new ArrayList<>();
                for (ShowcaseItem item : section.getItems()) {
                    if (ProfileStore.findShowcaseTarget(Realm.getDefaultInstance(), item.getShortCode()) == null) {
                        shortCodes.add(item.getShortCode());
                    }
                }

                if (!shortCodes.isEmpty()) {
                    try {
                        Realm realm = Realm.getDefaultInstance();
                        // Realm cannot begin a transaction while one is open on the same instance,
                        // so any pending one is committed first.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }

                        realm.beginTransaction();
                        // The items are collected into a separate list and removed in one call,
                        // because removing from section.getItems() while iterating over it would
                        // break the iteration.
                        RealmList<ShowcaseItem> toRemove = new RealmList<>();

                        for (ShowcaseItem item : section.getItems()) {
                            if (shortCodes.contains(item.getShortCode())) {
                                toRemove.add(item);
                            }
                        }

                        section.getItems().removeAll(toRemove);

                        realm.commitTransaction();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Allows one retry per known section until initializeCachedData resets the counters. For
     * example, the first call for showcase returns true and sets its count to 1, and the second
     * call returns false. Unknown section names always return false.
     */
    public final boolean canRetry(String section) {
        if (retryCounts == null) {
            retryCounts = new HashMap<>();
            retryCounts.put("authenticate", 0);
            retryCounts.put("initialData", 0);
            retryCounts.put("page", 0);
            retryCounts.put("showcase", 0);
            retryCounts.put("reviewSort", 0);
            retryCounts.put("footer", 0);
        }

        boolean result = false;

        if (section.equals("authenticate")) {
            if (retryCounts.get("authenticate") < 1) {
                result = true;
                retryCounts.put("authenticate", retryCounts.get("authenticate") + 1);
            }
        } else if (section.equals("initialData")) {
            if (retryCounts.get("initialData") < 1) {
                result = true;
                retryCounts.put("initialData", retryCounts.get("initialData") + 1);
            }
        } else if (section.equals("page")) {
            if (retryCounts.get("page") < 1) {
                result = true;
                retryCounts.put("page", retryCounts.get("page") + 1);
            }
        } else if (section.equals("showcase")) {
            if (retryCounts.get("showcase") < 1) {
                result = true;
                retryCounts.put("showcase", retryCounts.get("showcase") + 1);
            }
        } else if (section.equals("reviewSort")) {
            if (retryCounts.get("reviewSort") < 1) {
                result = true;
                retryCounts.put("reviewSort", retryCounts.get("reviewSort") + 1);
            }
        } else if (section.equals("footer")) {
            if (retryCounts.get("footer") < 1) {
                result = true;
                retryCounts.put("footer", retryCounts.get("footer") + 1);
            }
        }

        return result;
    }

    /**
     * Entry point of start-up. It rebuilds the application's recent product id list from the
     * launch ids, stored favourites and basket items, and converts stored product index keys to
     * global ids. It then tells the listener loading began and authenticates, or shows a
     * connection dialog whose retry comes back through ConnectionRetryCallback.
     */
    public void initializeCachedData() {
        retryCounts = null;
        loadedSections = new ArrayList<>();

        BelritoApplication.instance.recentProductIds.clear();

        ArrayList<String> productIds = new ArrayList<>();
        // Favourites live under the favoriteteList key. If that key is missing but Realm holds
        // favourite products, the set is rebuilt from them as global ids and saved, so later
        // starts read it from preferences.
        Set<String> favoriteSet = BelritoApplication.instance.sharedPrefs.getStringSet("favoriteteList", null);
        RealmResults<Product> favoriteProducts = ProfileStore.getFavoriteProducts(Realm.getDefaultInstance());

        if (favoriteSet == null) {
            if (!favoriteProducts.isEmpty()) {
                favoriteSet = new HashSet<>();
                for (Product product : favoriteProducts) {
                    favoriteSet.add(AppNavigation.toGlobalId(product.getProductId()));
                }
                BelritoApplication.instance.sharedPrefs.edit().putStringSet("favoriteteList", favoriteSet).commit();
            }
        }

        if (favoriteSet != null) {
            // Each favourite is added once to productIds and, if it is new, to cachedIds with its
            // position in this array. The array comes from a set, so the positions follow the
            // set's iteration order.
            Object[] favoriteOject = favoriteSet.toArray();
            for (int i = 0; i < favoriteOject.length; i++) {
                if (!productIds.contains(AppNavigation.toGlobalId((String) favoriteOject[i]))) {
                    productIds.add(AppNavigation.toGlobalId((String) favoriteOject[i]));
                }

                if (!BelritoApplication.instance.getCachedIds().containsKey(AppNavigation.toGlobalId((String) favoriteOject[i]))) {
                    BelritoApplication app = BelritoApplication.instance;
                    String cachedId = AppNavigation.toGlobalId((String) favoriteOject[i]);
                    if (app.cachedIds == null) {
                        app.cachedIds = new LinkedHashMap<>();
                    }
                    app.cachedIds.put(cachedId, i);
                }
            }
        }
        if (BelritoApplication.instance.favouriteIds == null) {
            BelritoApplication.instance.favouriteIds = new ArrayList<>();
        }
        // Ids from BasketVariantIds are mapped to their product through ProfileStore.findProduct.
        // Ids with no product are skipped, and new product ids are added to both favouriteIds and
        // productIds.
        Iterator iterator = app.ui.BasketVariantIds.iterator(BelritoApplication.instance);
        while (iterator.hasNext()) {
            String favorId = (String) iterator.next();
            String prodId = ProfileStore.findProduct(favorId) != null ? ProfileStore.findProduct(favorId).getProductId() : null;
            if (prodId != null && !productIds.contains(AppNavigation.toGlobalId(prodId))) {
                BelritoApplication.instance.favouriteIds.add(AppNavigation.toGlobalId(prodId));
                productIds.add(AppNavigation.toGlobalId(prodId));
            }
        }

        LinkedHashMap<String, Integer> productIndexes = BelritoApplication.instance.getProductIndexes();
        ArrayList<String> formattedIds = new ArrayList<>();
        for (String id : productIndexes.keySet()) {
            if (!id.contains("gid://")) {
                formattedIds.add(id);
            }
        }

        if (!formattedIds.isEmpty()) {
            for (String id : formattedIds) {
                productIndexes.put(AppNavigation.toGlobalId(id), productIndexes.remove(id));
            }
        }

        BelritoApplication.instance.setProductIndexes(productIndexes);

        // Launch product ids are placed ahead of the favourites in recentProductIds and are also
        // added to favouriteIds.
        if (productId != null && !BelritoApplication.instance.recentProductIds.contains(productId)) {
            BelritoApplication.instance.recentProductIds.add(productId);
        }

        if (shopifyProductId != null && !BelritoApplication.instance.recentProductIds.contains(shopifyProductId)) {
            BelritoApplication.instance.recentProductIds.add(shopifyProductId);
        }

        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(shopifyProductId)) {
            if (BelritoApplication.instance.favouriteIds == null) {
                BelritoApplication.instance.favouriteIds = new ArrayList<>();
            }

            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.favouriteIds.contains(productId)) {
                BelritoApplication.instance.favouriteIds.add(productId);
            }

            if ((!TextUtils.isEmpty(shopifyProductId)) && !BelritoApplication.instance.favouriteIds.contains(shopifyProductId)) {
                BelritoApplication.instance.favouriteIds.add(shopifyProductId);
            }
        }

        BelritoApplication.instance.recentProductIds.addAll(productIds);

        listener.onLoadingStarted();

        if (AppNavigation.isNetworkAvailable(appContext)) {
            authenticate(apiKey);
        } else {
            new AlertDialogHelper(appContext).showConnectionError(new ConnectionRetryCallback(this, 2), false, null);
        }
    }

    /**
     * Translates the menu titles when translation is on, then posts InitialDataTask with the
     * outcome and input to the main looper. An empty menu counts as success at once, and when no
     * translation service is enabled the job reports false. With translation off,
     * CartListDeliverer is posted through new Handler(), which needs a Looper on the calling
     * thread. Any exception reports false.
     */
    public final void loadMenu(final List<MenuItem> menu, final InitialDataConfigDto input) {
        Realm realm = Realm.getDefaultInstance();

        Listener callback = new Listener() {
            @Override
            public void onResult(boolean result, @Nullable Object... objs) {
                // Posting here means InitialDataTask runs on the main thread, whatever thread the
                // translation callbacks use.
                new Handler(Looper.getMainLooper()).post(new InitialDataTask(this, result, input));
            }
        };

        try {
            if (ProductJsonParser.isTranslationEnabled()) {
                if (menu.isEmpty()) {
                    callback.onResult(true, menu);
                } else {
                    // MainThreadDelegate wraps callback and menu, and is handed to whichever
                    // translation callback is chosen below.
                    MainThreadDelegate job = new MainThreadDelegate(callback, menu);
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<JsonEntry> entries = ProductJsonParser.toEntries(menu);
                        ProductJsonParser.translateWithLangShop("https://api.langshop.app/translate", entries, new ProductListCallback(entries, menu, job));
                    } else if (FeatureFlags.isTranslationApiEnabled() ) {
                        ArrayList<JsonEntry> entries = ProductJsonParser.toEntries(menu);
                        ProductJsonParser.translate(ProductJsonParser.getTranslationUrl(), entries, new ProductListMergeCallback(entries, menu, job));
                    } else {
                        job.onResult(false);
                    }
                }
            } else {
                new Handler().post(new CartListDeliverer(false, null, callback, menu));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Calls setFavourite with false for each discount code; null or empty input does nothing.
     */
    public final void registerDiscountCodes(@Nullable RealmList<DiscountEntry> favourites) {
        if (favourites != null && !favourites.isEmpty()) {
            for (DiscountEntry favorite : favourites) {
                BelritoApplication.instance.setFavourite(favorite.getCode(), false);
            }
        }
    }

    /**
     * First network step of start-up. The environment is LIVE for live builds and PREVIEW
     * otherwise, and the request carries the app key and device id. On success the access token
     * and multi-store flag are stored. The method then either asks appContext, cast to
     * AppListener, for a store choice when multi-store is on and none is saved, or continues with
     * loadAppConfig.
     */
    public void authenticate(String appKey) {
        try {
            AuthenticationEndpointsApi authenticationApi = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            AuthenticateDto envDto;
            AuthenticateDto.EnvironmentEnum environmentEnum = AuthenticateDto.EnvironmentEnum.PREVIEW;
            if (AppNavigation.isLiveEnvironment()) {
                environmentEnum = AuthenticateDto.EnvironmentEnum.LIVE;
            }

            envDto = DtoMapper.toAuthenticateDto(appKey, environmentEnum, AppNavigation.getDeviceId());
            String uuid = UUID.randomUUID().toString();
            authenticationApi.a.b.put("x-shopney-request-id", uuid);
            authenticationApi.b(envDto, new ApiCallback<AuthenticateResponseDto>() {
                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    String path = "/authenticate";
                    ErrorReporter.reportRequestError(envDto, e, "AppBackend", path, uuid);
                    // A 500 goes straight to the listener. Other failures clear the token, and a
                    // 400 also drops the saved store choice. One retry is allowed; after it,
                    // loadAppConfig runs with no token and so reports the status code through
                    // ErrorNotifyRunnable.
                    if (statusCode == 500) {
                        notifyError(AppDataSync.this, new Exception(), 500);
                    } else {
                        if (statusCode == 400) {
                            BelritoApplication.instance.sharedPrefs.edit().remove("multiStoreSelectedStore").commit();
                        }
                        BelritoApplication.instance.accessToken = null;
                        if (canRetry("authenticate")) {
                            authenticate(appKey);
                        } else {
                            loadAppConfig(AppDataSync.this, statusCode);
                        }
                    }
                }

                @Override
                public void c(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    BelritoApplication.instance.accessToken = result.b();
                    // A missing flag means multi-store is off.
                    BelritoApplication.instance.multiStoreEnabled = result.a() != null ? result.a().booleanValue() : false;
                    if (result.a() != null && result.a() && TextUtils.isEmpty(BelritoApplication.instance.sharedPrefs.getString("multiStoreSelectedStore", ""))) {
                        ((AppListener) appContext).onMultiStoreRequired();
                    } else {
                        loadAppConfig(AppDataSync.this, statusCode);
                    }
                }
            });
        } catch (ApiException e) {
            // An exception thrown while sending is only printed; no callback or listener call
            // follows.
            e.printStackTrace();
        }

    }

    /**
     * Loads the avatar URL from the stored settings into an ImageLoadListener when both the
     * settings and the URL exist; failures while loading are logged.
     */
    public final void loadAvatar() {
        if (ProfileStore.getSettings(Realm.getDefaultInstance()) != null && ProfileStore.getSettings(Realm.getDefaultInstance()).getAvatarUrl() != null) {
            Context ctx = appContext;
            final String avatar = ProfileStore.getSettings(Realm.getDefaultInstance()).getAvatarUrl();
            try {
                ImageRequest request = ImageLoader.with(ctx).as(String.class);
                request.model = avatar;
                request.isModelSet = true;
                request.build().into(new ImageLoadListener(ctx, null));
            } catch (Exception e) {
                Log.i("exception", e.toString());
            }
        }
    }

    // Turns on automatic SDK initialization, then fetches the deferred app link before continuing
    public final void initSdk(@NotNull InitialDataConfigDto data, ThemeConfigDTO theme, AppConfig config) {
        SdkCore sdkCore = SdkCore.INSTANCE;
        UserSettings userSettings = UserSettings.INSTANCE;
        // UserSettings work is skipped while CrashGuard reports that class as failing, and any
        // Throwable raised here goes to CrashGuard instead of escaping.
        if (!CrashGuard.isCrashing(UserSettings.class)) {
            try {
                UserSettings.Setting autoInit = UserSettings.autoInitSetting;
                // Auto-init is forced on with the current time. If the settings are already
                // initialized the value is written now; otherwise initializeIfNeeded is called
                // instead.
                autoInit.value = Boolean.TRUE;
                autoInit.lastUpdated = System.currentTimeMillis();
                if (UserSettings.initialized.get()) {
                    userSettings.writeSetting(autoInit);
                } else {
                    userSettings.initializeIfNeeded();
                }
            } catch (Throwable e) {
                CrashGuard.handle(e, UserSettings.class);
            }
        }
        SdkCore.autoLogEnabled = true;
        SdkCore.autoLogEnabled = true;
        BelritoApplication app = BelritoApplication.instance;
        String appId = FeatureFlags.getFacebookAppId();
        DeferredLinkHandler handler = new DeferredLinkHandler(this, data, theme, config);
        int mode = AppLinkFetcher.MODE;
        Checks.notNull(app, "context");
        Checks.notNull(handler, "completionHandler");
        // Without a configured app id, the id is read from the application through SdkUtils.
        // Checks.notNull rejects a context, handler or id that is still null.
        if (appId == null) {
            appId = SdkUtils.getApplicationId(app);
        }
        Checks.notNull(appId, "applicationId");
        Context applicationContext = app.getApplicationContext();
        // The deferred link fetch runs on the SDK executor; DeferredLinkHandler holds the data,
        // theme and config for the next step.
        SdkCore.getExecutor().execute(new AppLinkFetcher.FetchTask(applicationContext, appId, handler));
    }

    /**
     * Registers DateTimeConverter for the DATE_TIME type so that date-time fields serialize when
     * handleInitialData saves the config JSON.
     */
    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        Type dateTimeType = ConverterTypes.DATE_TIME;
        builder.registerTypeAdapter(ConverterTypes.DATE_TIME, new DateTimeConverter());
        return builder.create();
    }

    /**
     * Stores the config's menus on the application, filters the menu DTOs, then resolves the
     * language list before loadMenu. It runs only when data.d() is non-null; an empty list still
     * continues, with no items.
     */
    public final void applyInitialData(@NotNull InitialDataConfigDto data, ThemeConfigDTO theme, AppConfig config) {
        RealmList<MenuItem> menuItems = config.getMenus();
        BelritoApplication.instance.menuItems = menuItems;
        if (data.d() != null && (data.d() != null || (data.d().size() != 0))) {
            List<MenuItem> items = new ArrayList<>();

            for (MenuDtoV2 i : data.d()) {
                String type;
                // Items with a null type are dropped, as are types outside the switch list.
                if (i.A() != null) {
                    type = i.A().getValue();
                } else {
                    type = null;
                }

                if (type != null) {
                    switch (type) {
                        case "SEARCH":
                        case "NOTIFICATION":
                        case "ALL_PRODUCT":
                        case "URL":
                        case "BLOG":
                        case "PAGE":
                        case "ABOUT":
                        case "GROUP":
                        case "RECENTLY_VIEWED":
                        case "PRODUCT":
                        case "SHOWCASE":
                        case "MORE_TAB":
                        case "CATEGORY":
                        case "FAVORITES":
                        case "LOYALTY":
                        case "MY_ORDER":
                        case "SHOPNEY_MESSAGE":
                        case "ALL_COLLECTION":
                        case "BASKET":
                        case "MY_ACCOUNT": {
                            // With a LEFT_MENU theme the MORE_TAB item is left out; other themes
                            // keep it.
                            if (theme.t() != null && "LEFT_MENU".equals(theme.t().getValue())) {
                                if (!"MORE_TAB".equals(i.A().getValue())) {
                                    items.add(DtoMapper.toMenuItem(i));
                                }
                            } else {
                                items.add(DtoMapper.toMenuItem(i));
                            }
                            break;
                        }

                    }
                }
            }
            // With multi-language on, ConfigCallback gets the items and data and receives the
            // language codes from one of three sources. With it off, translation is turned off and
            // loadMenu runs at once.
            if (FeatureFlags.isMultiLanguageEnabled() ) {
                ResultCallback3 callback = new ConfigCallback(this, items, data, 0);
                if (FeatureFlags.isStoreLanguagesEnabled() ) {
                    RealmList<Language> languages = ProfileStore.getStore(Realm.getDefaultInstance()).getLanguages();
                    List<String> codes = new ArrayList<>();

                    String defaultLanguageId = "";

                    // Only active languages are listed. If several active ones are marked default
                    // the last one wins, and with none the default id stays empty.
                    for (Language lang : languages) {
                        if (lang.isActive()) {
                            if (lang.isDefault()) {
                                defaultLanguageId = lang.getCode();
                            }

                            codes.add(lang.getCode());
                        }
                    }

                    ProfileStore.setDefaultLanguage(defaultLanguageId);
                    callback.onResult(true, codes);
                } else if (TextUtils.isEmpty(ProductJsonParser.getLanguagesUrl())) {
                    // With no languages URL the callback reports failure without sending any
                    // request.
                    callback.onResult(false);
                } else {
                    String url = ProductJsonParser.getLanguagesUrl();
                    TranslationCallbackAdapter callback2 = new TranslationCallbackAdapter(callback);
                    // Volley method 0 is GET; TranslationListener and TranslationErrorListener
                    // both report through the same adapter.
                    JsonObjectRequest stringRequest = new JsonObjectRequest(0, url, null,
                            new TranslationListener(callback2), new TranslationErrorListener(url, callback2));
                    ProductJsonParser.getRequestQueue().add(stringRequest);
                }
            } else {
                ProfileStore.setTranslationEnabled(Boolean.FALSE);
                loadMenu(items, data);
            }

        }

    }

    /**
     * Requests the showcases for the current language. Without a token it posts
     * ErrorNotifyRunnable with code 0. A failure is reported with the language and retried once
     * through canRetry, then passed to the listener; a success posts ShowcasesStoreRunnable with
     * the raw list to the main looper.
     */
    public final void loadShowcases() {
        try {

            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException e = new ApiException();
                new Handler(Looper.getMainLooper()).post(new ErrorNotifyRunnable(this, e, 0));
            } else {
                // Marked before the request, so the section counts as started even if the request
                // fails.
                if (!loadedSections.contains("showcase")) {
                    loadedSections.add("showcase");
                }

                long start = System.currentTimeMillis();

                ShowcaseEndpointsApi apiInstance = new ShowcaseEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
                String uuid = UUID.randomUUID().toString();
                apiInstance.a.b.put("x-shopney-request-id", uuid);

                apiInstance.a(AppNavigation.getLanguageCode(), new ApiCallback() {
                    @Override
                    public void b(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void d(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void a(ApiException e, int statusCode, Map responseHeaders) {
                        String path = "/api/showcasesV3";
                        ErrorReporter.reportRequestError("lang:" + AppNavigation.getLanguageCode() + "menuId:null, updateDate:null", e, "AppBackend", path, uuid);
                        if (canRetry("showcase")) {
                            loadShowcases();
                        } else {
                            new Handler(Looper.getMainLooper()).post(new ErrorNotifyRunnable(AppDataSync.this, e, statusCode));
                        }
                    }

                    @Override
                    public void c(Object result, int statusCode, Map responseHeaders) {
                        // The untyped result is cast to List and passed as is to
                        // ShowcasesStoreRunnable together with 2.
                        List results = (List) result;
                        new Handler(Looper.getMainLooper()).post(new ShowcasesStoreRunnable(AppDataSync.this, results, 2));
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks reviewSort as started. Without a token it posts ReviewSortRestoreTask with the error;
     * otherwise it requests the review data with a ReviewCallback bound to this. Exceptions thrown
     * while building the call are dropped.
     */
    public final void loadReviews() {
        if (!loadedSections.contains("reviewSort")) {
            loadedSections.add("reviewSort");
        }

        if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
            ApiException e = new ApiException();
            new Handler(Looper.getMainLooper()).post(new ReviewSortRestoreTask(this, e, 0));
        } else {
            ReviewCallback callback = new ReviewCallback(this);
            try {
                IntegrationEndpointsApi apiInstance = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
                String uuid = UUID.randomUUID().toString();
                apiInstance.a.b.put("x-shopney-request-id", uuid);
                apiInstance.f(new ReviewsLoadCallback(uuid, callback));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The config block of handleInitialData that runs when the running version and the Storefront API
     * version pass its checks: stores the config and starts loading what the screens show.
     */
    public final void applyConfig(InitialDataConfigDto data) {
        ApplicationConfigInitialDataDto data1 = data.a();
        ThemeConfigDTO data3 = data.g();
        // When the running version is in the data1.l().a() list, the database is first cleared
        // with the last flag false; the clear with both flags true follows in every case.
        if (data1.l() != null && data1.l().a().contains(BelritoApplication.instance.getAppVersion())) {
            ProfileStore.clearDatabase(Realm.getDefaultInstance(), appContext, true, false);
        }

        ProfileStore.clearDatabase(Realm.getDefaultInstance(), appContext, true, true);
        app.ui.Preferences.remove(BelritoApplication.instance.sharedPrefs, "responseObject");

        RealmList<DiscountEntry> discounts = null;
        String flavor = null;
        try {
            // FLAVOR is read by reflection, so a build without that field leaves flavor null
            // instead of failing. A non-null flavor other than preview is passed to data3.O.
            flavor = (String) BuildConfig.class.getField("FLAVOR").get(null);
        } catch (Exception e) {}
        if (flavor != null && !"preview".equals(flavor)) {
            data3.O(flavor);
        }

        Log.i("theme", data3.L());

        ApplicationConfigInitialDataDto configDto = data.a();
        // Each field below is copied from configDto, with a default when the value is null. The
        // notable defaults are page limit 20, product columns 2, search delay 500 and trial true;
        // the flags default to false.
        AppConfig appConfig = new AppConfig();
        appConfig.setAppId(configDto.e());
        appConfig.setAppName(configDto.d());
        if (configDto.l() != null && configDto.l().a() != null) {
            VersionConfig versionConfig = new VersionConfig();
            List<String> versions = configDto.l().a();
            RealmList<RealmString> versionList = new RealmList<>();
            for (String version : versions) {
                RealmString value = new RealmString();
                value.setValue(version);
                versionList.add(value);
            }
            versionConfig.setVersions(versionList);
            appConfig.setVersionConfig(versionConfig);
        }
        ForceUpdate update = configDto.s();
        ForceUpdateConfig forceUpdateConfig = new ForceUpdateConfig();
        RealmList<RealmString> updateVersions = new RealmList<>();
        // A missing force-update block is stored as null; otherwise its versions, store URL and
        // minimum version are copied.
        if (update == null) {
            forceUpdateConfig = null;
        } else {
            for (String version : update.c()) {
                RealmString value = new RealmString();
                value.setValue(version);
                updateVersions.add(value);
            }
            forceUpdateConfig.setVersions(updateVersions);
            forceUpdateConfig.setStoreUrl(update.a());
            forceUpdateConfig.setMinVersion(update.b());
        }
        appConfig.setForceUpdate(forceUpdateConfig);
        // Discounts stay null, not empty, when the config has no codes; registerDiscountCodes
        // accepts either.
        List<DiscountCode> codes = configDto.f();
        if (codes != null) {
            discounts = new RealmList<>();
            for (DiscountCode code : codes) {
                DiscountEntry entry = new DiscountEntry();
                entry.setCode(code.b());
                entry.setTitle(code.a());
                discounts.add(entry);
            }
        }
        appConfig.setDiscounts(discounts);
        List<ApplicationMessage> messages = configDto.C();
        RealmList<AppMessage> messageList = new RealmList<>();
        for (ApplicationMessage message : messages) {
            AppMessage appMessage = new AppMessage();
            if (message.a() != null) {
                appMessage.setCreatedAt(message.a().toString());
            }
            appMessage.setId(message.b());
            appMessage.setTitle(message.c());
            // A missing message type becomes an empty string.
            appMessage.setType(message.d() != null ? message.d().getValue() : "");
            Realm messageRealm = Realm.getDefaultInstance();
            String messageId = message.b();
            RealmQuery query = messageRealm.where(AppMessage.class);
            query.equalTo("id", messageId);
            AppMessage savedMessage = (AppMessage) query.findFirst();
            // Keep the read state of messages already stored
            if (savedMessage != null) {
                appMessage.setRead(savedMessage.isRead());
            } else {
                appMessage.setRead(false);
            }
            messageList.add(appMessage);
        }
        appConfig.setMessages(messageList);
        appConfig.setAppType(configDto.c());
        appConfig.setGuestCheckoutEnabled(configDto.r() != null ? configDto.r() : Boolean.FALSE);
        appConfig.setReviewsEnabled(configDto.p() != null ? configDto.p() : Boolean.FALSE);
        appConfig.setWishlistEnabled(configDto.D() != null ? configDto.D() : Boolean.FALSE);
        if (!TextUtils.isEmpty(configDto.A())) {
            appConfig.setShopDomain(configDto.A());
        }
        if (configDto.i() != null) {
            appConfig.setCurrencyFormat(configDto.i());
        }
        if (configDto.x() != null) {
            appConfig.setSplashImageUrl(configDto.x());
        }
        appConfig.setChatEnabled(configDto.k() != null ? configDto.k().booleanValue() : false);
        if (configDto.I() != null) {
            appConfig.setPrivacyPolicyUrl(configDto.I());
        }
        if (!TextUtils.isEmpty(configDto.U())) {
            appConfig.setTermsUrl(configDto.U());
        }
        appConfig.setPageLimit(configDto.G() != null ? configDto.G().intValue() : 20);
        appConfig.setInventoryVisible(configDto.t() != null ? configDto.t().booleanValue() : false);
        appConfig.setLastUpdated(configDto.b() != null ? configDto.b().longValue() : 0L);
        if (configDto.m() != null) {
            appConfig.setCheckoutWebView(configDto.m());
        } else {
            appConfig.setCheckoutWebView(Boolean.FALSE);
        }
        if (!TextUtils.isEmpty(configDto.O())) {
            appConfig.setSupportEmail(configDto.O());
        }
        appConfig.setBarcodeScannerEnabled(configDto.P() != null ? configDto.P().booleanValue() : false);
        appConfig.setAppEnabled(configDto.h() != null ? configDto.h().booleanValue() : false);
        appConfig.setTrial(configDto.W() != null ? configDto.W().booleanValue() : true);
        appConfig.setLoyaltyEnabled(configDto.F() != null ? configDto.F().booleanValue() : false);
        appConfig.setMultiCurrencyEnabled(configDto.V() != null ? configDto.V().booleanValue() : false);
        appConfig.setDebugEnabled(configDto.q() != null ? configDto.q().booleanValue() : false);
        appConfig.setSocialLoginEnabled(configDto.Q() != null ? configDto.Q().booleanValue() : false);
        appConfig.setProductColumnCount(configDto.S() != null ? configDto.S().intValue() : 2);
        appConfig.setAddressValidationEnabled(configDto.n() != null ? configDto.n().booleanValue() : false);
        List<PaymentOptionDTO> paymentDtos = configDto.H();
        RealmList<PaymentOption> paymentOptions = new RealmList<>();
        // Options for the IOS platform are skipped; for the rest, icon URLs are preloaded through
        // ImageLoader and stored.
        if (paymentDtos != null && paymentDtos.size() > 0) {
            for (PaymentOptionDTO paymentDto : paymentDtos) {
                if ("IOS".equals(paymentDto.b())) {
                    continue;
                }
                PaymentOption option = new PaymentOption();
                if (!TextUtils.isEmpty(paymentDto.a())) {
                    option.setName(paymentDto.a());
                }
                if (!TextUtils.isEmpty(paymentDto.d())) {
                    ImageLoader.with(BelritoApplication.instance).load(paymentDto.d())
                            .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    option.setIconUrl(paymentDto.d());
                }
                if (!TextUtils.isEmpty(paymentDto.g())) {
                    option.setDescription(paymentDto.g());
                }
                if (!TextUtils.isEmpty(paymentDto.f().toString())) {
                    option.setType(paymentDto.f().toString());
                }
                if (!TextUtils.isEmpty(paymentDto.b())) {
                    option.setPlatform(paymentDto.b());
                }
                if (paymentDto.h() != null) {
                    option.setActive(paymentDto.h());
                }
                if (paymentDto.c() != null) {
                    option.setCommissionRate(paymentDto.c());
                }
                if (paymentDto.e() != null) {
                    option.setMinAmount(paymentDto.e());
                }
                if (paymentDto.i() != null) {
                    option.setMaxAmount(paymentDto.i());
                }
                if (paymentDto.j() != null) {
                    option.setSortOrder(paymentDto.j());
                }
                paymentOptions.add(option);
            }
        }
        appConfig.setPaymentOptions(paymentOptions);
        appConfig.setSearchDelay(configDto.v() != null ? configDto.v().intValue() : 500);
        appConfig.setAboutText(configDto.y());
        appConfig.setSortOptions(configDto.R());
        appConfig.setStoreLocatorEnabled(configDto.X() != null ? configDto.X().booleanValue() : false);
        appConfig.setAccountDeletionEnabled(Boolean.TRUE.equals(configDto.getAccountDeletionEnabled()));
        MarketingPermission permission = configDto.B();
        MarketingPermissionConfig permissionConfig = new MarketingPermissionConfig();
        permissionConfig.setEmailEnabled(permission.a() != null ? permission.a().booleanValue() : false);
        permissionConfig.setSmsEnabled(permission.b() != null ? permission.b().booleanValue() : false);
        permissionConfig.setText(permission.c() != null ? permission.c() : "");
        appConfig.setMarketingPermission(permissionConfig);
        List<NotificationOfflineDTO> notificationDtos = configDto.E();
        RealmList<NotificationItem> notifications = new RealmList<>();
        if (notificationDtos != null && notificationDtos.size() > 0) {
            for (NotificationOfflineDTO notificationDto : notificationDtos) {
                NotificationItem notification = new NotificationItem();
                if (notificationDto.e() != null) {
                    notification.setTitle(notificationDto.e() != null ? notificationDto.e() : "");
                }
                if (notificationDto.b() != null) {
                    notification.setBody(notificationDto.b() != null ? notificationDto.b() : "");
                }
                if (notificationDto.d() != null) {
                    notification.setDelay(String.valueOf(notificationDto.d().getValue()));
                }
                notification.setType(notificationDto.f() != null ? notificationDto.f().getValue() : "");
                if (notificationDto.c() != null) {
                    notification.setImageUrl(notificationDto.c());
                }
                // Payload values arrive as a LinkedTreeMap, the map type Gson uses for untyped
                // JSON objects. Keys lose any U+FEFF byte-order mark. Strings, booleans and
                // numbers are stored as text, so a number parsed by Gson as a Double prints like
                // 2.0, and a nested object is stored as its JSON text. If the payload is not such
                // a map, the cast fails and the notification gets an empty extras list.
                if (notificationDto.a() != null) {
                    RealmList<KeyValueEntry> extras = new RealmList<>();
                    try {
                        LinkedTreeMap<String, Object> values = (LinkedTreeMap<String, Object>) notificationDto.a();
                        for (String key : values.keySet()) {
                            KeyValueEntry entry = new KeyValueEntry();
                            entry.setKey(key.replace("\ufeff", ""));
                            Object value = values.get(key);
                            if (value instanceof String || value instanceof Boolean
                                    || value instanceof Double || value instanceof Integer) {
                                entry.setValue(String.valueOf(value));
                            } else {
                                entry.setValue(new Gson().toJson(value));
                            }
                            extras.add(entry);
                        }
                    } catch (ClassCastException e) {
                    }
                    notification.setPayload(extras);
                }
                notifications.add(notification);
            }
        }
        appConfig.setOfflineNotifications(notifications);
        appConfig.setGiftCardEnabled(configDto.u() != null ? configDto.u().booleanValue() : false);
        appConfig.setOrderTrackingEnabled(configDto.z() != null ? configDto.z().booleanValue() : false);
        appConfig.setSubscriptionEnabled(configDto.T() != null ? configDto.T().booleanValue() : false);
        appConfig.setQuickAddEnabled(configDto.L() != null ? configDto.L().booleanValue() : false);
        appConfig.setRecentlyViewedEnabled(Boolean.TRUE.equals(configDto.getRecentlyViewedEnabled()));
        if (configDto.w() != null) {
            InstalmentConfigDto instalmentDto = configDto.w();
            InstalmentConfig instalmentConfig = new InstalmentConfig();
            instalmentConfig.setEnabled(instalmentDto.c() != null ? instalmentDto.c().booleanValue() : false);
            instalmentConfig.setTitle(instalmentDto.d() != null ? instalmentDto.d() : "");
            instalmentConfig.setLogoUrl(instalmentDto.b() != null ? instalmentDto.b() : "");
            instalmentConfig.setProvider(instalmentDto.e());
            // Instalment parameters are flattened in the same way as the notification payloads
            // above.
            if (instalmentDto.a() != null) {
                RealmList<KeyValueEntry> parameters = new RealmList<>();
                try {
                    LinkedTreeMap<String, Object> values = (LinkedTreeMap<String, Object>) instalmentDto.a();
                    for (String key : values.keySet()) {
                        KeyValueEntry entry = new KeyValueEntry();
                        entry.setKey(key.replace("\ufeff", ""));
                        Object value = values.get(key);
                        if (value instanceof String || value instanceof Boolean
                                || value instanceof Double || value instanceof Integer) {
                            entry.setValue(String.valueOf(value));
                        } else {
                            entry.setValue(new Gson().toJson(value));
                        }
                        parameters.add(entry);
                    }
                } catch (ClassCastException e) {
                }
                instalmentConfig.setParameters(parameters);
            }
            appConfig.setInstalmentConfig(instalmentConfig);
        }
        appConfig.setAgeVerificationEnabled(configDto.g() != null ? configDto.g().booleanValue() : false);
        if (configDto.K() != null) {
            appConfig.setCustomCss(configDto.K());
        }
        if (configDto.j() != null) {
            CartWidgetDto widgetDto = configDto.j();
            CartWidget cartWidget;
            if (widgetDto == null) {
                cartWidget = null;
            } else {
                cartWidget = new CartWidget();
                cartWidget.setTitle(widgetDto.b());
                CartWidgetConfigDto widgetConfigDto = widgetDto.a();
                CartWidgetConfig widgetConfig;
                if (widgetConfigDto == null) {
                    widgetConfig = null;
                } else {
                    widgetConfig = new CartWidgetConfig();
                    widgetConfig.setEnabled(widgetConfigDto.a() != null ? widgetConfigDto.a().booleanValue() : false);
                }
                cartWidget.setConfig(widgetConfig);
                List<CartWidgetSectionDto> sectionDtos = widgetDto.c();
                RealmList<CartWidgetSection> sections;
                // A missing or empty section list stores null sections, and null entries inside a
                // list are skipped.
                if (sectionDtos != null && !sectionDtos.isEmpty()) {
                    sections = new RealmList<>();
                    for (CartWidgetSectionDto sectionDto : sectionDtos) {
                        if (sectionDto != null) {
                            CartWidgetSection widgetSection = new CartWidgetSection();
                            widgetSection.setType(sectionDto.a());
                            widgetSection.setTitle(sectionDto.c());
                            widgetSection.setValue(sectionDto.b());
                            sections.add(widgetSection);
                        }
                    }
                } else {
                    sections = null;
                }
                cartWidget.setSections(sections);
            }
            appConfig.setCartWidget(cartWidget);
        }
        if (configDto.M() != null) {
            appConfig.setCheckoutConfig(DtoMapper.toCheckoutConfig(configDto.M()));
        }
        if (configDto.o() != null) {
            appConfig.setCustomFields(configDto.o());
        }
        if (configDto.N() != null) {
            RealmList blockedCountries = new RealmList<>();
            blockedCountries.addAll(configDto.N());
            appConfig.setBlockedCountries(blockedCountries);
        }
        if (configDto.M() != null) {
            appConfig.setCheckoutConfig(DtoMapper.toCheckoutConfig(configDto.M()));
        }
        if (configDto.a() != null) {
            appConfig.setAnalyticsConfig(configDto.a());
        }
        appConfig.setRtlEnabled(configDto.J() != null ? configDto.J().booleanValue() : false);
        appConfig.setLoginRequired(Boolean.TRUE.equals(configDto.getLoginRequired()));
        appConfig.setVendorVisible(Boolean.TRUE.equals(configDto.getVendorVisible()));
        appConfig.setImageShape(configDto.getImageShape());
        appConfig.setQuickSortActive(Boolean.TRUE.equals(configDto.getQuickSortActive()));
        // countdownConfigs is cleared even when the config has none, so earlier countdowns do not
        // carry over.
        BelritoApplication.instance.countdownConfigs.clear();
        if (configDto.getCountdowns() != null) {
            BelritoApplication.instance.countdownConfigs.addAll(configDto.getCountdowns());
        }

        ShopInfo shopInfo = DtoMapper.toShopInfo(data.f(), data.a().e());
        LocaleInfo localeInfo = DtoMapper.toLocaleInfo(data.f(), data.a().e());
        // Any open transaction is committed first, since Realm cannot begin a nested one. The
        // config is upserted by primary key while the theme is inserted with copyToRealm; errors
        // are printed and the flow continues.
        Realm manager = realm;
        try {
            if (manager.isInTransaction()) {
                manager.commitTransaction();
            }

            manager.beginTransaction();
            manager.copyToRealmOrUpdate(appConfig);
            manager.copyToRealm(DtoMapper.toThemeConfig(data3));
            manager.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProfileStore.saveShopInfo(shopInfo, realm);
        ProfileStore.saveLocaleInfo(localeInfo, realm);
        BelritoApplication.instance.pendingConfig = null;

        ProfileStore.saveMarkets(DtoMapper.toMarkets(data.c()));

        BelritoApplication.instance.selectedStore = null;

        // The shop id is the shop name without underscores; for example, my_shop becomes myshop.
        String shopName = shopInfo.getShopName();
        if (shopName.contains("_")) {
            BelritoApplication.instance.shopId = shopName.replace("_", "");
        } else {
            BelritoApplication.instance.shopId = shopName;
        }

        // Posted after the config, theme, shop and locale records are saved.
        EventBus.getDefault().post(new ConfigLoadedEvent());

        loadAvatar();
        // A saved customer token is reused only when the profile's expiry lies at least 30 minutes
        // (1,800,000 ms) ahead. In that case the customer is associated and, on success, fetched
        // and marked logged in; an association failure or a nearer expiry clears the token. A
        // token with no profile or no expiry is left as it is, and with no token the session is
        // synced with SessionCallback.
        String token = prefs.getString("shopifyToken", "");
        if (!token.equals("")) {
            if (ProfileStore.getUser(Realm.getDefaultInstance()) != null && ProfileStore.getUser(Realm.getDefaultInstance()).getTokenExpiry() != null) {
                if (ProfileStore.getUser(Realm.getDefaultInstance()).getTokenExpiry().getTime() >= System.currentTimeMillis() + 1800000L) {
                    CheckoutApi.associateCustomer(token, (boolean result, Object... retVal) -> {
                        if (result) {
                            AppState.GraphBuilder customerQuery = AppState.contextQuery(AppNavigation.getContextDirective(), queries.SignedInCustomerQuery.INSTANCE);
                            QueryCall queryClient = BelritoApplication.instance.getGraphClient().queryGraph(customerQuery);
                            queryClient.enqueue(new CustomerInfoHandler(customerQuery, 1));
                            BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
                            AppNavigation.syncCustomer(BelritoApplication.instance.accessToken, SessionCallback.INSTANCE);
                        } else {
                            AppNavigation.clearCustomerToken();
                            AppNavigation.syncCustomer(BelritoApplication.instance.accessToken, LoginFailureHandler.INSTANCE);
                        }
                    });
                } else {
                    AppNavigation.clearCustomerToken();
                }
            }
        } else {
            AppNavigation.syncCustomer(BelritoApplication.getApp().getAccessToken(), SessionCallback.INSTANCE);
        }

        // The Facebook SDK is started only when it is not yet initialized and an app id exists;
        // then initSdk continues through the deferred link handler. Otherwise applyInitialData
        // runs directly.
        if (FeatureFlags.isFacebookEnabled() && !SdkCore.isInitialized()) {
            if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                SdkCore.setApplicationId(FeatureFlags.getFacebookAppId());
                SdkCore.initialize(BelritoApplication.getApp());
                EventLogger.activateApp(BelritoApplication.getApp());
                initSdk(data, data3, appConfig);
            } else {
                applyInitialData(data, data3, appConfig);
            }
        } else {
            applyInitialData(data, data3, appConfig);
        }

        // Runs after the menu step has been started, which may still be in flight.
        registerDiscountCodes(appConfig.getDiscounts());
    }

    /**
     * Entry point for a received config; a null config does nothing. It records the app name, the
     * debug flag and a JSON copy of the config, then picks one outcome: a disabled-app alert, a
     * trial-ended alert, applyConfig, or a force-update alert.
     */
    public final void handleInitialData(@Nullable InitialDataConfigDto data) {
        if (data != null) {
            // In the preview app, switching to another app id wipes the database and preview data,
            // stores the new id, and removes the stored email and password from the encrypted
            // preferences.
            if (AppNavigation.isPreviewApp()) {
                String prevAppId = data.a().e();
                if (!BelritoApplication.instance.sharedPrefs.getString("appId", "").equalsIgnoreCase(prevAppId)) {
                    ProfileStore.clearDatabase(Realm.getDefaultInstance(), appContext, false, false);
                    AppNavigation.resetPreviewData();
                    app.ui.Preferences.putString(BelritoApplication.instance.sharedPrefs, "appId", prevAppId);
                    try {
                        // The master key uses AES-256 GCM; the encrypted file has to be opened
                        // with the same name and schemes to reach its existing entries. Failures
                        // are ignored.
                        MasterKey masterKey = new MasterKey.Builder(appContext)
                                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();


                        SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                                appContext,
                                "shopney_secured_data",
                                masterKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

                        sharedPreferences.edit().remove("email").remove("password").apply();
                    } catch (Exception e) {

                    }
                }
            }

            NetworkConfig networkConfig = NetworkModule.getInstance().config;
            // The app name is added to the request headers kept in the network module's config.
            networkConfig.store.getMap("HEADERS").put("x-shopney-app-name", data.a().d());
            BelritoApplication.instance.sharedPrefs.edit().putBoolean("debugEnabled", data.a().q() != null ? data.a().q().booleanValue() : false).commit();

            // The user is marked logged out here; applyConfig sets it back after restoring a valid
            // customer token.
            BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
            Gson gson = createGson();
            // Saved with apply, so the write happens asynchronously; createGson is needed for the
            // date-time fields.
            prefs.edit().putString("initialDataJson", gson.toJson(data)).apply();

            if (data.a() != null && appContext != null) {
                if (AppNavigation.isPreviewApp() && appContext != null) {
                    ImageLoader.with(BelritoApplication.instance).load(data.a().x()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }

                ApplicationConfigInitialDataDto data1 = data.a();
                ShopConfigDTO data2 = data.f();
                ThemeConfigDTO data3 = data.g();
                // h() is the flag that applyConfig stores as appEnabled. A disabled non-preview
                // app shows only the alert linking to the shop URL, and nothing at all when that
                // URL is empty.
                if (!AppNavigation.isPreviewApp() && !Boolean.TRUE.equals(data1.h())) {
                    String shopUrl = data2.h();
                    if (!TextUtils.isEmpty(shopUrl)) {
                        (new AlertDialogHelper(appContext)).showAlert(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_disable),
                                BelritoApplication.instance.getResources().getString(R.string.no_connection_shop_web).toUpperCase(),
                                new OpenUrlAction(shopUrl, 6), false);
                    }
                } else {
                    // W() is the flag that applyConfig stores as trial, so a disabled preview app
                    // still on trial gets the upgrade alert.
                    if (AppNavigation.isPreviewApp() && Boolean.TRUE.equals(data1.W()) && !Boolean.TRUE.equals(data1.h())) {
                        (new AlertDialogHelper(appContext)).showAlert(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_shopify_disable),
                                BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade).toUpperCase(),
                                TrialEndedAction.INSTANCE, false);
                    } else {
                        // s().c() is the force-update version list. A store build whose version is
                        // listed goes straight to the update alert, while preview builds always go
                        // through the API age check.
                        if (AppNavigation.isPreviewApp() || !data1.s().c().contains(BelritoApplication.instance.getAppVersion())) {

                            boolean olderApi = false;

                            // The API version is parsed as a year and a month, and the month is
                            // made zero-based for Calendar, so 04 becomes 3.
                            String myApiVersion = "2024-04";

                            int year = Integer.parseInt(myApiVersion.split("-")[0]);
                            int month = Integer.parseInt(myApiVersion.split("-")[1]) - 1;

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            Date myDate = calendar.getTime();
                            Date currentDate = new Date();
                            long diff = currentDate.getTime() - myDate.getTime();
                            // Whole days since the first day of that month; integer division drops
                            // any partial day. More than 365 days marks the API as too old, so 366
                            // days gives true and exactly 365 gives false, and an old API falls
                            // through to the force-update alert.
                            int daysDifference = (int) (diff / (24 * 60 * 60 * 1000));
                            if (daysDifference > 365) {
                                olderApi = true;
                            }


                            if (!olderApi) {
                                applyConfig(data);

                                return;
                            }
                        }

                        // Preview builds link to a fixed store listing; store builds use the URL
                        // from s().a() and also notify the listener.
                        if (AppNavigation.isPreviewApp()) {
                            (new AlertDialogHelper(appContext)).showAlert(BelritoApplication.instance.getResources().getString(
                                    R.string.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(
                                    R.string.application_alert_button_title_force_update),
                                    new OpenUrlAction("https://play.google.com/store/apps/details?id=com.example.preview", 3), false);
                        } else {
                            String url = data1.s().a();
                            (new AlertDialogHelper(appContext)).showAlert(BelritoApplication.instance.getResources().getString(
                                    R.string.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(
                                    R.string.application_alert_button_title_force_update), new OpenUrlAction(url, 2), false);

                            listener.onForceUpdate();
                        }
                    }
                }
            }
        }
    }

    /**
     * The menu callback of the start-up: InitialDataTask and the locale tasks reach this AppDataSync
     * through outer.
     */
    public abstract class Listener implements ResultCallback {
        public final AppDataSync outer = AppDataSync.this;
    }
}
