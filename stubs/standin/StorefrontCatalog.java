/*
 * Stand-in for the Shopify Storefront API's catalogue reads: products, collections, search,
 * recommendations, blogs and articles, with Shopify's query syntax, product filters, sort keys
 * and cursor paging, over the StorefrontStore.
 */
package standin;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import graphql.schema.DataFetchingEnvironment;

final class StorefrontCatalog {
    private static final Pattern TERM = Pattern.compile("(-?)(?:(\\w+):)?(\"[^\"]*\"|\\S+)");

    private StorefrontCatalog() {
    }

    static Map<String, Object> product(StorefrontStore store, DataFetchingEnvironment env) {
        return find(store.products, env);
    }

    static Map<String, Object> collection(StorefrontStore store, DataFetchingEnvironment env) {
        return find(store.collections, env);
    }

    static Map<String, Object> page(StorefrontStore store, DataFetchingEnvironment env) {
        return find(store.pages, env);
    }

    static Map<String, Object> pages(StorefrontStore store, DataFetchingEnvironment env) {
        List<Map<String, Object>> found = matching(store.pages, env.getArgument("query"), StorefrontCatalog::pageValues);
        if ("TITLE".equals(env.getArgument("sortKey"))) {
            found.sort(Comparator.comparing(page -> (String) page.get("title")));
        }
        return StorefrontStore.connection(found, env);
    }

    static Map<String, Object> blog(StorefrontStore store, DataFetchingEnvironment env) {
        return find(store.blogs, env);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, DataFetchingEnvironment env) {
        String id = env.getArgument("id");
        String handle = env.getArgument("handle");
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(id) || item.get("handle").equals(handle)) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> products(StorefrontStore store, DataFetchingEnvironment env) {
        List<Map<String, Object>> found = matching(store.products, env.getArgument("query"), StorefrontCatalog::productValues);
        return StorefrontStore.connection(sorted(found, env.getArgument("sortKey")), env);
    }

    /** A collection's products: filtered, sorted, paged, with the filter options of the whole collection. */
    static Map<String, Object> collectionProducts(DataFetchingEnvironment env) {
        Map<String, Object> collection = env.getSource();
        List<Map<String, Object>> all = StorefrontStore.list(collection, "productList");
        List<Map<String, Object>> filtered = filtered(all, env.getArgument("filters"));
        Map<String, Object> connection = StorefrontStore.connection(sorted(filtered, env.getArgument("sortKey")), env);
        List<Map<String, Object>> options = filterOptions(all, filtered);
        connection.put("filters", options);
        connection.put("productFilters", options);
        return connection;
    }

    static Map<String, Object> collections(StorefrontStore store, DataFetchingEnvironment env) {
        List<Map<String, Object>> found = matching(store.collections, env.getArgument("query"), StorefrontCatalog::collectionValues);
        String sortKey = env.getArgument("sortKey");
        if ("TITLE".equals(sortKey) || "UPDATED_AT".equals(sortKey)) {
            String key = "TITLE".equals(sortKey) ? "title" : "updatedAt";
            found.sort(Comparator.comparing(collection -> (String) collection.get(key)));
        } else if ("ID".equals(sortKey)) {
            found.sort(Comparator.comparingLong(StorefrontStore::idNumber));
        }
        return StorefrontStore.connection(found, env);
    }

