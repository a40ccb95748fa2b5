/*
 * Stand-in for the Shopify Storefront API's shop data: an in-memory store loaded from
 * storefront-data.json (products, collections, pages, a blog, customers with addresses and orders,
 * shop settings), plus the customer access tokens and checkouts made at run time. Objects are maps
 * keyed by their GraphQL field names, so graphql-java's default fetchers read them.
 */
package standin;

import com.belrito.BuildConfig;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import graphql.schema.DataFetchingEnvironment;

/**
 * Builds an in-memory copy of the shop from a JSON resource, fills each object with derived fields
 * (URLs, ids, money maps, back references) and registers every object that has a global id in
 * nodes. The constructor's order matters: products are loaded before collections and customers,
 * because collection productIds and order line variantIds are resolved through nodes, and a
 * customer's addresses are registered before its orders look up shippingAddressId. The list helper
 * stores an empty list under any key it is asked for that is missing, so reading a key also
 * changes the map. Ids created at run time come from a counter that starts at 9001, and connection
 * pages any list using cursors that encode the item's list index.
 */
final class StorefrontStore {
    final String server = BuildConfig.SERVER_URL.replaceAll("/+$", "");
    final String currency;
    final Map<String, Object> shop;
    final Map<String, Object> localization;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> collections;
    final List<Map<String, Object>> pages;
    final List<Map<String, Object>> blogs;
    final List<Map<String, Object>> articles = new ArrayList<>();
    final java.util.Set<String> files = new java.util.HashSet<>();
    final List<Map<String, Object>> customers;
    final List<Map<String, Object>> shippingZones;
    final List<Map<String, Object>> discountCodes;
    final List<Map<String, Object>> giftCards;
    /** The shop's stores where an order can be picked up (the checkouts' delivery options). */
    final List<Map<String, Object>> pickupLocations;
    /** Every object with a global id, for node(id) and lookups. */
    final Map<String, Map<String, Object>> nodes = new HashMap<>();
    /** Customer access token to {customer, expiresAt}. */
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private int nextId = 9001;

    private StorefrontStore(Map<String, Object> data) {
        shop = map(data, "shop");
        currency = (String) map(shop, "paymentSettings").get("currencyCode");
        localization = map(data, "localization");
        localization.put("country", find(list(localization, "availableCountries"), "isoCode", localization.get("country")));
        localization.put("language", find(list(localization, "availableLanguages"), "isoCode", localization.get("language")));
        shippingZones = list(data, "shippingZones");
        discountCodes = list(data, "discountCodes");
        giftCards = list(data, "giftCards");
        pickupLocations = list(data, "pickupLocations");
        products = list(data, "products");
        products.forEach(this::loadProduct);
        collections = list(data, "collections");
        for (var collection : collections) {
            collection.put("image", image(collection.get("id"), collection.get("image"), collection.get("title")));
            collection.put("descriptionHtml", "<p>" + collection.get("description") + "</p>");
            collection.put("onlineStoreUrl", server + "/collections/" + collection.get("handle"));
            collection.put("productList", ((List<?>) collection.get("productIds")).stream().map(nodes::get).toList());
            nodes.put((String) collection.get("id"), collection);
        }
        pages = list(data, "pages");
        for (var page : pages) {
            page.put("bodySummary", ((String) page.get("body")).replaceAll("<[^>]+>", ""));
            page.put("updatedAt", page.get("createdAt"));
            page.put("onlineStoreUrl", server + "/pages/" + page.get("handle"));
            nodes.put((String) page.get("id"), page);
        }
        blogs = list(data, "blogs");
        for (var blog : blogs) {
            blog.put("onlineStoreUrl", server + "/blogs/" + blog.get("handle"));
            for (var article : list(blog, "articles")) {
                String text = ((String) article.get("contentHtml")).replaceAll("<[^>]+>", "");
                article.put("content", text);
                article.put("excerpt", text);
                article.put("excerptHtml", article.get("contentHtml"));
                String[] names = ((String) article.get("author")).split(" ", 2);
                article.put("authorName", article.get("author"));
                article.put("author", new LinkedHashMap<>(Map.of("id", "gid://shopify/ArticleAuthor/" + names[0].toLowerCase(), "name", article.get("author"), "firstName", names[0], "lastName", names[names.length - 1])));
                article.put("authorV2", article.get("author"));
                article.put("image", image(article.get("id"), article.get("image"), article.get("title")));
                article.put("blog", blog);
                article.put("onlineStoreUrl", blog.get("onlineStoreUrl") + "/" + article.get("handle"));
                articles.add(article);
                nodes.put((String) article.get("id"), article);
            }
            nodes.put((String) blog.get("id"), blog);
        }
        customers = list(data, "customers");
        customers.forEach(this::loadCustomer);
    }

