/*
 * Sends a customerAccessTokenCreate mutation with a wrong password through the app's graph client
 * and waits for the answer. It then feeds that answer to LoginShopifyTask and checks that the
 * task's callback reports failure with the shop's user-error message.
 */
package app.shopify;

import static org.junit.Assert.assertArrayEquals;

import com.belrito.BelritoApplication;
import graphsupport.InputWrapper;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;
import storefront.AppState;
import storefront.ArticleResponse;

/** customerAccessTokenCreate through the Storefront layer and the first commit's LoginShopifyTask. */
@RunWith(RobolectricTestRunner.class)
public class LoginShopifyTaskTest {
    @Test
    public void wrongPasswordReachesTheErrorBranchWithTheShopsMessage() throws Exception {
        StartUp.start();
        // Builds the mutation's input object by appending the email and password pairs to the
        // query text.
        InputWrapper.InputObject input = query -> InputWrapper.appendObject(query, "email", "jane@example.com", "password", "wrong");
        // Asks for the access token and its expiry plus userErrors. A wrong password is expected
        // to yield no token and one userErrors message.
        AppState.Operation mutation = AppState.mutation(root -> root.mutationField("customerAccessTokenCreate", payload -> {
            payload.field("customerAccessToken", token -> token.addField("accessToken").addField("expiresAt"));
            payload.field("userErrors", error -> error.addField("field").addField("message"));
        }, "input", input));
        CompletableFuture<ArticleResponse> answer = new CompletableFuture<>();
        // enqueue answers on another thread, so the response is handed over through a future. The
        // Kotlin callback must return Unit.
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue(response -> {
            answer.complete((ArticleResponse) response);
            return kotlin.Unit.INSTANCE;
        });
        CompletableFuture<Object[]> result = new CompletableFuture<>();
        // Blocks up to 20 seconds for the response, then runs the task on this thread. The
        // callback's first result is captured next to the success flag.
        new LoginShopifyTask(answer.get(20, TimeUnit.SECONDS), (success, results) -> result.complete(new Object[] {success, results[0]}), mutation).run();
        // Expects failure together with the message the shop returned for the unknown credentials.
        assertArrayEquals(new Object[] {false, "Unidentified customer"}, result.get(1, TimeUnit.SECONDS));
    }
}
