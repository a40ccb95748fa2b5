/*
 * Stand-in for the Shopify Storefront GraphQL API, version 2024-04: POST /api/2024-04/graphql.json
 * with the X-Shopify-Storefront-Access-Token header and a body {"query", "variables"}, answered
 * {"data", "errors"} by graphql-java over the schema in storefront.graphqls and the StorefrontStore.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.Scalars;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

/**
 * Serves the GraphQL endpoint, a file route and a delivery-options route over the JDK HTTP server.
 * The store is loaded on first use and the schema is built once. Every read or write of the shared
 * store happens under the class lock, so requests touch it one at a time.
 */
public final class StorefrontServer {
    static final String PATH = "/api/2024-04/graphql.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static StorefrontStore store;
    private static GraphQL graphQL;

    private StorefrontServer() {
    }

    static void register(HttpServer server) {
        server.createContext(PATH, StandInServer.guarded(StorefrontServer::handle));
        server.createContext("/files/", StandInServer.guarded(StorefrontServer::file));
        server.createContext("/api/checkouts/", StandInServer.guarded(StorefrontServer::deliveryOptions));
    }

    // GET /api/checkouts/{token}/delivery_options.json -> {"deliveryOptions": [pickup locations]} for a checkout of the shop.
    private static void deliveryOptions(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token") == null) {
            StandInServer.send(exchange, 401, "application/json", "{\"errors\":\"[API] Invalid API key or access token\"}");
            return;
        }
        synchronized (StorefrontServer.class) {
            if (store == null) {
                store = StorefrontStore.load();
            }
            if (path.length != 5 || !path[4].equals("delivery_options.json") || !store.nodes.containsKey("gid://shopify/Checkout/" + path[3])) {
                StandInServer.send(exchange, 404, "application/json", "{\"errors\":\"Not Found\"}");
                return;
            }
            StandInServer.send(exchange, 200, "application/json", GSON.toJson(Map.of("deliveryOptions", store.pickupLocations)));
        }
    }

    /** Puts the shop back to the data file: catalogue, customers and settings; no tokens, no checkouts. */
    public static synchronized void reset() {
        store = StorefrontStore.load();
    }

    /** For a shop that has written no blog articles yet: the root articles list is empty. */
    public static synchronized void withoutArticles() {
        store.articles.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // Any non-blank token is accepted, whereas Shopify answers 401 unless the token belongs to
        // the shop.
        String token = exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token");
        if (token == null || token.isBlank()) {
            StandInServer.send(exchange, 401, "application/json", "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
            return;
        }
        Map<String, Object> request = GSON.fromJson(StandInServer.body(exchange), new TypeToken<Map<String, Object>>() { }.getType());
        @SuppressWarnings("unchecked")
        Map<String, Object> variables = (Map<String, Object>) request.get("variables");
        Map<String, Object> result = execute((String) request.get("query"), variables, (String) request.get("operationName"));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(result));
    }

    private static synchronized Map<String, Object> execute(String query, Map<String, Object> variables, String operationName) {
        if (store == null) {
            store = StorefrontStore.load();
        }
        if (graphQL == null) {
            graphQL = build();
        }
        return graphQL.execute(ExecutionInput.newExecutionInput()
                .query(Objects.toString(query, ""))
                .variables(variables == null ? Map.of() : variables)
                .operationName(operationName)
                .build()).toSpecification();
    }

    private interface StoreFetcher {
        Object get(StorefrontStore store, DataFetchingEnvironment env);
    }

    private static DataFetcher<Object> on(StoreFetcher fetcher) {
        return env -> fetcher.get(store, env);
    }

    private static DataFetcher<Object> connection(String key) {
        return env -> StorefrontStore.connection(StorefrontStore.list(env.getSource(), key), env);
    }

    private static GraphQL build() {
        String schema;
        try (InputStream in = StorefrontServer.class.getResourceAsStream("storefront.graphqls")) {
            schema = new String(Objects.requireNonNull(in, "storefront.graphqls").readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("storefront schema: " + e.getMessage(), e);
        }
        Set<String> languages = new TreeSet<>(List.of("PT_BR", "PT_PT", "ZH_CN", "ZH_TW"));
        for (String language : Locale.getISOLanguages()) {
            languages.add(language.toUpperCase(Locale.ROOT));
        }
        Set<String> currencies = new TreeSet<>();
        Currency.getAvailableCurrencies().forEach(currency -> currencies.add(currency.getCurrencyCode()));
        schema += "\nenum CountryCode { " + String.join(" ", Locale.getISOCountries()) + " }"
                + "\nenum LanguageCode { " + String.join(" ", languages) + " }"
                + "\nenum CurrencyCode { " + String.join(" ", currencies) + " }\n";

        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (String scalar : List.of("DateTime", "Decimal", "HTML", "URL", "JSON")) {
            wiring.scalar(GraphQLScalarType.newScalar().name(scalar).coercing(Scalars.GraphQLString.getCoercing()).build());
        }
        TypeResolver byType = env -> env.getSchema().getObjectType(typeName(env.getObject()));
        for (String type : List.of("Node", "Media", "SearchResultItem", "PricingValue", "DiscountApplication")) {
            wiring.type(type, builder -> builder.typeResolver(byType));
        }
        wiring.type("QueryRoot", builder -> builder
                .dataFetcher("node", on((store, env) -> store.nodes.get((String) env.getArgument("id"))))
                .dataFetcher("nodes", on((store, env) -> env.<List<String>>getArgument("ids").stream().map(store.nodes::get).toList()))
                .dataFetcher("product", on((store, env) -> StorefrontCatalog.byIdOrHandle(store.products, env)))
                .dataFetcher("products", on(StorefrontCatalog::products))
                .dataFetcher("productRecommendations", on(StorefrontCatalog::recommendations))
                .dataFetcher("collection", on((store, env) -> StorefrontCatalog.byIdOrHandle(store.collections, env)))
                .dataFetcher("collections", on(StorefrontCatalog::collections))
                .dataFetcher("search", on(StorefrontCatalog::search))
                .dataFetcher("shop", on((store, env) -> store.shop))
                .dataFetcher("localization", on((store, env) -> store.localization))
                .dataFetcher("page", on((store, env) -> StorefrontCatalog.byIdOrHandle(store.pages, env)))
                .dataFetcher("blog", on((store, env) -> StorefrontCatalog.byIdOrHandle(store.blogs, env)))
                .dataFetcher("blogByHandle", on((store, env) -> StorefrontCatalog.byIdOrHandle(store.blogs, env)))
                .dataFetcher("articles", on((store, env) -> StorefrontCatalog.articles(store.articles, env)))
                .dataFetcher("customer", on((store, env) -> StorefrontAccounts.customer(store, env.getArgument("customerAccessToken")))));
        wiring.type("Mutation", builder -> builder
                .dataFetcher("customerAccessTokenCreate", on(StorefrontAccounts::accessTokenCreate))
                .dataFetcher("customerAccessTokenRenew", on(StorefrontAccounts::accessTokenRenew))
                .dataFetcher("customerCreate", on(StorefrontAccounts::create))
                .dataFetcher("customerRecover", on(StorefrontAccounts::recover))
                .dataFetcher("customerUpdate", on(StorefrontAccounts::update))
                .dataFetcher("customerAddressCreate", on(StorefrontAccounts::addressCreate))
                .dataFetcher("customerAddressUpdate", on(StorefrontAccounts::addressUpdate))
                .dataFetcher("customerAddressDelete", on(StorefrontAccounts::addressDelete))
                .dataFetcher("customerDefaultAddressUpdate", on(StorefrontAccounts::defaultAddressUpdate))
                .dataFetcher("checkoutCreate", on(StorefrontCheckouts::create))
                .dataFetcher("checkoutLineItemsReplace", on(StorefrontCheckouts::lineItemsReplace))
                .dataFetcher("checkoutDiscountCodeApplyV2", on(StorefrontCheckouts::discountCodeApply))
                .dataFetcher("checkoutDiscountCodeRemove", on(StorefrontCheckouts::discountCodeRemove))
                .dataFetcher("checkoutGiftCardsAppend", on(StorefrontCheckouts::giftCardsAppend))
                .dataFetcher("checkoutGiftCardRemoveV2", on(StorefrontCheckouts::giftCardRemove))
                .dataFetcher("checkoutEmailUpdateV2", on(StorefrontCheckouts::emailUpdate))
                .dataFetcher("checkoutShippingAddressUpdateV2", on(StorefrontCheckouts::shippingAddressUpdate))
                .dataFetcher("checkoutShippingLineUpdate", on(StorefrontCheckouts::shippingLineUpdate))
                .dataFetcher("checkoutCustomerAssociateV2", on(StorefrontCheckouts::customerAssociate))
                .dataFetcher("checkoutAttributesUpdateV2", on(StorefrontCheckouts::attributesUpdate)));
        wiring.type("Product", builder -> builder
                .dataFetcher("images", connection("images"))
                .dataFetcher("media", connection("media"))
                .dataFetcher("variants", connection("variants"))
                .dataFetcher("metafield", StorefrontCatalog::metafield)
                .dataFetcher("metafields", env -> env.<List<Map<String, Object>>>getArgument("identifiers").stream()
                        .map(identifier -> StorefrontCatalog.metafield(env.getSource(), identifier.get("namespace"), identifier.get("key"))).toList()));
        wiring.type("ProductVariant", builder -> builder.dataFetcher("metafield", StorefrontCatalog::metafield));
        wiring.type("Collection", builder -> builder.dataFetcher("products", StorefrontCatalog::collectionProducts));
        wiring.type("Blog", builder -> builder
                .dataFetcher("articles", env -> StorefrontCatalog.articles(StorefrontStore.list(env.getSource(), "articles"), env))
                .dataFetcher("articleByHandle", env -> StorefrontStore.find(StorefrontStore.list(env.getSource(), "articles"), "handle", env.getArgument("handle"))));
        wiring.type("Customer", builder -> builder
                .dataFetcher("addresses", connection("addresses"))
                .dataFetcher("orders", env -> StorefrontStore.connection(StorefrontCatalog.sorted(StorefrontStore.list(env.getSource(), "orders"), env.getArgument("sortKey")), env)));
        wiring.type("Order", builder -> builder.dataFetcher("lineItems", connection("lineItems")));
        wiring.type("Checkout", builder -> builder
                .dataFetcher("lineItems", connection("lineItems"))
                .dataFetcher("discountApplications", connection("discountApplications")));

        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema), wiring.build())).build();
    }

    /** The object type of a stored map: its typename, the type in its global id, or a pricing value. */
    private static String typeName(Object object) {
        Map<?, ?> map = (Map<?, ?>) object;
        if (map.get("typename") != null) {
            return (String) map.get("typename");
        }
        String id = map.get("id") instanceof String text ? text : "";
        if (id.startsWith("gid://shopify/")) {
            return id.substring("gid://shopify/".length(), id.indexOf('/', "gid://shopify/".length()));
        }
        return map.containsKey("percentage") ? "PricingPercentageValue" : "MoneyV2";
    }

    /** The shop's image files (its CDN): a picture for each file the catalogue names, drawn in a colour of its own. */
    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        synchronized (StorefrontServer.class) {
            if (store == null) {
                store = StorefrontStore.load();
            }
            if (!store.files.contains(name)) {
                StandInServer.send(exchange, 404, "text/plain", "no such file");
                return;
            }
        }
        // Each file is served as a 64 by 64 square in a single colour taken from the name's hash,
        // not the image that Shopify's CDN would return.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(name.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