    /** Reads the data file, with its {server} and {host} placeholders set to this machine's server. */
    static StorefrontStore load() {
        try (InputStream in = StorefrontStore.class.getResourceAsStream("storefront-data.json")) {
            URI uri = URI.create(BuildConfig.SERVER_URL);
            String text = new String(Objects.requireNonNull(in, "storefront-data.json").readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{server}", BuildConfig.SERVER_URL.replaceAll("/+$", ""))
                    .replace("{host}", uri.getHost() + ":" + uri.getPort());
            return new StorefrontStore(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(text, new TypeToken<Map<String, Object>>() { }.getType()));
        } catch (IOException e) {
            throw new IllegalStateException("storefront data: " + e.getMessage(), e);
        }
    }

    private void loadProduct(Map<String, Object> product) {
        product.put("descriptionHtml", "<p>" + product.get("description") + "</p>");
        // Here updatedAt and publishedAt are both copied from createdAt, whereas Shopify keeps
        // separate timestamps for when a product was last edited and when it was published.
        product.put("updatedAt", product.get("createdAt"));
        product.put("publishedAt", product.get("createdAt"));
        product.put("onlineStoreUrl", server + "/products/" + product.get("handle"));
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> media = new ArrayList<>();
        for (Object file : (List<?>) product.get("images")) {
            var image = image(product.get("id") + "0" + images.size(), file, product.get("title"));
            images.add(image);
            media.add(new LinkedHashMap<>(Map.of("id", image.get("id").toString().replace("ProductImage", "MediaImage"),
                    "alt", image.get("altText"), "mediaContentType", "IMAGE", "previewImage", image, "image", image)));
        }
        // Its other media in the data file (a video, an external video, a 3D model) follow the images.
        for (var extra : list(product, "media")) {
            var node = new LinkedHashMap<String, Object>(Map.of("id", "gid://shopify/" + extra.get("type") + "/" + idNumber(product) + media.size(),
                    "mediaContentType", extra.get("mediaContentType"), "previewImage", images.get(0)));
            if (extra.get("file") != null) {
                files.add((String) extra.get("file"));
                node.put("sources", List.of(Map.of("url", server + "/files/" + extra.get("file"))));
            } else {
                node.put("embedUrl", extra.get("embedUrl"));
            }
            media.add(node);
        }
        product.put("images", images);
        product.put("media", media);
        product.put("featuredImage", images.get(0));
        var options = list(product, "options");
        for (int i = 0; i < options.size(); i++) {
            options.get(i).put("id", "gid://shopify/ProductOption/" + idNumber(product) + i);
        }
        for (var metafield : list(product, "metafields")) {
            metafield.put("id", "gid://shopify/Metafield/" + idNumber(product) + metafield.get("key"));
            // Every metafield's type is set to single_line_text_field here, whereas the Storefront
            // API reports each metafield's own type.
            metafield.put("type", "single_line_text_field");
        }
        var variants = list(product, "variants");
        long inventory = 0;
        for (var variant : variants) {
            variant.put("id", "gid://shopify/ProductVariant/" + variant.get("id"));
            List<?> values = (List<?>) variant.get("options");
            List<Map<String, Object>> selected = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                selected.add(new LinkedHashMap<>(Map.of("name", options.get(i).get("name"), "value", values.get(i))));
            }
            variant.put("selectedOptions", selected);
            variant.put("title", String.join(" / ", values.stream().map(String::valueOf).toList()));
            long quantity = ((Number) variant.get("quantityAvailable")).longValue();
            inventory += quantity;
            variant.put("availableForSale", quantity > 0);
            variant.put("currentlyNotInStock", quantity <= 0);
            variant.put("requiresShipping", !Boolean.FALSE.equals(product.get("requiresShipping")));
            variant.put("price", money(new BigDecimal((String) variant.get("price"))));
            if (variant.get("compareAtPrice") != null) {
                variant.put("compareAtPrice", money(new BigDecimal((String) variant.get("compareAtPrice"))));
            }
            variant.put("image", images.get(0));
            variant.put("product", product);
            nodes.put((String) variant.get("id"), variant);
        }
        product.put("availableForSale", variants.stream().anyMatch(variant -> (Boolean) variant.get("availableForSale")));
        product.put("totalInventory", inventory);
        product.put("priceRange", priceRange(variants, "price"));
        product.put("compareAtPriceRange", priceRange(variants, "compareAtPrice"));
        product.put("minPrice", amount(map(product, "priceRange").get("minVariantPrice")));
        nodes.put((String) product.get("id"), product);
    }

