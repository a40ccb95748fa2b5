package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BuildConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric like the other tests, so that all of them share one class loader and so one stand-in server.
@RunWith(RobolectricTestRunner.class)
public class StorefrontServerTest {
    @Before
    public void startServer() {
        StandInServer.start();
        StorefrontServer.reset();
    }

    private static JsonObject data(String query) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(BuildConfig.SERVER_URL + "/api/2024-04/graphql.json"))
                .header("X-Shopify-Storefront-Access-Token", "test-token")
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(new com.google.gson.Gson().toJson(Map.of("query", query))))
                .build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void productsPageTwoFollowsTheCursor() throws Exception {
        String page = "{ products(first: 2, sortKey: TITLE%s) { edges { node { title } } pageInfo { hasNextPage endCursor } } }";
        JsonObject first = data(String.format(page, "")).getAsJsonObject("products");
        String cursor = first.getAsJsonObject("pageInfo").get("endCursor").getAsString();
        JsonObject second = data(String.format(page, ", after: \"" + cursor + "\"")).getAsJsonObject("products");
        List<String> titles = new ArrayList<>();
        second.getAsJsonArray("edges").forEach(edge -> titles.add(edge.getAsJsonObject().getAsJsonObject("node").get("title").getAsString()));
        assertEquals(List.of("Gift Card", "Leather Boot"), titles);
        assertTrue(second.getAsJsonObject("pageInfo").get("hasNextPage").getAsBoolean());
    }

    @Test
    public void accessTokenNeedsTheRightPassword() throws Exception {
        String login = "mutation { customerAccessTokenCreate(input: {email: \"jane@example.com\", password: \"%s\"}) "
                + "{ customerAccessToken { accessToken } customerUserErrors { code } } }";
        JsonObject wrong = data(String.format(login, "wrong")).getAsJsonObject("customerAccessTokenCreate");
        assertTrue(wrong.get("customerAccessToken").isJsonNull());
        assertEquals("UNIDENTIFIED_CUSTOMER", wrong.getAsJsonArray("customerUserErrors").get(0).getAsJsonObject().get("code").getAsString());

        JsonObject right = data(String.format(login, "secret123")).getAsJsonObject("customerAccessTokenCreate");
        String token = right.getAsJsonObject("customerAccessToken").get("accessToken").getAsString();
        JsonObject customer = data("{ customer(customerAccessToken: \"" + token + "\") { email } }").getAsJsonObject("customer");
        assertEquals("jane@example.com", customer.get("email").getAsString());
    }

    @Test
    public void discountCodeLowersTheCheckoutTotal() throws Exception {
        String checkoutId = data("mutation { checkoutCreate(input: {lineItems: [{variantId: \"gid://shopify/ProductVariant/2006\", quantity: 2}, "
                + "{variantId: \"gid://shopify/ProductVariant/2003\", quantity: 1}]}) { checkout { id } } }")
                .getAsJsonObject("checkoutCreate").getAsJsonObject("checkout").get("id").getAsString();
        String apply = "mutation { checkoutDiscountCodeApplyV2(checkoutId: \"" + checkoutId + "\", discountCode: \"%s\") "
                + "{ checkout { lineItemsSubtotalPrice { amount } totalPrice { amount } } checkoutUserErrors { code } } }";

        JsonArray unknown = data(String.format(apply, "NOPE")).getAsJsonObject("checkoutDiscountCodeApplyV2").getAsJsonArray("checkoutUserErrors");
        assertEquals("DISCOUNT_NOT_FOUND", unknown.get(0).getAsJsonObject().get("code").getAsString());

        JsonObject checkout = data(String.format(apply, "SAVE10")).getAsJsonObject("checkoutDiscountCodeApplyV2").getAsJsonObject("checkout");
        assertEquals("179.0", checkout.getAsJsonObject("lineItemsSubtotalPrice").get("amount").getAsString());
        assertEquals("161.1", checkout.getAsJsonObject("totalPrice").get("amount").getAsString());
    }
}
