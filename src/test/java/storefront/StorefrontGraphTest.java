package storefront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.shopify.ProductNodeQuery;

import com.sun.net.httpserver.HttpServer;

import graphsupport.GraphId;
import graphsupport.InputWrapper;

import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StorefrontGraphTest {

    @Test
    public void pagedCollectionQueryWritesGraphQl() {
        String text = AppState.query(new ProductNodeQuery("gid://shopify/Collection/3", 10, "c1", true, AppState.ProductSortKey.PRICE)).toString();

        assertTrue(text, text.startsWith("query{node(id:\"gid://shopify/Collection/3\"){id __typename ... on Collection{id "
                + "products(first:10,after:\"c1\",reverse:true,sortKey:PRICE){edges{cursor node{id title handle "));
        assertTrue(text, text.endsWith(" pageInfo{hasNextPage} filters{id label type values{id label count input}}}}}}"));
    }

    @Test
    public void pagedProductsQueryWithSortAndFilterWritesGraphQl() {
        AppState.PriceRange price = new AppState.PriceRange();
        price.min = InputWrapper.wrap(5.0);
        AppState.ProductFilter filter = new AppState.ProductFilter();
        filter.price = InputWrapper.wrap(price);
        filter.productVendor = InputWrapper.wrap("Acme \"Co\"");

        AppState.GraphBuilder query = AppState.query(root -> root.products(
                args -> args.first(10).after("c1").sortKey(AppState.ProductSortKey.PRICE).reverse(true)
                        .filters(Collections.singletonList(filter)),
                connection -> connection.edges(edge -> edge.cursor().node(product -> product.title()))
                        .pageInfo(page -> page.addField("hasNextPage"))));

        assertEquals("query{products(first:10,after:\"c1\",sortKey:PRICE,reverse:true,"
                + "filters:[{price:{min:5.0},productVendor:\"Acme \\\"Co\\\"\"}])"
                + "{edges{cursor node{id title}} pageInfo{hasNextPage}}}", query.toString());
    }

    @Test
    public void answerParsesIntoTypedObjects() throws Exception {
        AppState.QueryRoot root = (AppState.QueryRoot) AppState.query(q -> { }).response(new JSONObject(
                "{\"products\":{\"edges\":[{\"cursor\":\"c2\",\"node\":{\"id\":\"gid://shopify/Product/7\",\"title\":\"Hat\"}}],"
                        + "\"pageInfo\":{\"hasNextPage\":true}},"
                        + "\"node\":{\"__typename\":\"Collection\",\"id\":\"gid://shopify/Collection/3\",\"products\":{\"edges\":[]}}}"));

        AppState.ProductEdge edge = root.products().getEdges().get(0);
        assertEquals("c2", edge.getCursor());
        assertEquals(new GraphId("gid://shopify/Product/7"), edge.getNode().getId());
        assertEquals("Hat", edge.getNode().getTitle());
        assertTrue(root.products().pageInfo().hasNextPage());
        assertTrue(root.getNode() instanceof AppState.Collection);
        assertTrue(((AppState.Collection) root.getNode()).getProducts().getEdges().isEmpty());
    }

    @Test
    public void callPostsTheQueryAndAnswersSuccessOrFailure() throws Exception {
        BlockingQueue<String> posted = new ArrayBlockingQueue<>(2);
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/graphql.json", exchange -> {
            posted.add(exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean fail = requests.incrementAndGet() > 1;
            byte[] body = (fail ? "{}" : "{\"data\":{\"customer\":null},\"errors\":[{\"message\":\"bad token\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            GraphClient client = new GraphClient("http://127.0.0.1:" + server.getAddress().getPort() + "/graphql.json", "tok");
            AppState.GraphBuilder query = AppState.query(q -> q.customer("a\"b", c -> c.addField("email")));
            BlockingQueue<ArticleResponse> answers = new ArrayBlockingQueue<>(2);
            client.queryGraph(query).enqueue(result -> answers.add((ArticleResponse) result) ? null : null);

            ArticleResponse answer = answers.poll(10, TimeUnit.SECONDS);
            assertEquals("tok {\"query\":\"query{customer(customerAccessToken:\\\"a\\\\\\\"b\\\"){id email}}\"}", posted.poll());
            GraphResponse response = ((ArticleResponse.GraphSuccess) answer).response;
            assertTrue(response.hasErrors);
            assertEquals("bad token", response.errors.get(0).message);

            client.queryGraph(query).enqueue(result -> answers.add((ArticleResponse) result) ? null : null);
            answer = answers.poll(10, TimeUnit.SECONDS);
            assertTrue(answer instanceof ArticleResponse.ErrorResponse);
            assertFalse(((ArticleResponse.ErrorResponse) answer).error.getMessage().isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
