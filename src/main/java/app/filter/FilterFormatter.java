/*
 * Turns a search engine's JSON answer into the list screens' models: products, paging, sorts,
 * filters, the total count and suggestions. Each answer shape is recognised by the keys it
 * carries, because the three shapes share no layout. Every product row goes through one helper
 * that prices it in the shop currency and copies the favorite mark from the stored profile.
 * buildFilters reads the catalog's own filter list instead, whose values hold their input as a
 * JSON string. All methods are static and keep no state between calls. The paging checks read the
 * page limit from the default Realm's settings.
 */
package app.filter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import com.belrito.BelritoApplication;
import app.filters.Filter;
import app.filters.FilterValue;
import graphsupport.ResponseObject;
import io.realm.Realm;
import model.Product;
import model.SearchSort;

/**
 * Reads a search engine's answer for the list screens: Searchspring (results, pagination,
 * facets), Boost (products, total_product, filter.options) and Searchanise (items, totalItems,
 * facets); and the Storefront's filters for the filter screens.
 */
public class FilterFormatter {

    /** The sort options a search engine offers (sorting.options: field, direction, label). */
    public static ArrayList<SearchSort> parseSortList(JSONObject response) {
        // A null answer, or one without sorting.options, gives an empty list rather than null.
        ArrayList<SearchSort> sortList = new ArrayList<>();
        JSONObject sorting = response != null ? response.optJSONObject("sorting") : null;
        JSONArray options = sorting != null ? sorting.optJSONArray("options") : null;
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            // Only the exact text "desc" marks a descending sort, so a missing or different
            // direction counts as ascending.
            sortList.add(new SearchSort(option.optString("field"), "desc".equals(option.optString("direction")), option.optString("label")));
        }
        return sortList;
    }

    /** Where paging stands after a page: whether another page follows. */
    public static class Pagination {
        public boolean hasNextPage;
    }

    /** The sort options of an answer, with the page they came with. */
    public static class SortOptions {
        public ArrayList<SearchSort> sortOptions;
    }

    /** The answer's products; null when the answer holds no product list. */
    public static ArrayList<Product> parseProducts(JSONObject response) {
        if (response == null) {
            return null;
        }
        ArrayList<Product> products = new ArrayList<>();
        // The shape is chosen by the first key present, in this order: results, then products,
        // then items. An answer that has more than one is read by the first only.
        if (response.has("results")) {
            JSONArray results = response.optJSONArray("results");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                // ss_available defaults to 1, so a row without it counts as in stock. A missing
                // thumbnail becomes null rather than an empty string.
                products.add(product(result.optString("id"), result.optString("name"), result.optString("handle"),
                        result.optString("brand"), result.optString("product_type"), result.optDouble("price"),
                        result.optString("thumbnailImageUrl", null), result.optInt("ss_available", 1) == 1));
            }
        } else if (response.has("products")) {
            JSONArray results = response.optJSONArray("products");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                JSONArray images = result.optJSONArray("images_info");
                // Only the first image's src is used, and no images gives null.
                String image = images != null && images.length() > 0 ? images.optJSONObject(0).optString("src", null) : null;
                // This shape gives a numeric id, which gets the global-id prefix the rest of the
                // app uses; for example, id 42 becomes the prefix followed by 42. price_min serves
                // as the price.
                products.add(product("gid://shopify/Product/" + result.optLong("id"), result.optString("title"), result.optString("handle"),
                        result.optString("vendor"), result.optString("product_type"), result.optDouble("price_min"),
                        image, result.optBoolean("available", true)));
            }
        } else if (response.has("items")) {
            JSONArray results = response.optJSONArray("items");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                // The handle is the last path segment of link: "/products/red-shirt" gives
                // "red-shirt". A link with no slash is kept whole, since lastIndexOf gives -1.
                String link = result.optString("link");
                // This shape has no product type. A quantity above 0 means in stock, and a missing
                // quantity defaults to 1.
                products.add(product("gid://shopify/Product/" + result.optString("product_id"), result.optString("title"),
                        link.substring(link.lastIndexOf('/') + 1), result.optString("vendor"), null, result.optDouble("price"),
                        result.optString("image_link", null), result.optInt("quantity", 1) > 0));
            }
        } else {
            // With none of the three keys the answer gives null, so a caller can tell an unknown
            // answer from an empty list.
            return null;
        }
        return products;
    }

    /**
     * Builds one list product, giving id and productId the same value.
     */
    private static Product product(String id, String title, String handle, String vendor, String productType, double price,
                                   String image, boolean inStock) {
        Product product = new Product();
        product.setProductId(id);
        product.setId(id);
        product.setTitle(title);
        product.setHandle(handle);
        product.setVendor(vendor);
        product.setProductType(productType);
        product.setInStock(inStock);
        // optDouble gives NaN for a missing or non-numeric price, so such a product gets no price,
        // no currency and no formatted prices.
        if (!Double.isNaN(price)) {
            // The engines' prices are in the shop's currency.
            product.setPrice(price);
            product.setCurrencyCode(BelritoApplication.instance.getCurrencyInfo().currencyCode);
            ProductConverter.formatPrices(product);
        }
        // A single image becomes both the main image and a one-entry image list.
        if (image != null) {
            product.setImageUrl(image);
            io.realm.RealmList<String> images = new io.realm.RealmList<>();
            images.add(image);
            product.setImages(images);
        }
        // A product already in the stored profile keeps its favorite mark; any other product keeps
        // the model's default.
        Product stored = ProfileStore.findProduct(id);
        if (stored != null) {
            product.setFavorite(stored.isFavorite());
        }
        return product;
    }

    /** Whether the engine has a page after this answer's. */
    public static boolean hasNextPage(JSONObject response) {
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null) {
            // When a pagination object is present it decides alone: page 2 of 3 gives true, and
            // page 3 of 3 gives false.
            return pagination.optInt("currentPage") < pagination.optInt("totalPages");
        }
        if (response.has("totalItems")) {
            // For item-count answers, startIndex 0 plus 20 shown is less than 45 in total, which
            // gives true; 40 plus 5 equals 45, which gives false.
            return response.optInt("startIndex") + response.optInt("currentItemCount") < response.optInt("totalItems");
        }
        JSONArray products = response.optJSONArray("products");
        // Otherwise a page at least as long as the page limit means more may follow: with a limit
        // of 24, 24 products gives true, and 23 or 0 gives false.
        return products != null && products.length() > 0 && products.length() >= ProfileStore.getSettings(Realm.getDefaultInstance()).getPageLimit();
    }

    /** Paging after page (counted from 1; 0 is the first page too) of a list of pageLimit items. */
    public static Pagination parsePagination(JSONObject response, int page) {
        Pagination pagination = new Pagination();
        // total_product is compared with the items shown so far, and page 0 counts as page 1. With
        // a total of 50 and a limit of 24, page 2 gives 50 > 48, which is true, and page 3 gives
        // 50 > 72, which is false.
        if (response.has("total_product")) {
            int limit = ProfileStore.getSettings(Realm.getDefaultInstance()).getPageLimit();
            pagination.hasNextPage = response.optInt("total_product") > Math.max(page, 1) * limit;
        } else {
            pagination.hasNextPage = hasNextPage(response);
        }
        return pagination;
    }

    /** The sorts the engine offers with its answers (Searchspring's sorting.options). */
    public static SortOptions parseSortOptions(JSONObject response, int page) {
        SortOptions options = new SortOptions();
        // sortOptions is never null here, because parseSortList gives an empty list when the
        // answer has no sorting.
        options.sortOptions = parseSortList(response);
        return options;
    }

    /** The sorts the answer itself names. */
    public static ArrayList<SearchSort> parseRemoteSortOptions(JSONObject response) {
        return parseSortList(response);
    }

    /** The engine's filters (facets) with their values, for the filter screens. */
    public static ArrayList<Filter> parseFilters(JSONObject response) {
        ArrayList<Filter> filters = new ArrayList<>();
        JSONArray facets = response.optJSONArray("facets");
        // When the answer has a filter object, its options replace the facets. If that object has
        // no options array, no filters come back.
        JSONObject boostFilter = response.optJSONObject("filter");
        if (boostFilter != null) {
            facets = boostFilter.optJSONArray("options");
        }
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            Filter filter = new Filter();
            // The id is the first of filterOptionId, attribute and field that the facet has. For
            // the label, title is preferred over label.
            filter.id = facet.has("filterOptionId") ? facet.optString("filterOptionId") : facet.has("attribute") ? facet.optString("attribute") : facet.optString("field");
            filter.label = facet.has("title") ? facet.optString("title") : facet.optString("label");
            // Every engine filter is shown as a list, whatever the facet's own kind.
            filter.type = "LIST";
            JSONArray values = facet.has("buckets") ? facet.optJSONArray("buckets") : facet.optJSONArray("values");
            for (int j = 0; values != null && j < values.length(); j++) {
                JSONObject entry = values.optJSONObject(j);
                FilterValue value = new FilterValue();
                // Each value carries its filter's id as id, key and name, so a selected value
                // alone says which filter it belongs to.
                value.id = filter.id;
                value.key = filter.id;
                value.name = filter.id;
                // type is set only for facets named by field or attribute; facets named by
                // filterOptionId leave it null.
                value.type = facet.has("field") || facet.has("attribute") ? filter.id : null;
                value.value = entry.has("key") ? entry.optString("key") : entry.optString("value");
                // The label falls back from label to title and then to the value itself.
                value.label = entry.has("label") ? entry.optString("label") : entry.has("title") ? entry.optString("title") : value.value;
                filter.values.add(value);
            }
            filters.add(filter);
        }
        return filters;
    }

    /**
     * The Storefront's filters (a list's productFilters: id, label, type, values with their input
     * JSON) as the filter screens' filters. A value's id and key are its filter's id.
     */
    public static ArrayList<Filter> buildFilters(List filterOptions) {
        ArrayList<Filter> filters = new ArrayList<>();
        for (int i = 0; filterOptions != null && i < filterOptions.size(); i++) {
            Object option = filterOptions.get(i);
            // Entries are either response objects, read through their raw JSON, or plain
            // JSONObjects; any other type throws ClassCastException.
            JSONObject json = option instanceof ResponseObject ? ((ResponseObject) option).rawData : (JSONObject) option;
            Filter filter = new Filter();
            filter.id = json.optString("id");
            filter.label = json.optString("label");
            filter.type = json.optString("type");
            JSONArray values = json.optJSONArray("values");
            for (int j = 0; values != null && j < values.length(); j++) {
                JSONObject valueJson = values.optJSONObject(j);
                FilterValue value = new FilterValue();
                value.id = filter.id;
                value.key = filter.id;
                value.label = valueJson.optString("label");
                try {
                    // input is a JSON string such as {"price":{"min":10,"max":50}} or
                    // {"available":true}, and only its first key is read.
                    JSONObject input = new JSONObject(valueJson.optString("input"));
                    String field = input.keys().next();
                    Object inputValue = input.get(field);
                    if (inputValue instanceof JSONObject) {
                        JSONObject detail = (JSONObject) inputValue;
                        if (field.equals("price")) {
                            // A price range becomes "min:max", with doubles and 0 for a missing
                            // end: min 10 and max 50 give "10.0:50.0".
                            value.value = detail.optDouble("min", 0) + ":" + detail.optDouble("max", 0);
                        } else {
                            // Other object inputs select an option or a metafield. namespace may
                            // be null, and name falls back to key.
                            value.namespace = detail.optString("namespace", null);
                            value.name = detail.has("name") ? detail.optString("name") : detail.optString("key", null);
                            value.value = detail.optString("value");
                        }
                    } else {
                        // A plain input such as true becomes its text, "true".
                        value.value = String.valueOf(inputValue);
                    }
                } catch (Exception e) {
                    // An input that is missing, is not JSON, or has no keys (keys().next() then
                    // throws) falls back to the label as the value.
                    value.value = valueJson.optString("label");
                }
                filter.values.add(value);
            }
            filters.add(filter);
        }
        return filters;
    }

    /** The number of products the engine found for the answer's search. */
    public static int parseTotalCount(JSONObject response) {
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null) {
            return pagination.optInt("totalResults");
        }
        // A missing pagination object falls back to total_product, then to totalItems, and gives 0
        // when neither is present.
        return response.has("total_product") ? response.optInt("total_product") : response.optInt("totalItems");
    }

    /** The texts a suggest answer offers (Searchspring's suggested and alternatives, the others' suggestions). */
    public static ArrayList<String> parseSuggestions(JSONObject response) {
        ArrayList<String> suggestions = new ArrayList<>();
        JSONObject suggested = response.optJSONObject("suggested");
        if (suggested != null) {
            suggestions.add(suggested.optString("text"));
        }
        // The suggested text comes first, and each alternative is added once, skipping any text
        // already listed.
        JSONArray alternatives = response.optJSONArray("alternatives");
        for (int i = 0; alternatives != null && i < alternatives.length(); i++) {
            String text = alternatives.optJSONObject(i).optString("text");
            if (!suggestions.contains(text)) {
                suggestions.add(text);
            }
        }
        JSONArray texts = response.optJSONArray("suggestions");
        for (int i = 0; texts != null && i < texts.length(); i++) {
            // Plain suggestions are appended in their given order without a duplicate check.
            suggestions.add(texts.optString(i));
        }
        return suggestions;
    }

    /** The item count shown on the filter screens. */
    public static String formatCount(int count) {
        // Gives the decimal text with no grouping: 1200 gives "1200".
        return String.valueOf(count);
    }
}
