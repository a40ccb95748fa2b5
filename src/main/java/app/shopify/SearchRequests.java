/*
 * Builds search, suggestion and filter URLs for three search providers and sends search requests
 * through one shared Volley queue. Which provider is used depends on the FeatureFlags checks
 * isSearchSpring, isBcApps and isSearchServer, which are tested in that order, so the first true
 * flag decides. When none is set, the builders return an empty string and sendRequest sends
 * nothing. The builders only return strings, so callers pass the result to sendRequest themselves.
 */
package app.shopify;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;

import app.filters.FilterValue;
import storefront.AppState;
import app.callbacks.FilterCallback;
import app.callbacks.ResponseCallback;
import model.FeatureFlags;
import model.SearchSort;
import requests.RequestTags;
import app.listeners.SearchSpringResponseListener;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProductJsonParser;
import app.callbacks2.ProfileStore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class SearchRequests {
    /**
     * The queue is created lazily by getQueue and then shared by every request this class sends.
     */
    public static RequestQueue queue;

    /**
     * When no provider flag is set, no request is made and the callback is never called.
     */
    public static void sendRequest(String url, ResultCallback3 callback) {
        if (FeatureFlags.isSearchSpring()) {
            JsonObjectRequest searchRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new SearchSpringResponseListener(callback, url), new FilterCallback(url, callback));
            searchRequest.setTag(RequestTags.SEARCH_SPRING);
            // Cancelling by tag before adding the request means only the newest search for a
            // provider stays pending. Earlier requests with the same tag are dropped from this
            // queue.
            getQueue().cancelAll(RequestTags.SEARCH_SPRING);
            getQueue().add(searchRequest);
        } else if (FeatureFlags.isBcApps()) {
            JsonObjectRequest searchRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new ResponseCallback(callback, url), new FilterCallback(url, callback));
            searchRequest.setTag(RequestTags.BC_APPS);
            getQueue().cancelAll(RequestTags.BC_APPS);
            getQueue().add(searchRequest);
        } else if (FeatureFlags.isSearchServer()) {
            JsonObjectRequest searchRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new ResponseCallback(callback, url), new FilterCallback(url, callback));
            searchRequest.setTag(RequestTags.SEARCH_SERVER);
            getQueue().cancelAll(RequestTags.SEARCH_SERVER);
            getQueue().add(searchRequest);
        }
    }

    public static String buildSearchUrl(@Nullable String query, @Nullable String collectionHandle,
                                        ArrayList<FilterValue> filterList, int page, SearchSort sort) {
        // A sort whose key is a CollectionSortKeys value is dropped here, so no branch appends a
        // sort parameter for it.
        if (sort != null && sort.sortKey != null && sort.sortKey.getClass() == AppState.CollectionSortKeys.class) {
            sort = null;
        }
        if (FeatureFlags.isSearchSpring()) {
            // The page size is read from the stored settings each time a URL is built.
            String url = "https://api.searchspring.net/api/search/search.json?siteId=" + FeatureFlags.getSearchSpringSiteId() + "&resultsFormat=native&resultsPerPage=" + ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).getPageLimit() + "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(query)) {
                url = url + "&q=" + Uri.encode(query);
            }
            if (!TextUtils.isEmpty(collectionHandle)) {
                url = url + "&bgfilter.collection_id=" + Uri.encode(collectionHandle);
            }
            // Filter names and values are each encoded with Uri.encode. A filter named "color"
            // with value "dark red" gives &filter.color=dark%20red.
            if (filterList != null && filterList.size() > 0) {
                for (FilterValue filter : filterList) {
                    url = url + "&filter." + Uri.encode(filter.name) + "=" + Uri.encode(filter.value);
                }
            }
            url = url + "&page=" + page;
            // The sort is sent as sort.<key> with a direction. For example, key price with
            // reverse set gives &sort.price=desc.
            if (sort != null && sort.sortKey != null) {
                return url + "&sort." + sort.sortKey + "=" + (sort.reverse ? "desc" : "asc");
            }
            return url;
        } else if (FeatureFlags.isBcApps()) {
            // Here the page, limit and shop domain are placed in the base URL before any optional
            // parameters.
            String url = "https://services.mybcapps.com/bc-sf-filter/search?shop=" + ProfileStore.getStore(io.realm.Realm.getDefaultInstance()).getShopDomain() + "&page=" + page + "&limit=" + ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).getPageLimit() + "&build_filter_tree=true";
            try {
                if (!TextUtils.isEmpty(query)) {
                    url = url + "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (filterList != null && filterList.size() > 0) {
                    for (FilterValue filter : filterList) {
                        // A filter of type "collection" replaces the collectionHandle argument
                        // instead of being sent as a filter. If there are several, the last one
                        // wins.
                        if (filter.type != null && filter.type.equals("collection")) {
                            collectionHandle = filter.value;
                        } else if (!TextUtils.isEmpty(filter.type) && "review_ratings".equals(filter.type)) {
                            // A review_ratings filter sends the show-exact flag and then its name
                            // with a star count from getRatingValue in place of the raw value. For
                            // example, value "4:5" sends 4.
                            if (filter.showExact) {
                                url = url + "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url = url + "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            url = url + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + getRatingValue(filter);
                        } else {
                            url = url + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }
                if (!TextUtils.isEmpty(collectionHandle)) {
                    // The collection scope is appended without URL encoding.
                    url = url + "&collection_scope=" + collectionHandle;
                }
                if (sort != null && sort.sortKey != null && (sort.sortKey instanceof String) && !TextUtils.isEmpty((String) sort.sortKey)) {
                    url = url + "&sort=" + sort.sortKey;
                }
                if (AppNavigation.isCurrencyEnabled()) {
                    // Lowercasing with an English locale keeps the currency code's casing the same
                    // on every device locale.
                    url = url + "&currency=" + BelritoApplication.instance.getCurrencyInfo().currencyCode.toLowerCase(new Locale("en"));
                }
                // One of the two availability pairs is always appended, true or false, on every
                // path that finishes normally.
                if (FeatureFlags.isAvailableOnly()) {
                    return url + "&product_available=true&variant_available=true";
                }
                return url + "&product_available=false&variant_available=false";
            } catch (Exception e) {
                return url;
            }
        } else if (FeatureFlags.isSearchServer()) {
            String url = "https://searchserverapi.com/getwidgets?apiKey=" + FeatureFlags.getSearchServerApiKey() + "&maxResults=10&facets=true&suggestions=true";
            // Pages are 1-based here, the start index counts from the first result
            int newPage = page - 1;
            String previousFilterName = "";
            // Page 0 gives -1 here and is clamped to 0, so pages 0 and 1 both start from the first
            // result. Page 3 gives startIndex=20.
            if (newPage == -1) {
                newPage = 0;
            }
            if (newPage > 0) {
                url = url + "&startIndex=" + (newPage * 10);
            }
            try {
                if (!TextUtils.isEmpty(query)) {
                    url = url + "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (!TextUtils.isEmpty(collectionHandle)) {
                    url = url + "&restrictBy[collections]=" + collectionHandle;
                }
                if (filterList != null && filterList.size() > 0) {
                    for (FilterValue filter : filterList) {
                        if (filter.type != null) {
                            // A price filter turns its colon into a comma. For example, "10:50"
                            // becomes &restrictBy[price]=10,50.
                            if (filter.type.equals("price")) {
                                url = url + "&restrictBy[" + filter.name + "]=" + filter.value.replace(":", ",");
                            } else if (previousFilterName.equals(filter.name)) {
                                url = url + "|" + filter.value;
                            } else {
                                url = url + "&restrictBy[" + filter.name + "]=" + filter.value;
                            }
                            // Untyped filters do not update previousFilterName, so an untyped
                            // filter between two typed filters with the same name does not stop
                            // them being joined.
                            previousFilterName = filter.name;
                        } else {
                            url = url + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }
                if (sort != null && sort.sortKey != null && (sort.sortKey instanceof String) && !TextUtils.isEmpty((String) sort.sortKey)) {
                    // The sort key string is appended verbatim after an ampersand, with no sort=
                    // prefix.
                    url = url + "&" + sort.sortKey;
                }
                if (FeatureFlags.isInStockOnly()) {
                    // When the in-stock flag is set, the stock restriction is the last parameter,
                    // after the sort.
                    return url + "&restrictBy[stock_status]=In Stock";
                }
                return url;
            } catch (Exception e2) {
                return url;
            }
        } else {
            // An empty string means no provider flag is set.
            return "";
        }
    }

    /**
     * The isSearchSpring branch carries the site and the query, not the collection.
     */
    public static String buildSuggestUrl(String query, @Nullable String collectionHandle) {
        if (FeatureFlags.isSearchSpring()) {
            // The query is encoded with Uri.encode, and no collection or availability parameter is
            // added.
            return "https://suggest.searchspring.net/api/suggest/query?siteId=" + FeatureFlags.getSearchSpringSiteId() + "&q=" + Uri.encode(query);
        }
        if (FeatureFlags.isBcApps()) {
            // The URL starts empty and is assigned in a single statement. If encoding the query
            // throws, the empty string is returned.
            String url = "";
            String shopName = ProfileStore.getStore(io.realm.Realm.getDefaultInstance()).getShopDomain();
            try {
                url = "https://services.mybcapps.com/bc-sf-filter/search/suggest?shop=" + shopName + "&q=" + URLEncoder.encode(query, "utf-8") + "&build_filter_tree=true";
                if (!TextUtils.isEmpty(collectionHandle)) {
                    url = url + "&collection_scope=" + collectionHandle;
                }
                if (FeatureFlags.isAvailableOnly()) {
                    return url + "&product_available=true&variant_available=true";
                }
                return url + "&product_available=false&variant_available=false";
            } catch (Exception e) {
                return url;
            }
        } else if (FeatureFlags.isSearchServer()) {
            // Unlike the search URL, this one asks only for suggestions, not facets, and an empty
            // query simply leaves out q.
            String url2 = "https://searchserverapi.com/getwidgets?apiKey=" + FeatureFlags.getSearchServerApiKey() + "&maxResults=10&suggestions=true";
            try {
                if (!TextUtils.isEmpty(query)) {
                    url2 = url2 + "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (!TextUtils.isEmpty(collectionHandle)) {
                    url2 = url2 + "&restrictBy[collections]=" + collectionHandle;
                }
                if (FeatureFlags.isInStockOnly()) {
                    return url2 + "&restrictBy[stock_status]=In Stock";
                }
                return url2;
            } catch (Exception e2) {
                return url2;
            }
        } else {
            return "";
        }
    }

    /**
     * Builds the same provider URLs as buildSearchUrl but with no text query. In the isBcApps
     * branch the filter endpoint is used instead of the search endpoint.
     */
    public static String buildFilterUrl(@Nullable String collectionHandle, ArrayList<FilterValue> filterList,
                                        int page, SearchSort sort) {
        // As in buildSearchUrl, a CollectionSortKeys sort is cleared, so no branch appends a sort
        // parameter for it.
        if (sort != null && sort.sortKey != null && sort.sortKey.getClass() == AppState.CollectionSortKeys.class) {
            sort = null;
        }
        if (FeatureFlags.isSearchSpring()) {
            String url = "https://api.searchspring.net/api/search/search.json?siteId=" + FeatureFlags.getSearchSpringSiteId() + "&resultsFormat=native&resultsPerPage=" + ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).getPageLimit() + "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(collectionHandle)) {
                url = url + "&bgfilter.collection_id=" + Uri.encode(collectionHandle);
            }
            if (filterList != null && filterList.size() > 0) {
                for (FilterValue filter : filterList) {
                    url = url + "&filter." + Uri.encode(filter.name) + "=" + Uri.encode(filter.value);
                }
            }
            String url2 = url + "&page=" + page;
            if (sort != null && sort.sortKey != null) {
                return url2 + "&sort." + sort.sortKey + "=" + (sort.reverse ? "desc" : "asc");
            }
            return url2;
        } else if (FeatureFlags.isBcApps()) {
            String url3 = "https://services.mybcapps.com/bc-sf-filter/filter?shop=" + ProfileStore.getStore(io.realm.Realm.getDefaultInstance()).getShopDomain() + "&page=" + page + "&limit=" + ProfileStore.getSettings(io.realm.Realm.getDefaultInstance()).getPageLimit() + "&build_filter_tree=true";
            try {
                if (filterList != null && filterList.size() > 0) {
                    for (FilterValue filter2 : filterList) {
                        // The condition is inverted compared with buildSearchUrl, but the effect
                        // is the same: a collection filter only sets collectionHandle, and every
                        // other filter is appended.
                        if (filter2.type == null || !filter2.type.equals("collection")) {
                            if (!TextUtils.isEmpty(filter2.type) && "review_ratings".equals(filter2.type)) {
                                if (filter2.showExact) {
                                    url3 = url3 + "&pf_r_review_ratings_show_exact_rating=true";
                                } else {
                                    url3 = url3 + "&pf_r_review_ratings_show_exact_rating=false";
                                }
                                url3 = url3 + "&" + URLEncoder.encode(filter2.name, "utf-8") + "=" + getRatingValue(filter2);
                            } else {
                                url3 = url3 + "&" + URLEncoder.encode(filter2.name, "utf-8") + "=" + URLEncoder.encode(filter2.value, "utf-8");
                            }
                        } else {
                            collectionHandle = filter2.value;
                        }
                    }
                }
                if (!TextUtils.isEmpty(collectionHandle)) {
                    url3 = url3 + "&collection_scope=" + collectionHandle;
                }
                if (sort != null && sort.sortKey != null && (sort.sortKey instanceof String) && !TextUtils.isEmpty((String) sort.sortKey)) {
                    url3 = url3 + "&sort=" + sort.sortKey;
                }
                if (AppNavigation.isCurrencyEnabled()) {
                    url3 = url3 + "&currency=" + BelritoApplication.instance.getCurrencyInfo().currencyCode.toLowerCase(new Locale("en"));
                }
                if (FeatureFlags.isAvailableOnly()) {
                    return url3 + "&product_available=true&variant_available=true";
                }
                return url3 + "&product_available=false&variant_available=false";
            } catch (Exception e) {
                return url3;
            }
        } else if (FeatureFlags.isSearchServer()) {
            // Consecutive filters with the same name are joined with "|" as in buildSearchUrl, and
            // price colons become commas.
            String previousFilterName = "";
            String url4 = "https://searchserverapi.com/getwidgets?apiKey=" + FeatureFlags.getSearchServerApiKey() + "&maxResults=10&facets=true";
            // Pages are 1-based as in buildSearchUrl: page 2 gives startIndex=10, pages 0 and 1
            // none.
            if (page > 1) {
                url4 = url4 + "&startIndex=" + ((page - 1) * 10);
            }
            try {
                if (!TextUtils.isEmpty(collectionHandle)) {
                    url4 = url4 + "&restrictBy[collections]=" + collectionHandle;
                }
                if (filterList != null && filterList.size() > 0) {
                    for (FilterValue filter3 : filterList) {
                        if (filter3.type != null) {
                            if (filter3.type.equals("price")) {
                                url4 = url4 + "&restrictBy[" + filter3.name + "]=" + filter3.value.replace(":", ",");
                            } else if (previousFilterName.equals(filter3.name)) {
                                url4 = url4 + "|" + filter3.value;
                            } else {
                                url4 = url4 + "&restrictBy[" + filter3.name + "]=" + filter3.value;
                            }
                            previousFilterName = filter3.name;
                        } else {
                            url4 = url4 + "&" + URLEncoder.encode(filter3.name, "utf-8") + "=" + URLEncoder.encode(filter3.value, "utf-8");
                        }
                    }
                }
                // Here the stock restriction comes before the sort key, while buildSearchUrl puts
                // it last.
                if (FeatureFlags.isInStockOnly()) {
                    url4 = url4 + "&restrictBy[stock_status]=In Stock";
                }
                if (sort == null || sort.sortKey == null || !(sort.sortKey instanceof String) || TextUtils.isEmpty((String) sort.sortKey)) {
                    return url4;
                }
                return url4 + "&" + sort.sortKey;
            } catch (Exception e2) {
                return url4;
            }
        } else {
            return "";
        }
    }

    // Maps the lower bound of a rating range to a whole star count from 1 to 5
    public static int getRatingValue(FilterValue filter) {
        // A value with neither ":" nor "-" keeps range at 0 and maps to 1 star. Only the part
        // before the separator is parsed, so "2-3" is read as 2.
        double range = 0.0d;
        if (filter.value.contains(":")) {
            range = AppNavigation.parseRating(filter.value.split(":")[0]);
        } else if (filter.value.contains("-")) {
            range = AppNavigation.parseRating(filter.value.split("-")[0]);
        }
        if (range < 1.5d) {
            return 1;
        }
        // The ranges overlap by 0.01, but the checks run in order, so the lower band takes any
        // shared value. For example, 3.5 returns 4 and 4.6 returns 5.
        if (range > 1.49d && range < 2.5d) {
            return 2;
        }
        if (range > 2.49d && range < 3.5d) {
            return 3;
        }
        if (range > 3.49d && range < 4.5d) {
            return 4;
        }
        if (range > 4.49d) {
            return 5;
        }
        return 1;
    }

    public static RequestQueue getQueue() {
        // The queue is fetched from ProductJsonParser on first use and cached in the static field.
        // Every later request goes to that same queue, which is what lets cancelAll in sendRequest
        // reach earlier requests.
        if (queue == null) {
            queue = ProductJsonParser.getRequestQueue();
        }
        return queue;
    }
}