    /** The lowest and highest of the variants' prices (compare-at prices fall back to prices). */
    private Map<String, Object> priceRange(List<Map<String, Object>> variants, String key) {
        List<BigDecimal> prices = variants.stream().map(variant -> amount(variant.get(key) != null ? variant.get(key) : variant.get("price"))).sorted().toList();
        return new LinkedHashMap<>(Map.of("minVariantPrice", money(prices.get(0)), "maxVariantPrice", money(prices.get(prices.size() - 1))));
    }

    private void loadCustomer(Map<String, Object> customer) {
        List<Map<String, Object>> addresses = new ArrayList<>();
        for (var input : list(customer, "addresses")) {
            var address = address((String) input.get("id"), input);
            addresses.add(address);
            nodes.put((String) address.get("id"), address);
        }
        customer.put("addresses", addresses);
        customer.put("defaultAddress", nodes.get(customer.get("defaultAddressId")));
        for (var order : list(customer, "orders")) {
            order.put("name", "#" + order.get("orderNumber"));
            order.put("email", customer.get("email"));
            order.put("phone", customer.get("phone"));
            order.put("statusUrl", server + "/orders/" + idNumber(order));
            order.put("currencyCode", currency);
            order.put("shippingAddress", nodes.get(order.get("shippingAddressId")));
            BigDecimal subtotal = BigDecimal.ZERO;
            List<Map<String, Object>> lineItems = new ArrayList<>();
            for (var line : list(order, "lines")) {
                Map<String, Object> variant = nodes.get(line.get("variantId"));
                BigDecimal total = amount(variant.get("price")).multiply(BigDecimal.valueOf(((Number) line.get("quantity")).longValue()));
                subtotal = subtotal.add(total);
                // Here discountedTotalPrice is always equal to originalTotalPrice, so an order
                // line never shows a discount, unlike Shopify, where discounts reduce the
                // discounted total.
                lineItems.add(new LinkedHashMap<>(Map.of("title", map(variant, "product").get("title"), "quantity", line.get("quantity"),
                        "currentQuantity", line.get("quantity"), "variant", variant, "originalTotalPrice", money(total), "discountedTotalPrice", money(total))));
            }
            BigDecimal shipping = new BigDecimal((String) order.get("shipping"));
            order.put("lineItems", lineItems);
            order.put("subtotalPrice", money(subtotal));
            order.put("totalShippingPrice", money(shipping));
            // Tax is always zero here and totalPrice is only the subtotal plus shipping, whereas
            // Shopify reports the tax actually charged on the order and includes it in the total.
            order.put("totalTax", money(BigDecimal.ZERO));
            order.put("totalPrice", money(subtotal.add(shipping)));
            nodes.put((String) order.get("id"), order);
        }
        updateCustomer(customer);
    }

    /** Sets the fields a customer derives from its own: display name, order count, update time. */
    static void updateCustomer(Map<String, Object> customer) {
        String name = join(" ", customer.get("firstName"), customer.get("lastName"));
        customer.put("displayName", name.isEmpty() ? customer.get("email") : name);
        customer.put("numberOfOrders", String.valueOf(list(customer, "orders").size()));
        customer.put("updatedAt", java.time.Instant.now().toString());
    }

