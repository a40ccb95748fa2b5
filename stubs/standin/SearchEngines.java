/*
 * Stand-in for the outside search engines the app can use instead of the Storefront search:
 * Searchspring (api.searchspring.net, suggest.searchspring.net), Boost (services.mybcapps.com) and
 * Searchanise (searchserverapi.com). Each searches, suggests and filters the shop's products
 * (ShopCatalog: titles, vendors, types, tags and variant barcodes; ratings from the backend's reviews)
 * and answers in its own response format.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class SearchEngines {
    private SearchEngines() {
    }

    static void register(HttpServer server) {
        server.createContext("/api.searchspring.net/", StandInServer.guarded(SearchEngines::searchspring));
        server.createContext("/suggest.searchspring.net/", StandInServer.guarded(SearchEngines::searchspringSuggest));
        server.createContext("/services.mybcapps.com/", StandInServer.guarded(SearchEngines::boost));
        server.createContext("/searchserverapi.com/", StandInServer.guarded(SearchEngines::searchanise));
    }

    /** One search over the shop: text, collection, option / vendor / type / tag / price filters. */
    static final class Search {
        String text;
        String collection;
        boolean availableOnly;
        BigDecimal minPrice;
        BigDecimal maxPrice;
        Integer rating;
        boolean exactRating;
        final Map<String, List<String>> filters = new LinkedHashMap<>();

        List<JsonObject> run() {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : ShopCatalog.list("products")) {
                JsonObject product = element.getAsJsonObject();
                if (matches(product)) {
                    found.add(product);
                }
            }
            return found;
        }

        private boolean matches(JsonObject product) {
            if (text != null && !text.isEmpty()) {
                String haystack = (BackendServer.string(product, "title") + " " + BackendServer.string(product, "vendor") + " "
                        + BackendServer.string(product, "productType") + " " + product.get("tags") + " " + barcodes(product)).toLowerCase(Locale.ROOT);
                // In this stub a product matches only if every word of the query appears literally
                // in its text, with none of the typo tolerance the real search services apply.
                for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (!haystack.contains(word)) {
                        return false;
                    }
                }
            }
            if (collection != null && !collection.isEmpty() && !ShopCatalog.inCollection(product, collection)) {
                return false;
            }
            if (availableOnly && ShopCatalog.quantity(product) <= 0) {
                return false;
            }
            BigDecimal price = ShopCatalog.minPrice(product);
            if ((minPrice != null && price.compareTo(minPrice) < 0) || (maxPrice != null && price.compareTo(maxPrice) > 0)) {
                return false;
            }
            if (rating != null) {
                long stars = stars(product);
                if (exactRating ? stars != rating : stars < rating) {
                    return false;
                }
            }
            for (Map.Entry<String, List<String>> filter : filters.entrySet()) {
                if (!values(product, filter.getKey()).stream().anyMatch(value -> filter.getValue().stream().anyMatch(value::equalsIgnoreCase))) {
                    return false;
                }
            }
            return true;
        }

        void filter(String name, String value) {
            for (String one : value.split("\\|")) {
                filters.computeIfAbsent(name, key -> new ArrayList<>()).add(one);
            }
        }

        void price(String range, String separator) {
            String[] bounds = range.split(separator);
            minPrice = bounds[0].isEmpty() ? null : new BigDecimal(bounds[0]);
            maxPrice = bounds.length < 2 || bounds[1].isEmpty() ? null : new BigDecimal(bounds[1]);
        }
    }

    /** The product's review rating in whole stars (0 without reviews). */
    static long stars(JsonObject product) {
        return Math.round(BackendServer.averageRating(BackendServer.string(product, "id")));
    }

    /** The barcodes of the product's variants, for text search. */
    static List<String> barcodes(JsonObject product) {
        List<String> barcodes = new ArrayList<>();
        product.getAsJsonArray("variants").forEach(variant -> barcodes.add(BackendServer.string(variant.getAsJsonObject(), "barcode")));
        return barcodes;
    }

    /** The product's values for a filter name: vendor, product type, tag, rating (stars), or an option such as size. */
    static List<String> values(JsonObject product, String name) {
        List<String> values = new ArrayList<>();
        String key = name.toLowerCase(Locale.ROOT);
        if (key.equals("vendor") || key.equals("brand")) {
            values.add(BackendServer.string(product, "vendor"));
        } else if (key.equals("product_type") || key.equals("producttype")) {
            values.add(BackendServer.string(product, "productType"));
        } else if (key.equals("tag") || key.equals("tags")) {
            product.getAsJsonArray("tags").forEach(tag -> values.add(tag.getAsString()));
        } else if (key.equals("rating")) {
            if (stars(product) > 0) {
                values.add(String.valueOf(stars(product)));
            }
        } else {
            ShopCatalog.optionValues(product, name).forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    /** Counts of each value of the filterable fields over the found products, for facets. */
    static Map<String, Map<String, Integer>> facets(List<JsonObject> products) {
        Map<String, Map<String, Integer>> facets = new LinkedHashMap<>();
        for (JsonObject product : products) {
            List<String> names = new ArrayList<>(List.of("vendor", "product_type", "rating"));
            if (product.has("options")) {
                product.getAsJsonArray("options").forEach(option -> names.add(BackendServer.string(option.getAsJsonObject(), "name")));
            }
            for (String name : names) {
                for (String value : values(product, name)) {
                    facets.computeIfAbsent(name, key -> new TreeMap<>()).merge(value, 1, Integer::sum);
                }
            }
        }
        return facets;
    }

    static void sort(List<JsonObject> products, String field, boolean descending) {
        Comparator<JsonObject> order;
        // Without a sort field this stub leaves the results in catalog order, whereas the real
        // search services rank unsorted results by relevance to the query.
        if (field == null) {
            return;
        }
        // The field as the app sends it (Searchspring's sort.PRICE): names match in any case.
        field = field.toLowerCase(Locale.ROOT);
        if (field.startsWith("price")) {
            order = Comparator.comparing(ShopCatalog::minPrice);
        } else if (field.startsWith("title") || field.equals("name")) {
            order = Comparator.comparing(product -> BackendServer.string(product, "title"));
        } else if (field.startsWith("created")) {
            order = Comparator.comparing(product -> BackendServer.string(product, "createdAt"));
        } else if (field.startsWith("best") || field.equals("sold")) {
            order = Comparator.comparingInt(product -> product.has("sold") ? product.get("sold").getAsInt() : 0);
        } else {
            return;
        }
        products.sort(descending ? order.reversed() : order);
    }

    static List<JsonObject> page(List<JsonObject> all, int start, int size) {
        return all.subList(Math.min(start, all.size()), Math.min(start + size, all.size()));
    }

    /** Titles of the shop's products that contain the typed text, for suggestions. */
    static JsonArray suggestions(String text) {
        JsonArray suggestions = new JsonArray();
        if (text != null && !text.isEmpty()) {
            Search search = new Search();
            search.text = text;
            search.run().forEach(product -> suggestions.add(BackendServer.string(product, "title")));
        }
        return suggestions;
    }

    /** Query parameters in order, each name with all its values (filters repeat names). */
    static List<String[]> params(HttpExchange exchange) {
        List<String[]> params = new ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.add(new String[]{decode(pair.substring(0, eq)), decode(pair.substring(eq + 1))});
                }
            }
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static int number(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    // Searchspring: /api/search/search.json and autocomplete.json; pages count from 1.
    private static void searchspring(HttpExchange exchange) throws IOException {
        Search search = new Search();
        String siteId = null;
        int page = 1;
        int perPage = 20;
        String sortField = null;
        boolean descending = false;
        for (String[] param : params(exchange)) {
            String name = param[0];
            if (name.equals("siteId")) {
                siteId = param[1];
            } else if (name.equals("q")) {
                search.text = param[1];
            } else if (name.equals("bgfilter.collection_id")) {
                search.collection = param[1];
            } else if (name.equals("page")) {
                page = Math.max(1, number(param[1], 1));
            } else if (name.equals("resultsPerPage")) {
                perPage = number(param[1], 20);
            } else if (name.startsWith("sort.")) {
                sortField = name.substring(5);
                descending = "desc".equals(param[1]);
            } else if (name.equals("filter.price")) {
                search.price(param[1], ":");
            } else if (name.startsWith("filter.")) {
                search.filter(name.substring(7), param[1]);
            }
        }
        if (siteId == null || siteId.isEmpty()) {
            BackendServer.error(exchange, 400, "siteId is required");
            return;
        }
        List<JsonObject> found = search.run();
        sort(found, sortField, descending);
        JsonObject response = new JsonObject();
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", found.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("perPage", perPage);
        pagination.addProperty("totalPages", (found.size() + perPage - 1) / perPage);
        response.add("pagination", pagination);
        JsonArray results = new JsonArray();
        for (JsonObject product : page(found, (page - 1) * perPage, perPage)) {
            JsonObject result = new JsonObject();
            result.addProperty("uid", BackendServer.numericId(BackendServer.string(product, "id")));
            result.addProperty("id", BackendServer.string(product, "id"));
            result.addProperty("name", BackendServer.string(product, "title"));
            result.addProperty("handle", BackendServer.string(product, "handle"));
            result.addProperty("brand", BackendServer.string(product, "vendor"));
            result.addProperty("product_type", BackendServer.string(product, "productType"));
            result.addProperty("price", ShopCatalog.minPrice(product));
            result.addProperty("thumbnailImageUrl", ShopCatalog.image(product));
            result.addProperty("ss_available", ShopCatalog.quantity(product) > 0 ? 1 : 0);
            results.add(result);
        }
        response.add("results", results);
        JsonArray facets = new JsonArray();
        facets(found).forEach((field, counts) -> {
            JsonObject facet = new JsonObject();
            facet.addProperty("field", field);
            facet.addProperty("label", field);
            facet.addProperty("type", "value");
            JsonArray values = new JsonArray();
            counts.forEach((value, count) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("value", value);
                entry.addProperty("label", value);
                entry.addProperty("count", count);
                entry.addProperty("active", search.filters.getOrDefault(field, List.of()).contains(value));
                values.add(entry);
            });
            facet.add("values", values);
            facets.add(facet);
        });
        response.add("facets", facets);
        BackendServer.json(exchange, 200, response);
    }

    // Searchspring suggest: /api/suggest/query?q=...
    private static void searchspringSuggest(HttpExchange exchange) throws IOException {
        String text = null;
        for (String[] param : params(exchange)) {
            if (param[0].equals("q")) {
                text = param[1];
            }
        }
        JsonArray titles = suggestions(text);
        JsonObject response = new JsonObject();
        response.addProperty("query", text);
        JsonArray alternatives = new JsonArray();
        for (JsonElement title : titles) {
            JsonObject alternative = new JsonObject();
            alternative.add("text", title);
            alternatives.add(alternative);
        }
        if (!titles.isEmpty()) {
            JsonObject suggested = new JsonObject();
            suggested.add("text", titles.get(0));
            response.add("suggested", suggested);
        }
        response.add("alternatives", alternatives);
        BackendServer.json(exchange, 200, response);
    }

    // Boost: /bc-sf-filter/search, /bc-sf-filter/filter, /bc-sf-filter/search/suggest; pages count from 1.
    private static void boost(HttpExchange exchange) throws IOException {
        Search search = new Search();
        String shop = null;
        int page = 1;
        int limit = 20;
        String sort = null;
        for (String[] param : params(exchange)) {
            String name = param[0];
            if (name.equals("shop")) {
                shop = param[1];
            } else if (name.equals("q")) {
                search.text = param[1];
            } else if (name.equals("collection_scope")) {
                search.collection = param[1];
            } else if (name.equals("page")) {
                page = Math.max(1, number(param[1], 1));
            } else if (name.equals("limit")) {
                limit = number(param[1], 20);
            } else if (name.equals("sort")) {
                sort = param[1];
            } else if (name.equals("product_available")) {
                search.availableOnly = Boolean.parseBoolean(param[1]);
            } else if (name.equals("pf_p_price")) {
                search.price(param[1], ":");
            } else if (name.equals("pf_r_review_ratings")) {
                search.rating = number(param[1], 1);
            } else if (name.equals("pf_r_review_ratings_show_exact_rating")) {
                search.exactRating = Boolean.parseBoolean(param[1]);
            } else if (name.startsWith("pf_")) {
                // pf_v_size, pf_vd_vendor, pf_pt_product_type, pf_t_tag: the field follows the second underscore.
                String field = name.substring(name.indexOf('_', 3) + 1);
                search.filter(field, param[1]);
            }
        }
        if (shop == null || shop.isEmpty()) {
            BackendServer.error(exchange, 400, "shop is required");
            return;
        }
        List<JsonObject> found = search.run();
        JsonObject response = new JsonObject();
        if (exchange.getRequestURI().getPath().endsWith("/suggest")) {
            response.addProperty("query", search.text);
            response.add("suggestions", suggestions(search.text));
            response.add("products", boostProducts(page(found, 0, 10)));
            JsonArray collections = new JsonArray();
            for (JsonElement collection : ShopCatalog.list("collections")) {
                String title = BackendServer.string(collection.getAsJsonObject(), "title");
                if (search.text != null && title.toLowerCase(Locale.ROOT).contains(search.text.toLowerCase(Locale.ROOT))) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("title", title);
                    entry.addProperty("handle", BackendServer.string(collection.getAsJsonObject(), "handle"));
                    collections.add(entry);
                }
            }
            response.add("collections", collections);
            BackendServer.json(exchange, 200, response);
            return;
        }
        if (sort != null) {
            sort(found, sort, sort.endsWith("descending"));
        }
        response.addProperty("total_product", found.size());
        response.add("products", boostProducts(page(found, (page - 1) * limit, limit)));
        JsonArray options = new JsonArray();
        facets(found).forEach((field, counts) -> {
            JsonObject option = new JsonObject();
            option.addProperty("filterOptionId", field.equals("rating") ? "pf_r_review_ratings"
                    : (field.equals("vendor") ? "pf_vd_" : field.equals("product_type") ? "pf_pt_" : "pf_v_") + field.toLowerCase(Locale.ROOT));
            option.addProperty("label", field);
            JsonArray values = new JsonArray();
            counts.forEach((value, count) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("key", value);
                entry.addProperty("doc_count", count);
                values.add(entry);
            });
            option.add("values", values);
            options.add(option);
        });
        JsonObject filter = new JsonObject();
        filter.add("options", options);
        response.add("filter", filter);
        BackendServer.json(exchange, 200, response);
    }

    private static JsonArray boostProducts(List<JsonObject> products) {
        JsonArray list = new JsonArray();
        for (JsonObject product : products) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Long.parseLong(BackendServer.numericId(BackendServer.string(product, "id"))));
            entry.addProperty("title", BackendServer.string(product, "title"));
            entry.addProperty("handle", BackendServer.string(product, "handle"));
            entry.addProperty("vendor", BackendServer.string(product, "vendor"));
            entry.addProperty("product_type", BackendServer.string(product, "productType"));
            entry.add("tags", product.get("tags"));
            entry.addProperty("price_min", ShopCatalog.minPrice(product));
            entry.addProperty("price_max", ShopCatalog.maxPrice(product));
            entry.addProperty("available", ShopCatalog.quantity(product) > 0);
            JsonArray images = new JsonArray();
            if (ShopCatalog.image(product) != null) {
                JsonObject image = new JsonObject();
                image.addProperty("src", ShopCatalog.image(product));
                images.add(image);
            }
            entry.add("images_info", images);
            list.add(entry);
        }
        return list;
    }

    // Searchanise: /getwidgets?apiKey=...; startIndex counts results from 0.
    private static void searchanise(HttpExchange exchange) throws IOException {
        Search search = new Search();
        String apiKey = null;
        int start = 0;
        int max = 10;
        String sortBy = null;
        boolean descending = false;
        boolean facets = false;
        boolean suggestions = false;
        for (String[] param : params(exchange)) {
            String name = param[0];
            if (name.equals("apiKey")) {
                apiKey = param[1];
            } else if (name.equals("q")) {
                search.text = param[1];
            } else if (name.equals("startIndex")) {
                start = number(param[1], 0);
            } else if (name.equals("maxResults")) {
                max = number(param[1], 10);
            } else if (name.equals("sortBy")) {
                sortBy = param[1];
            } else if (name.equals("sortOrder")) {
                descending = "desc".equals(param[1]);
            } else if (name.equals("facets")) {
                facets = Boolean.parseBoolean(param[1]);
            } else if (name.equals("suggestions")) {
                suggestions = Boolean.parseBoolean(param[1]);
            } else if (name.equals("restrictBy[collections]")) {
                search.collection = param[1];
            } else if (name.equals("restrictBy[stock_status]")) {
                search.availableOnly = "In Stock".equals(param[1]);
            } else if (name.equals("restrictBy[price]")) {
                search.price(param[1], ",");
            } else if (name.startsWith("restrictBy[")) {
                search.filter(name.substring(11, name.length() - 1), param[1]);
            }
        }
        if (apiKey == null || apiKey.isEmpty()) {
            BackendServer.error(exchange, 400, "apiKey is required");
            return;
        }
        List<JsonObject> found = search.run();
        sort(found, sortBy, descending);
        JsonObject response = new JsonObject();
        response.addProperty("totalItems", found.size());
        response.addProperty("startIndex", start);
        response.addProperty("itemsPerPage", max);
        JsonArray items = new JsonArray();
        for (JsonObject product : page(found, start, max)) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", BackendServer.numericId(BackendServer.string(product, "id")));
            item.addProperty("title", BackendServer.string(product, "title"));
            item.addProperty("link", "/products/" + BackendServer.string(product, "handle"));
            item.addProperty("price", ShopCatalog.minPrice(product));
            item.addProperty("quantity", ShopCatalog.quantity(product));
            item.addProperty("vendor", BackendServer.string(product, "vendor"));
            item.addProperty("image_link", ShopCatalog.image(product));
            items.add(item);
        }
        response.addProperty("currentItemCount", items.size());
        response.add("items", items);
        if (facets) {
            JsonArray list = new JsonArray();
            facets(found).forEach((field, counts) -> {
                JsonObject facet = new JsonObject();
                facet.addProperty("title", field);
                facet.addProperty("attribute", field);
                JsonArray buckets = new JsonArray();
                counts.forEach((value, count) -> {
                    JsonObject bucket = new JsonObject();
                    bucket.addProperty("value", value);
                    bucket.addProperty("title", value);
                    bucket.addProperty("count", count);
                    buckets.add(bucket);
                });
                facet.add("buckets", buckets);
                list.add(facet);
            });
            response.add("facets", list);
        }
        if (suggestions) {
            response.add("suggestions", suggestions(search.text));
        }
        BackendServer.json(exchange, 200, response);
    }
}