    /** The collections a product belongs to. */
    static Map<String, Object> productCollections(StorefrontStore store, DataFetchingEnvironment env) {
        Map<String, Object> product = env.getSource();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> collection : store.collections) {
            if (StorefrontStore.list(collection, "productList").contains(product)) {
                found.add(collection);
            }
        }
        return StorefrontStore.connection(found, env);
    }

    /**
     * Text search: products whose title, tags, vendor or type match (title matches first), then
     * articles when the types ask for them.
     */
    static Map<String, Object> search(StorefrontStore store, DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        List<String> types = env.getArgument("types");
        List<Map<String, Object>> matched = matching(store.products, query, StorefrontCatalog::productValues);
        matched.sort(Comparator.comparingInt(product -> containsWord(query, (String) product.get("title")) ? 0 : 1));
        if ("PRICE".equals(env.getArgument("sortKey"))) {
            matched = sorted(matched, "PRICE");
        }
        String unavailable = env.getArgument("unavailableProducts");
        if ("HIDE".equals(unavailable)) {
            matched.removeIf(product -> !(Boolean) product.get("availableForSale"));
        } else if ("LAST".equals(unavailable)) {
            matched.sort(Comparator.comparingInt(product -> (Boolean) product.get("availableForSale") ? 0 : 1));
        }
        List<Map<String, Object>> products = types == null || types.contains("PRODUCT") ? matched : new ArrayList<>();
        List<Map<String, Object>> filtered = filtered(products, env.getArgument("productFilters"));
        List<Map<String, Object>> results = new ArrayList<>(filtered);
        if (types == null || types.contains("ARTICLE")) {
            results.addAll(matching(store.articles, query, StorefrontCatalog::articleValues));
        }
        if (types == null || types.contains("PAGE")) {
            results.addAll(matching(store.pages, query, StorefrontCatalog::pageValues));
        }
        Map<String, Object> connection = StorefrontStore.connection(results, env);
        connection.put("productFilters", filterOptions(products, filtered));
        return connection;
    }

    /** Products that share the most tags, type or vendor with the given one. */
    static List<Map<String, Object>> recommendations(StorefrontStore store, DataFetchingEnvironment env) {
        Map<String, Object> product = store.nodes.get((String) env.getArgument("productId"));
        if (product == null) {
            return null;
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Map<String, Object> other : store.products) {
            if (other != product && kinship(product, other) > 0) {
                related.add(other);
            }
        }
        related.sort(Comparator.comparingInt(other -> -kinship(product, other)));
        return related;
    }

    private static int kinship(Map<String, Object> product, Map<String, Object> other) {
        int shared = 0;
        for (Object tag : (List<?>) other.get("tags")) {
            shared += ((List<?>) product.get("tags")).contains(tag) ? 1 : 0;
        }
        shared += product.get("productType").equals(other.get("productType")) ? 2 : 0;
        return shared + (product.get("vendor").equals(other.get("vendor")) ? 1 : 0);
    }

    static Map<String, Object> articles(List<Map<String, Object>> articles, DataFetchingEnvironment env) {
        List<Map<String, Object>> found = matching(articles, env.getArgument("query"), StorefrontCatalog::articleValues);
        String sortKey = env.getArgument("sortKey");
        String key = switch (sortKey == null ? "" : sortKey) {
            case "TITLE" -> "title";
            case "AUTHOR" -> "authorName";
            case "PUBLISHED_AT", "UPDATED_AT" -> "publishedAt";
            default -> null;
        };
        if (key != null) {
            found.sort(Comparator.comparing(article -> (String) article.get(key)));
        } else if ("ID".equals(sortKey)) {
            found.sort(Comparator.comparingLong(StorefrontStore::idNumber));
        }
        return StorefrontStore.connection(found, env);
    }

    static Map<String, Object> articleByHandle(DataFetchingEnvironment env) {
        for (Map<String, Object> article : StorefrontStore.list(env.getSource(), "articles")) {
            if (article.get("handle").equals(env.getArgument("handle"))) {
                return article;
            }
        }
        return null;
    }

    static Map<String, Object> variantBySelectedOptions(DataFetchingEnvironment env) {
        List<Map<String, Object>> wanted = env.getArgument("selectedOptions");
        for (Map<String, Object> variant : StorefrontStore.list(env.getSource(), "variants")) {
            if (StorefrontStore.list(variant, "selectedOptions").containsAll(wanted)) {
                return variant;
            }
        }
        return null;
    }

    static Map<String, Object> metafield(DataFetchingEnvironment env) {
        String namespace = env.getArgument("namespace");
        for (Map<String, Object> metafield : StorefrontStore.list(env.getSource(), "metafields")) {
            if (metafield.get("key").equals(env.getArgument("key")) && (namespace == null || namespace.equals(metafield.get("namespace")))) {
                return metafield;
            }
        }
        return null;
    }

    static List<Map<String, Object>> metafields(DataFetchingEnvironment env) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> identifier : env.<List<Map<String, Object>>>getArgument("identifiers")) {
            Map<String, Object> match = null;
            for (Map<String, Object> metafield : StorefrontStore.list(env.getSource(), "metafields")) {
                if (metafield.get("key").equals(identifier.get("key")) && metafield.get("namespace").equals(identifier.get("namespace"))) {
                    match = metafield;
                }
            }
            found.add(match);
        }
        return found;
    }

    static List<Map<String, Object>> sorted(List<Map<String, Object>> products, String sortKey) {
        Comparator<Map<String, Object>> order = switch (sortKey == null ? "" : sortKey) {
            case "TITLE" -> Comparator.comparing(product -> (String) product.get("title"));
            case "PRODUCT_TYPE" -> Comparator.comparing(product -> (String) product.get("productType"));
            case "VENDOR" -> Comparator.comparing(product -> (String) product.get("vendor"));
            case "CREATED", "CREATED_AT", "UPDATED_AT" -> Comparator.comparing(product -> (String) product.get("createdAt"));
            case "PRICE" -> Comparator.comparing(product -> (BigDecimal) product.get("minPrice"));
            case "BEST_SELLING" -> Comparator.comparingLong(product -> -((Number) product.get("sold")).longValue());
            case "ID" -> Comparator.comparingLong(StorefrontStore::idNumber);
            default -> null;
        };
        List<Map<String, Object>> result = new ArrayList<>(products);
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    /**
     * Products that pass the filters: filters of one kind (one option name, one metafield) are
     * alternatives, filters of different kinds must all hold.
     */
    static List<Map<String, Object>> filtered(List<Map<String, Object>> products, List<Map<String, Object>> filters) {
        if (filters == null || filters.isEmpty()) {
            return products;
        }
        Map<String, List<Map<String, Object>>> kinds = new LinkedHashMap<>();
        for (Map<String, Object> filter : filters) {
            kinds.computeIfAbsent(kind(filter), kind -> new ArrayList<>()).add(filter);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> product : products) {
            if (kinds.values().stream().allMatch(alternatives -> alternatives.stream().anyMatch(filter -> passes(product, filter)))) {
                result.add(product);
            }
        }
        return result;
    }

    private static String kind(Map<String, Object> filter) {
        String name = filter.keySet().stream().filter(key -> filter.get(key) != null).findFirst().orElse("");
        Object value = filter.get(name);
        if (value instanceof Map<?, ?> detail && !"price".equals(name)) {
            return name + ":" + detail.get("name") + detail.get("namespace") + "." + detail.get("key");
        }
        return name;
    }

    private static boolean passes(Map<String, Object> product, Map<String, Object> filter) {
        List<Map<String, Object>> variants = StorefrontStore.list(product, "variants");
        if (filter.get("available") != null) {
            return filter.get("available").equals(product.get("availableForSale"));
        }
        if (filter.get("price") != null) {
            Map<?, ?> range = (Map<?, ?>) filter.get("price");
            return variants.stream().anyMatch(variant -> {
                double price = StorefrontStore.amount(variant.get("price")).doubleValue();
                return (range.get("min") == null || price >= ((Number) range.get("min")).doubleValue())
                        && (range.get("max") == null || price <= ((Number) range.get("max")).doubleValue());
            });
        }
        if (filter.get("variantOption") != null) {
            Map<?, ?> option = (Map<?, ?>) filter.get("variantOption");
            return variants.stream().anyMatch(variant -> StorefrontStore.list(variant, "selectedOptions").stream().anyMatch(selected ->
                    ((String) selected.get("name")).equalsIgnoreCase((String) option.get("name")) && ((String) selected.get("value")).equalsIgnoreCase((String) option.get("value"))));
        }
        if (filter.get("productVendor") != null) {
            return ((String) product.get("vendor")).equalsIgnoreCase((String) filter.get("productVendor"));
        }
        if (filter.get("productType") != null) {
            return ((String) product.get("productType")).equalsIgnoreCase((String) filter.get("productType"));
        }
        if (filter.get("tag") != null) {
            return ((List<?>) product.get("tags")).stream().anyMatch(tag -> ((String) tag).equalsIgnoreCase((String) filter.get("tag")));
        }
        if (filter.get("productMetafield") != null) {
            return hasMetafield(product, (Map<?, ?>) filter.get("productMetafield"));
        }
        if (filter.get("variantMetafield") != null) {
            return variants.stream().anyMatch(variant -> hasMetafield(variant, (Map<?, ?>) filter.get("variantMetafield")));
        }
        return true;
    }

    private static boolean hasMetafield(Map<String, Object> owner, Map<?, ?> wanted) {
        return StorefrontStore.list(owner, "metafields").stream().anyMatch(metafield -> metafield.get("namespace").equals(wanted.get("namespace"))
                && metafield.get("key").equals(wanted.get("key")) && metafield.get("value").equals(wanted.get("value")));
    }

    /** The filter options of a product list: values from all products, counts from the filtered ones. */
    static List<Map<String, Object>> filterOptions(List<Map<String, Object>> all, List<Map<String, Object>> filtered) {
        List<Map<String, Object>> options = new ArrayList<>();
        Map<String, Object> inStock = Map.of("available", true);
        Map<String, Object> outOfStock = Map.of("available", false);
        options.add(filterOption("filter.v.availability", "Availability", "LIST", List.of(
                filterValue("filter.v.availability.1", "In stock", inStock, filtered),
                filterValue("filter.v.availability.0", "Out of stock", outOfStock, filtered))));
        BigDecimal max = BigDecimal.ZERO;
        for (Map<String, Object> product : all) {
            max = max.max(StorefrontStore.amount(StorefrontStore.map(product, "priceRange").get("maxVariantPrice")));
        }
        Map<String, Object> price = Map.of("price", Map.of("min", 0, "max", max.doubleValue()));
        options.add(filterOption("filter.v.price", "Price", "PRICE_RANGE", List.of(filterValue("filter.v.price", "Price", price, filtered))));
        addListOption(options, "filter.p.vendor", "Vendor", "productVendor", all, filtered, product -> List.of(product.get("vendor")));
        addListOption(options, "filter.p.product_type", "Product type", "productType", all, filtered, product -> List.of(product.get("productType")));
        addListOption(options, "filter.p.tag", "Tag", "tag", all, filtered, product -> (List<?>) product.get("tags"));
        Set<String> optionNames = new LinkedHashSet<>();
        for (Map<String, Object> product : all) {
            StorefrontStore.list(product, "options").forEach(option -> optionNames.add((String) option.get("name")));
        }
        for (String name : optionNames) {
            List<Map<String, Object>> values = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> product : all) {
                for (Map<String, Object> option : StorefrontStore.list(product, "options")) {
                    if (option.get("name").equals(name)) {
                        ((List<?>) option.get("values")).forEach(value -> seen.add((String) value));
                    }
                }
            }
            String id = "filter.v.option." + name.toLowerCase(Locale.ROOT);
            for (String value : seen) {
                values.add(filterValue(id + "." + value.toLowerCase(Locale.ROOT), value, Map.of("variantOption", Map.of("name", name, "value", value)), filtered));
            }
            options.add(filterOption(id, name, "LIST", values));
        }
        return options;
    }

    private static void addListOption(List<Map<String, Object>> options, String id, String label, String input,
            List<Map<String, Object>> all, List<Map<String, Object>> filtered, Function<Map<String, Object>, List<?>> values) {
        Set<String> seen = new LinkedHashSet<>();
        all.forEach(product -> values.apply(product).forEach(value -> seen.add((String) value)));
        List<Map<String, Object>> filterValues = new ArrayList<>();
        for (String value : seen) {
            filterValues.add(filterValue(id + "." + value.toLowerCase(Locale.ROOT), value, Map.of(input, value), filtered));
        }
        options.add(filterOption(id, label, "LIST", filterValues));
    }

    private static Map<String, Object> filterOption(String id, String label, String type, List<Map<String, Object>> values) {
        return new LinkedHashMap<>(Map.of("id", id, "label", label, "type", type, "values", values));
    }

    private static Map<String, Object> filterValue(String id, String label, Map<String, Object> input, List<Map<String, Object>> products) {
        int count = filtered(products, List.of(input)).size();
        return new LinkedHashMap<>(Map.of("id", id, "label", label, "count", count, "input", new Gson().toJson(input)));
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> items, String query,
            BiFunction<Map<String, Object>, String, List<String>> values) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (matches(query, field -> values.apply(item, field))) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Shopify's search syntax, simply: terms joined by AND (or a space) must all hold, OR starts
     * an alternative; a term is a word or field:value, "-" negates it, a trailing * matches a
     * prefix. Words match anywhere in the searched fields (the "" field), field values match whole.
     */
    static boolean matches(String query, Function<String, List<String>> values) {
        if (query == null || query.isBlank()) {
            return true;
        }
        boolean alternative = true;
        Matcher term = TERM.matcher(query);
        while (term.find()) {
            String text = term.group(3).replace("\"", "");
            if (term.group(2) == null && text.equals("OR")) {
                if (alternative) {
                    return true;
                }
                alternative = true;
                continue;
            }
            if (term.group(2) == null && text.equals("AND")) {
                continue;
            }
            boolean hit = hits(values.apply(term.group(2) == null ? "" : term.group(2).toLowerCase(Locale.ROOT)), text, term.group(2) == null);
            alternative &= hit != "-".equals(term.group(1));
        }
        return alternative;
    }

    private static boolean hits(List<String> values, String text, boolean anywhere) {
        String wanted = text.toLowerCase(Locale.ROOT);
        boolean prefix = wanted.endsWith("*");
        wanted = prefix ? wanted.substring(0, wanted.length() - 1) : wanted;
        for (String value : values) {
            String candidate = value == null ? "" : value.toLowerCase(Locale.ROOT);
            if (anywhere ? candidate.contains(wanted) : prefix ? candidate.startsWith(wanted) : candidate.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsWord(String query, String title) {
        return query != null && title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).replaceAll("\\w+:\\S+|\\*", "").trim());
    }

    private static List<String> productValues(Map<String, Object> product, String field) {
        List<String> values = new ArrayList<>();
        if (field.isEmpty()) {
            values.addAll(List.of((String) product.get("title"), (String) product.get("vendor"), (String) product.get("productType")));
        }
        if (field.isEmpty() || field.equals("tag")) {
            ((List<?>) product.get("tags")).forEach(tag -> values.add((String) tag));
        }
        if (field.equals("barcode") || field.equals("sku")) {
            StorefrontStore.list(product, "variants").forEach(variant -> values.add((String) variant.get(field)));
        }
        Object value = switch (field) {
            case "title" -> product.get("title");
            case "vendor" -> product.get("vendor");
            case "product_type" -> product.get("productType");
            case "handle" -> product.get("handle");
            case "id" -> StorefrontStore.idNumber(product);
            case "available_for_sale" -> product.get("availableForSale");
            default -> null;
        };
        if (value != null) {
            values.add(String.valueOf(value));
        }
        return values;
    }

    private static List<String> collectionValues(Map<String, Object> collection, String field) {
        return switch (field) {
            case "", "title" -> List.of((String) collection.get("title"));
            case "handle" -> List.of((String) collection.get("handle"));
            case "id" -> List.of(String.valueOf(StorefrontStore.idNumber(collection)));
            default -> List.of();
        };
    }

    private static List<String> pageValues(Map<String, Object> page, String field) {
        return switch (field) {
            case "", "title" -> List.of((String) page.get("title"));
            case "handle" -> List.of((String) page.get("handle"));
            default -> List.of();
        };
    }

    private static List<String> articleValues(Map<String, Object> article, String field) {
        List<String> values = new ArrayList<>();
        if (field.isEmpty() || field.equals("title")) {
            values.add((String) article.get("title"));
        }
        if (field.isEmpty() || field.equals("tag")) {
            ((List<?>) article.get("tags")).forEach(tag -> values.add((String) tag));
        }
        if (field.isEmpty() || field.equals("author")) {
            values.add((String) article.get("authorName"));
        }
        if (field.equals("blog_title")) {
            values.add((String) StorefrontStore.map(article, "blog").get("title"));
        }
        return values;
    }
}
