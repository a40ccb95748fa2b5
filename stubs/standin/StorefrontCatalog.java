/*
 * Stand-in for the Shopify Storefront API's catalogue reads: products, collections, search,
 * recommendations, pages, blog articles, with Shopify's query syntax, product filters, sort keys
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
import java.util.stream.Stream;

import graphql.schema.DataFetchingEnvironment;

final class StorefrontCatalog {
    private static final Pattern TERM = Pattern.compile("(-?)(?:(\\w+):)?(\"[^\"]*\"|\\S+)");

    private StorefrontCatalog() {
    }

    /** The item given by the id or handle argument. */
    static Map<String, Object> byIdOrHandle(List<Map<String, Object>> items, DataFetchingEnvironment env) {
        var item = StorefrontStore.find(items, "id", env.getArgument("id"));
        return item != null ? item : StorefrontStore.find(items, "handle", env.getArgument("handle"));
    }

    static Map<String, Object> products(StorefrontStore store, DataFetchingEnvironment env) {
        var found = matching(store.products, env.getArgument("query"), StorefrontCatalog::productValues);
        return withFilters(StorefrontStore.connection(sorted(found, env.getArgument("sortKey")), env), found, found);
    }

    /** A collection's products: filtered, sorted, paged, with the filter options of the whole collection. */
    static Map<String, Object> collectionProducts(DataFetchingEnvironment env) {
        var all = StorefrontStore.list(env.getSource(), "productList");
        var filtered = filtered(all, env.getArgument("filters"));
        return withFilters(StorefrontStore.connection(sorted(filtered, env.getArgument("sortKey")), env), all, filtered);
    }

    /** A product connection with its filter options (filters, and the same under productFilters). */
    private static Map<String, Object> withFilters(Map<String, Object> connection, List<Map<String, Object>> all, List<Map<String, Object>> filtered) {
        connection.put("filters", filterOptions(all, filtered));
        connection.put("productFilters", connection.get("filters"));
        return connection;
    }

    static Map<String, Object> collections(StorefrontStore store, DataFetchingEnvironment env) {
        var found = matching(store.collections, env.getArgument("query"), StorefrontCatalog::titleValues);
        return StorefrontStore.connection(sorted(found, env.getArgument("sortKey")), env);
    }

    /** Text search: products (title matches first, then filtered), then articles and pages when the types ask for them. */
    static Map<String, Object> search(StorefrontStore store, DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        List<String> types = env.getArgument("types");
        List<Map<String, Object>> products = new ArrayList<>();
        if (types == null || types.contains("PRODUCT")) {
            products = matching(store.products, query, StorefrontCatalog::productValues);
            // Relevance here is only whether the title holds the query's plain words as one
            // string. For "red shirt tag:sale*", the field term and star are dropped, leaving "red
            // shirt", so "Red shirt XL" comes before "Shirt, red". Shopify ranks search results by
            // its own relevance score instead.
            String words = query.replaceAll("\\w+:\\S+|\\*", "").trim().toLowerCase(Locale.ROOT);
            products.sort(Comparator.comparing(product -> !((String) product.get("title")).toLowerCase(Locale.ROOT).contains(words)));
            products = sorted(products, env.getArgument("sortKey"));
        }
        var filtered = filtered(products, env.getArgument("productFilters"));
        List<Map<String, Object>> results = new ArrayList<>(filtered);
        if (types == null || types.contains("ARTICLE")) {
            results.addAll(matching(store.articles, query, StorefrontCatalog::articleValues));
        }
        if (types == null || types.contains("PAGE")) {
            results.addAll(matching(store.pages, query, StorefrontCatalog::titleValues));
        }
        var connection = StorefrontStore.connection(results, env);
        connection.put("productFilters", filterOptions(products, filtered));
        return connection;
    }

    /** Products that share the most tags, type or vendor with the given one. */
    static List<Map<String, Object>> recommendations(StorefrontStore store, DataFetchingEnvironment env) {
        var product = store.nodes.get((String) env.getArgument("productId"));
        if (product == null) {
            return null;
        }
        // Scores one point per shared tag, two for the same product type and one for the same
        // vendor. For example, two shared tags and the same vendor give 3, which ranks ahead of a
        // same-type product with no shared tags (2). Shopify picks recommendations with its own
        // model rather than by these fields, so the list differs from a live shop.
        Function<Map<String, Object>, Integer> kinship = other -> (int) ((List<?>) other.get("tags")).stream().filter(((List<?>) product.get("tags"))::contains).count()
                + (product.get("productType").equals(other.get("productType")) ? 2 : 0) + (product.get("vendor").equals(other.get("vendor")) ? 1 : 0);
        List<Map<String, Object>> related = new ArrayList<>(store.products.stream().filter(other -> other != product && kinship.apply(other) > 0).toList());
        related.sort(Comparator.comparing(other -> -kinship.apply(other)));
        return related;
    }

    static Map<String, Object> articles(List<Map<String, Object>> articles, DataFetchingEnvironment env) {
        return StorefrontStore.connection(sorted(matching(articles, env.getArgument("query"), StorefrontCatalog::articleValues), env.getArgument("sortKey")), env);
    }

    static Map<String, Object> metafield(DataFetchingEnvironment env) {
        return metafield(env.getSource(), env.getArgument("namespace"), env.getArgument("key"));
    }

    /** The owner's metafield with the key, in the namespace if one is given. */
    static Map<String, Object> metafield(Map<String, Object> owner, Object namespace, Object key) {
        return StorefrontStore.list(owner, "metafields").stream()
                .filter(metafield -> metafield.get("key").equals(key) && (namespace == null || metafield.get("namespace").equals(namespace))).findFirst().orElse(null);
    }

    /** Orders by a sort key; keys without an order here (relevance, manual, collection default) keep the list's order. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> items, String sortKey) {
        Comparator<Map<String, Object>> order = switch (sortKey == null ? "" : sortKey) {
            case "TITLE" -> Comparator.comparing(item -> (String) item.get("title"));
            case "PRODUCT_TYPE" -> Comparator.comparing(item -> (String) item.get("productType"));
            case "VENDOR" -> Comparator.comparing(item -> (String) item.get("vendor"));
            case "AUTHOR" -> Comparator.comparing(item -> (String) item.get("authorName"));
            case "CREATED", "CREATED_AT" -> Comparator.comparing(item -> (String) item.get("createdAt"));
            case "UPDATED_AT" -> Comparator.comparing(item -> (String) item.get(item.containsKey("publishedAt") ? "publishedAt" : "updatedAt"));
            case "PUBLISHED_AT" -> Comparator.comparing(item -> (String) item.get("publishedAt"));
            case "PROCESSED_AT" -> Comparator.comparing(item -> (String) item.get("processedAt"));
            case "PRICE" -> Comparator.comparing(item -> (BigDecimal) item.get("minPrice"));
            case "BEST_SELLING" -> Comparator.comparing(item -> -((Number) item.get("sold")).longValue());
            case "ID" -> Comparator.comparing(StorefrontStore::idNumber);
            default -> null;
        };
        List<Map<String, Object>> result = new ArrayList<>(items);
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    /** Products that pass the filters: filters of one kind (one option name, one metafield) are alternatives, different kinds must all hold. */
    static List<Map<String, Object>> filtered(List<Map<String, Object>> products, List<Map<String, Object>> filters) {
        Map<String, List<Map<String, Object>>> kinds = new LinkedHashMap<>();
        for (var filter : filters == null ? List.<Map<String, Object>>of() : filters) {
            String name = filter.keySet().iterator().next();
            kinds.computeIfAbsent(filter.get(name) instanceof Map<?, ?> detail && !name.equals("price")
                    ? name + detail.get("name") + detail.get("namespace") + detail.get("key") : name, kind -> new ArrayList<>()).add(filter);
        }
        return products.stream().filter(product -> kinds.values().stream().allMatch(alternatives -> alternatives.stream().anyMatch(filter -> passes(product, filter)))).toList();
    }

    private static boolean passes(Map<String, Object> product, Map<String, Object> filter) {
        var variants = StorefrontStore.list(product, "variants");
        Map<?, ?> detail = filter.values().iterator().next() instanceof Map<?, ?> map ? map : Map.of();
        return switch (filter.keySet().iterator().next()) {
            case "available" -> filter.get("available").equals(product.get("availableForSale"));
            case "price" -> variants.stream().anyMatch(variant -> {
                double price = StorefrontStore.amount(variant.get("price")).doubleValue();
                return (detail.get("min") == null || price >= ((Number) detail.get("min")).doubleValue()) && (detail.get("max") == null || price <= ((Number) detail.get("max")).doubleValue());
            });
            case "variantOption" -> variants.stream().anyMatch(variant -> StorefrontStore.list(variant, "selectedOptions").stream().anyMatch(selected ->
                    ((String) selected.get("name")).equalsIgnoreCase((String) detail.get("name")) && ((String) selected.get("value")).equalsIgnoreCase((String) detail.get("value"))));
            case "productVendor" -> ((String) product.get("vendor")).equalsIgnoreCase((String) filter.get("productVendor"));
            case "productType" -> ((String) product.get("productType")).equalsIgnoreCase((String) filter.get("productType"));
            case "tag" -> ((List<?>) product.get("tags")).stream().anyMatch(tag -> ((String) tag).equalsIgnoreCase((String) filter.get("tag")));
            case "productMetafield" -> hasMetafield(product, detail);
            case "variantMetafield" -> variants.stream().anyMatch(variant -> hasMetafield(variant, detail));
            default -> true;
        };
    }

    private static boolean hasMetafield(Map<String, Object> owner, Map<?, ?> wanted) {
        return StorefrontStore.list(owner, "metafields").stream().anyMatch(metafield -> metafield.get("namespace").equals(wanted.get("namespace"))
                && metafield.get("key").equals(wanted.get("key")) && metafield.get("value").equals(wanted.get("value")));
    }

    /** The filter options of a product list: values from all products, counts from the filtered ones. */
    static List<Map<String, Object>> filterOptions(List<Map<String, Object>> all, List<Map<String, Object>> filtered) {
        // Always adds availability, price, vendor, product type, tag, rating and one option per
        // product option name, even when a list has no values. Shopify returns only the filters
        // set up for the shop in its admin, so the app can meet more filter kinds here than on a
        // live shop.
        List<Map<String, Object>> options = new ArrayList<>();
        options.add(filterOption("filter.v.availability", "Availability", "LIST", List.of(
                filterValue("filter.v.availability.1", "In stock", Map.of("available", true), filtered),
                filterValue("filter.v.availability.0", "Out of stock", Map.of("available", false), filtered))));
        BigDecimal max = all.stream().map(product -> StorefrontStore.amount(StorefrontStore.map(product, "priceRange").get("maxVariantPrice"))).reduce(BigDecimal.ZERO, BigDecimal::max);
        options.add(filterOption("filter.v.price", "Price", "PRICE_RANGE",
                List.of(filterValue("filter.v.price", "Price", Map.of("price", Map.of("min", 0, "max", max.doubleValue())), filtered))));
        addListOption(options, "filter.p.vendor", "Vendor", all, filtered, product -> List.of(Map.<String, Object>of("productVendor", product.get("vendor"))));
        addListOption(options, "filter.p.product_type", "Product type", all, filtered, product -> List.of(Map.<String, Object>of("productType", product.get("productType"))));
        addListOption(options, "filter.p.tag", "Tag", all, filtered, product -> ((List<?>) product.get("tags")).stream().map(tag -> Map.<String, Object>of("tag", tag)).toList());
        addListOption(options, "filter.p.m.reviews.rating", "Rating", all, filtered, product -> Stream.ofNullable(metafield(product, "reviews", "rating"))
                .map(rating -> Map.<String, Object>of("productMetafield", Map.of("namespace", "reviews", "key", "rating", "value", rating.get("value")))).toList());
        Set<Object> optionNames = new LinkedHashSet<>();
        all.forEach(product -> StorefrontStore.list(product, "options").forEach(option -> optionNames.add(option.get("name"))));
        for (Object name : optionNames) {
            addListOption(options, "filter.v.option." + name.toString().toLowerCase(Locale.ROOT), name.toString(), all, filtered, product -> StorefrontStore.list(product, "options").stream()
                    .filter(option -> option.get("name").equals(name)).flatMap(option -> ((List<?>) option.get("values")).stream())
                    .map(value -> Map.<String, Object>of("variantOption", Map.of("name", name, "value", value))).toList());
        }
        return options;
    }

    /** A LIST option with one value per distinct filter input that the products give. */
    private static void addListOption(List<Map<String, Object>> options, String id, String label, List<Map<String, Object>> all,
            List<Map<String, Object>> filtered, Function<Map<String, Object>, List<Map<String, Object>>> inputs) {
        Set<Map<String, Object>> seen = new LinkedHashSet<>();
        all.forEach(product -> seen.addAll(inputs.apply(product)));
        List<Map<String, Object>> values = new ArrayList<>();
        for (var input : seen) {
            Object value = input.values().iterator().next();
            String text = String.valueOf(value instanceof Map<?, ?> option ? option.get("value") : value);
            values.add(filterValue(id + "." + text.toLowerCase(Locale.ROOT), text, input, filtered));
        }
        options.add(filterOption(id, label, "LIST", values));
    }

    private static Map<String, Object> filterOption(String id, String label, String type, List<Map<String, Object>> values) {
        return new LinkedHashMap<>(Map.of("id", id, "label", label, "type", type, "values", values));
    }

    private static Map<String, Object> filterValue(String id, String label, Map<String, Object> input, List<Map<String, Object>> products) {
        return new LinkedHashMap<>(Map.of("id", id, "label", label, "count", filtered(products, List.of(input)).size(), "input", new Gson().toJson(input)));
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> items, String query, BiFunction<Map<String, Object>, String, List<String>> values) {
        return new ArrayList<>(items.stream().filter(item -> matches(query, field -> values.apply(item, field))).toList());
    }

    /**
     * Shopify's search syntax, simply: terms joined by AND (or a space) must all hold, OR starts an
     * alternative; a term is a word or field:value, "-" negates it, a trailing * matches a prefix.
     * Words match anywhere in the searched fields (the "" field), field values match whole.
     */
    static boolean matches(String query, Function<String, List<String>> values) {
        // Unlike Shopify's full search syntax, NOT, parentheses and comparisons such as price:>10
        // get no special meaning here. NOT is searched as a plain word and ">10" as a literal
        // value, so such a term fails. For "a OR b c", a hit on a returns true at the OR;
        // otherwise b and c must both hold.
        boolean alternative = true;
        Matcher term = TERM.matcher(query == null ? "" : query);
        while (term.find()) {
            String text = term.group(3).replace("\"", "").toLowerCase(Locale.ROOT);
            String field = term.group(2) == null ? "" : term.group(2).toLowerCase(Locale.ROOT);
            if (field.isEmpty() && (text.equals("or") || text.equals("and"))) {
                if (text.equals("or") && alternative) {
                    return true;
                }
                alternative |= text.equals("or");
                continue;
            }
            boolean prefix = text.endsWith("*");
            String wanted = prefix ? text.substring(0, text.length() - 1) : text;
            boolean hit = values.apply(field).stream().map(value -> value == null ? "" : value.toLowerCase(Locale.ROOT))
                    .anyMatch(value -> field.isEmpty() ? value.contains(wanted) : prefix ? value.startsWith(wanted) : value.equals(wanted));
            alternative &= hit != term.group(1).equals("-");
        }
        return alternative;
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

    private static List<String> titleValues(Map<String, Object> item, String field) {
        return switch (field) {
            case "", "title" -> List.of((String) item.get("title"));
            case "handle" -> List.of((String) item.get("handle"));
            default -> List.of();
        };
    }

    private static List<String> articleValues(Map<String, Object> article, String field) {
        List<String> values = new ArrayList<>(titleValues(article, field));
        if (field.isEmpty() || field.equals("tag")) {
            ((List<?>) article.get("tags")).forEach(tag -> values.add((String) tag));
        }
        if (field.isEmpty() || field.equals("author")) {
            values.add((String) article.get("authorName"));
        }
        return values;
    }
}