    /** A mailing address from a MailingAddressInput, with its country code, name and formatted lines. */
    static Map<String, Object> address(String id, Map<String, Object> input) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", id);
        for (String key : List.of("address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "provinceCode", "zip")) {
            address.put(key, input.get(key));
        }
        String code = countryCode((String) input.get("country"));
        address.put("countryCodeV2", code);
        if (code != null) {
            address.put("country", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
        address.put("name", join(" ", address.get("firstName"), address.get("lastName")));
        Object province = address.get("provinceCode") != null ? address.get("provinceCode") : address.get("province");
        address.put("formattedArea", join(", ", join(" ", address.get("city"), province), address.get("country")));
        address.put("formatted", List.of(join(" ", address.get("company")), join(" ", address.get("address1")), join(" ", address.get("address2")),
                join(" ", address.get("city"), province, address.get("zip")), join(" ", address.get("country"))).stream().filter(line -> !line.isEmpty()).toList());
        return address;
    }

    /** The ISO code of a country given by code or English name, or null. */
    private static String countryCode(String country) {
        for (String code : Locale.getISOCountries()) {
            if (code.equalsIgnoreCase(country) || new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country)) {
                return code;
            }
        }
        return null;
    }

    String newId(String type) {
        return "gid://shopify/" + type + "/" + nextId++;
    }

    /** Money as the API writes it: the amount with at least one decimal place and no trailing zeros beyond. */
    Map<String, Object> money(BigDecimal amount) {
        BigDecimal scaled = amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        String text = (scaled.scale() < 1 ? scaled.setScale(1) : scaled).toPlainString();
        return new LinkedHashMap<>(Map.of("amount", text, "currencyCode", currency));
    }

    static BigDecimal amount(Object money) {
        return new BigDecimal((String) ((Map<?, ?>) money).get("amount"));
    }

    private Map<String, Object> image(Object ownerId, Object file, Object alt) {
        String url = server + "/files/" + file;
        files.add(String.valueOf(file));
        // Every image here is given a width and height of 800, whereas Shopify reports the real
        // pixel size of the image file.
        return new LinkedHashMap<>(Map.of("id", "gid://shopify/ProductImage/" + String.valueOf(ownerId).replaceAll("\\D", ""),
                "url", url, "originalSrc", url, "src", url, "transformedSrc", url, "altText", alt, "width", 800, "height", 800));
    }

    static long idNumber(Map<String, Object> node) {
        String id = ((String) node.get("id")).replaceAll("\\?.*", "");
        return Long.parseLong(id.substring(id.lastIndexOf('/') + 1));
    }

    static String join(String separator, Object... parts) {
        List<String> present = new ArrayList<>();
        for (Object part : parts) {
            if (part != null && !part.toString().isEmpty()) {
                present.add(part.toString());
            }
        }
        return String.join(separator, present);
    }

    /** The first item whose key has the value, or null. */
    static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        return items.stream().filter(item -> item.get(key).equals(value)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> owner, String key) {
        return (Map<String, Object>) owner.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        return (List<Map<String, Object>>) owner.computeIfAbsent(key, absent -> new ArrayList<>());
    }

    /** One page of a connection: reverse, then the after cursor, then first. A cursor is a position in the list. */
    static Map<String, Object> connection(List<?> all, DataFetchingEnvironment env) {
        List<Object> items = new ArrayList<>(all);
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) {
            java.util.Collections.reverse(items);
        }
        String after = env.getArgument("after");
        // Only first, after and reverse are read here; the last and before arguments that
        // Storefront API connections also accept are ignored, so a page always starts at the
        // beginning of the list or at the after cursor.
        Integer first = env.getArgument("first");
        int start = after == null ? 0 : Math.min(items.size(), Integer.parseInt(new String(Base64.getDecoder().decode(after), StandardCharsets.UTF_8).replaceAll("\\D", "")) + 1);
        int end = first == null ? items.size() : Math.min(items.size(), start + first);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            edges.add(new LinkedHashMap<>(Map.of("cursor", cursor(i), "node", items.get(i))));
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("hasNextPage", end < items.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", start < end ? cursor(start) : null);
        pageInfo.put("endCursor", start < end ? cursor(end - 1) : null);
        return new LinkedHashMap<>(Map.of("edges", edges, "nodes", items.subList(start, end), "pageInfo", pageInfo, "totalCount", all.size()));
    }

    private static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("{\"index\":" + index + "}").getBytes(StandardCharsets.UTF_8));
    }
}
