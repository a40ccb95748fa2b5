/*
 * Stand-in for the Shopify Storefront API's shop data: an in-memory store loaded from
 * storefront-data.json (products, collections, blogs, customers with addresses and orders, shop
 * settings), plus the customer access tokens and checkouts made at run time. Objects are maps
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

final class StorefrontStore {
    final String server;
    final String currency;
    final Map<String, Object> shop;
    final Map<String, Object> localization;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> collections;
    final List<Map<String, Object>> pages;
    final List<Map<String, Object>> blogs;
    final List<Map<String, Object>> articles = new ArrayList<>();
    final List<Map<String, Object>> customers;
    final List<Map<String, Object>> shippingZones;
    final List<Map<String, Object>> discountCodes;
    final List<Map<String, Object>> giftCards;
    /** Every object with a global id, for node(id) and lookups. */
    final Map<String, Map<String, Object>> nodes = new HashMap<>();
    /** Customer access token to {customer, expiresAt}. */
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private int nextId = 9001;

    private StorefrontStore(Map<String, Object> data) {
        server = BuildConfig.SERVER_URL.replaceAll("/+$", "");
        shop = map(data, "shop");
        currency = (String) map(shop, "paymentSettings").get("currencyCode");
        localization = map(data, "localization");
        shippingZones = list(data, "shippingZones");
        discountCodes = list(data, "discountCodes");
        giftCards = list(data, "giftCards");
        products = list(data, "products");
        products.forEach(this::loadProduct);
        collections = list(data, "collections");
        for (Map<String, Object> collection : collections) {
            collection.put("image", image(collection.get("id"), (String) collection.get("image"), (String) collection.get("title")));
            collection.put("descriptionHtml", "<p>" + collection.get("description") + "</p>");
            collection.put("onlineStoreUrl", server + "/collections/" + collection.get("handle"));
            List<Map<String, Object>> members = new ArrayList<>();
            for (Object id : (List<?>) collection.get("productIds")) {
                members.add(nodes.get(id));
            }
            collection.put("productList", members);
            nodes.put((String) collection.get("id"), collection);
        }
        pages = list(data, "pages");
        for (Map<String, Object> page : pages) {
            page.put("bodySummary", ((String) page.get("body")).replaceAll("<[^>]+>", ""));
            page.put("updatedAt", page.get("createdAt"));
            page.put("onlineStoreUrl", server + "/pages/" + page.get("handle"));
            nodes.put((String) page.get("id"), page);
        }
        blogs = list(data, "blogs");
        for (Map<String, Object> blog : blogs) {
            blog.put("onlineStoreUrl", server + "/blogs/" + blog.get("handle"));
            for (Map<String, Object> article : list(blog, "articles")) {
                String text = ((String) article.get("contentHtml")).replaceAll("<[^>]+>", "");
                article.put("content", text);
                article.put("excerpt", text);
                article.put("excerptHtml", article.get("contentHtml"));
                article.put("authorName", article.get("author"));
                String[] names = ((String) article.get("author")).split(" ", 2);
                article.put("authorV2", new LinkedHashMap<>(Map.of("name", article.get("author"), "firstName", names[0], "lastName", names[names.length - 1])));
                article.put("author", article.get("authorV2"));
                article.put("image", image(article.get("id"), (String) article.get("image"), (String) article.get("title")));
                article.put("blog", blog);
                article.put("onlineStoreUrl", blog.get("onlineStoreUrl") + "/" + article.get("handle"));
                articles.add(article);
                nodes.put((String) article.get("id"), article);
            }
            nodes.put((String) blog.get("id"), blog);
        }
        customers = list(data, "customers");
        for (Map<String, Object> customer : customers) {
            loadCustomer(customer);
        }
    }

    /** Reads the data file, with its {server} and {host} placeholders set to this machine's server. */
    static StorefrontStore load() {
        try (InputStream in = StorefrontStore.class.getResourceAsStream("storefront-data.json")) {
            URI uri = URI.create(BuildConfig.SERVER_URL);
            String text = new String(Objects.requireNonNull(in, "storefront-data.json").readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{server}", BuildConfig.SERVER_URL.replaceAll("/+$", ""))
                    .replace("{host}", uri.getHost() + ":" + uri.getPort());
            Map<String, Object> data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            return new StorefrontStore(data);
        } catch (IOException e) {
            throw new IllegalStateException("storefront data: " + e.getMessage(), e);
        }
    }

    private void loadProduct(Map<String, Object> product) {
        String handle = (String) product.get("handle");
        product.put("descriptionHtml", "<p>" + product.get("description") + "</p>");
        product.putIfAbsent("updatedAt", product.get("createdAt"));
        product.putIfAbsent("publishedAt", product.get("createdAt"));
        product.put("onlineStoreUrl", server + "/products/" + handle);
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> media = new ArrayList<>();
        for (Object file : (List<?>) product.get("images")) {
            Map<String, Object> image = image(product.get("id") + "/" + images.size(), (String) file, (String) product.get("title"));
            images.add(image);
            media.add(new LinkedHashMap<>(Map.of("id", image.get("id").toString().replace("ProductImage", "MediaImage"),
                    "alt", image.get("altText"), "mediaContentType", "IMAGE", "previewImage", image, "image", image)));
        }
        product.put("images", images);
        product.put("media", media);
        product.put("featuredImage", images.isEmpty() ? null : images.get(0));
        List<Map<String, Object>> options = list(product, "options");
        for (int i = 0; i < options.size(); i++) {
            options.get(i).put("id", "gid://shopify/ProductOption/" + idNumber(product) + i);
        }
        for (Map<String, Object> metafield : list(product, "metafields")) {
            metafield.put("id", "gid://shopify/Metafield/" + idNumber(product) + metafield.get("key"));
            metafield.put("type", "single_line_text_field");
        }
        boolean requiresShipping = !Boolean.FALSE.equals(product.get("requiresShipping"));
        BigDecimal min = null;
        BigDecimal max = null;
        BigDecimal compareMin = null;
        BigDecimal compareMax = null;
        long inventory = 0;
        for (Map<String, Object> variant : list(product, "variants")) {
            variant.put("id", "gid://shopify/ProductVariant/" + variant.get("id"));
            List<Map<String, Object>> selected = new ArrayList<>();
            List<?> values = (List<?>) variant.get("options");
            for (int i = 0; i < values.size(); i++) {
                selected.add(new LinkedHashMap<>(Map.of("name", options.get(i).get("name"), "value", values.get(i))));
            }
            variant.put("selectedOptions", selected);
            variant.put("title", String.join(" / ", values.stream().map(String::valueOf).toList()));
            long quantity = ((Number) variant.get("quantityAvailable")).longValue();
            inventory += quantity;
            variant.put("availableForSale", quantity > 0);
            variant.put("currentlyNotInStock", quantity <= 0);
            variant.put("requiresShipping", requiresShipping);
            variant.put("weight", 0.5);
            variant.put("weightUnit", "KILOGRAMS");
            BigDecimal price = new BigDecimal((String) variant.get("price"));
            BigDecimal compareAt = variant.get("compareAtPrice") == null ? null : new BigDecimal((String) variant.get("compareAtPrice"));
            variant.put("price", money(price));
            variant.put("compareAtPrice", compareAt == null ? null : money(compareAt));
            variant.put("image", product.get("featuredImage"));
            variant.put("metafields", new ArrayList<>());
            variant.put("product", product);
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
            BigDecimal compare = compareAt == null ? price : compareAt;
            compareMin = compareMin == null || compare.compareTo(compareMin) < 0 ? compare : compareMin;
            compareMax = compareMax == null || compare.compareTo(compareMax) > 0 ? compare : compareMax;
            nodes.put((String) variant.get("id"), variant);
        }
        product.put("availableForSale", list(product, "variants").stream().anyMatch(v -> (Boolean) v.get("availableForSale")));
        product.put("totalInventory", inventory);
        product.put("minPrice", min);
        product.put("priceRange", new LinkedHashMap<>(Map.of("minVariantPrice", money(min), "maxVariantPrice", money(max))));
        product.put("compareAtPriceRange", new LinkedHashMap<>(Map.of("minVariantPrice", money(compareMin), "maxVariantPrice", money(compareMax))));
        nodes.put((String) product.get("id"), product);
    }

    private void loadCustomer(Map<String, Object> customer) {
        List<Map<String, Object>> addresses = new ArrayList<>();
        for (Map<String, Object> input : list(customer, "addresses")) {
            addresses.add(address((String) input.get("id"), input));
        }
        customer.put("addresses", addresses);
        addresses.forEach(address -> nodes.put((String) address.get("id"), address));
        customer.put("defaultAddress", nodes.get(customer.get("defaultAddressId")));
        for (Map<String, Object> order : list(customer, "orders")) {
            order.put("name", "#" + order.get("orderNumber"));
            order.put("email", customer.get("email"));
            order.put("phone", customer.get("phone"));
            order.put("statusUrl", server + "/orders/" + idNumber(order));
            order.put("currencyCode", currency);
            order.put("shippingAddress", nodes.get(order.get("shippingAddressId")));
            BigDecimal subtotal = BigDecimal.ZERO;
            List<Map<String, Object>> lineItems = new ArrayList<>();
            for (Map<String, Object> line : list(order, "lines")) {
                Map<String, Object> variant = nodes.get(line.get("variantId"));
                long quantity = ((Number) line.get("quantity")).longValue();
                BigDecimal total = amount(variant.get("price")).multiply(BigDecimal.valueOf(quantity));
                subtotal = subtotal.add(total);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", ((Map<?, ?>) variant.get("product")).get("title"));
                item.put("quantity", quantity);
                item.put("currentQuantity", quantity);
                item.put("variant", variant);
                item.put("originalTotalPrice", orderMoney(total));
                item.put("discountedTotalPrice", orderMoney(total));
                item.put("customAttributes", new ArrayList<>());
                lineItems.add(item);
            }
            BigDecimal shipping = new BigDecimal((String) order.get("shipping"));
            order.put("lineItems", lineItems);
            order.put("subtotalPrice", orderMoney(subtotal));
            order.put("totalShippingPrice", orderMoney(shipping));
            order.put("totalTax", orderMoney(BigDecimal.ZERO));
            order.put("totalPrice", orderMoney(subtotal.add(shipping)));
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

    /** A mailing address from a MailingAddressInput, with its country code, name and formatted area. */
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
        String province = address.get("provinceCode") != null ? (String) address.get("provinceCode") : (String) address.get("province");
        address.put("formattedArea", join(", ", join(" ", address.get("city"), province), address.get("country")));
        return address;
    }

    /** The ISO code of a country given by code or English name, or null. */
    static String countryCode(String country) {
        if (country == null) {
            return null;
        }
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

    Map<String, Object> money(BigDecimal amount) {
        return new LinkedHashMap<>(Map.of("amount", amount, "currencyCode", currency));
    }

    /** Money of a placed order: it stays in the shop currency whatever the request's context. */
    private Map<String, Object> orderMoney(BigDecimal amount) {
        Map<String, Object> money = money(amount);
        money.put("fixed", true);
        return money;
    }

    static BigDecimal amount(Object money) {
        return (BigDecimal) ((Map<?, ?>) money).get("amount");
    }

    private Map<String, Object> image(Object ownerId, String file, String alt) {
        String url = server + "/files/" + file;
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("id", "gid://shopify/ProductImage/" + String.valueOf(ownerId).replaceAll("\\D", ""));
        image.put("url", url);
        image.put("originalSrc", url);
        image.put("src", url);
        image.put("transformedSrc", url);
        image.put("altText", alt);
        image.put("width", 800);
        image.put("height", 800);
        return image;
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

    /** Decimal text as the API writes it: at least one decimal place, no trailing zeros beyond it. */
    static String decimal(BigDecimal amount) {
        BigDecimal scaled = amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return (scaled.scale() < 1 ? scaled.setScale(1) : scaled).toPlainString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> owner, String key) {
        return (Map<String, Object>) owner.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        Object value = owner.get(key);
        if (value == null) {
            List<Map<String, Object>> empty = new ArrayList<>();
            owner.put(key, empty);
            return empty;
        }
        return (List<Map<String, Object>>) value;
    }

    /**
     * One page of a connection: reverse, then after/before cursors, then first/last. A cursor is
     * the item's position in the ordered list.
     */
    static Map<String, Object> connection(List<?> all, DataFetchingEnvironment env) {
        List<Object> items = new ArrayList<>(all);
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) {
            java.util.Collections.reverse(items);
        }
        int start = 0;
        int end = items.size();
        String after = env.getArgument("after");
        String before = env.getArgument("before");
        Integer first = env.getArgument("first");
        Integer last = env.getArgument("last");
        if (after != null) {
            start = Math.min(end, cursorIndex(after) + 1);
        }
        if (before != null) {
            end = Math.max(start, Math.min(end, cursorIndex(before)));
        }
        if (first != null) {
            end = Math.min(end, start + first);
        }
        if (last != null) {
            start = Math.max(start, end - last);
        }
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            edges.add(new LinkedHashMap<>(Map.of("cursor", cursor(i), "node", items.get(i))));
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("hasNextPage", end < items.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", edges.isEmpty() ? null : cursor(start));
        pageInfo.put("endCursor", edges.isEmpty() ? null : cursor(end - 1));
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("edges", edges);
        connection.put("nodes", items.subList(start, end));
        connection.put("pageInfo", pageInfo);
        connection.put("totalCount", all.size());
        return connection;
    }

    private static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("{\"index\":" + index + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static int cursorIndex(String cursor) {
        String text = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }
}
