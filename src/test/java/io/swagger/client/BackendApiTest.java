package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.res.R;
import com.belrito.BelritoApplication;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import app.shopify.ProductReviewCreateCallback;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** The REST client against the backend stand-in, with the app's own API key setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {
    private final ApiClient client = BelritoApplication.instance.apiClient;

    /** Completes with the body on success, or with the ApiException on failure. */
    static final class Result<T> extends CompletableFuture<Object> implements ApiCallback<T> {
        public void a(ApiException e, int statusCode, Map<String, List<String>> headers) { complete(e); }
        public void b(long bytesWritten, long contentLength, boolean done) { }
        public void c(T result, int statusCode, Map<String, List<String>> headers) { complete(result); }
        public void d(long bytesRead, long contentLength, boolean done) { }
        Object await() throws Exception { return get(10, TimeUnit.SECONDS); }
    }

    @Before
    public void startServer() {
        StandInServer.start();
    }

    private Object authenticate(String key) throws Exception {
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(key);
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        Result<AuthenticateResponseDto> result = new Result<>();
        new AuthenticationEndpointsApi(client).b(dto, result);
        return result.await();
    }

    private void signIn() throws Exception {
        client.l(((AuthenticateResponseDto) authenticate(BelritoApplication.instance.getString(R.string.api_key))).b());
    }

    @Test
    public void appKeyGivesTokenAndWrongKeyFails() throws Exception {
        Object ok = authenticate(BelritoApplication.instance.getString(R.string.api_key));
        assertFalse(((AuthenticateResponseDto) ok).b().isEmpty());
        Object refused = authenticate("not-the-app-key");
        assertEquals(401, ((ApiException) refused).getCode());
    }

    @Test
    public void createdReviewComesBackFirstInNewestPage() throws Exception {
        signIn();
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(client);
        CreateProductReviewRequest request = new CreateProductReviewRequest();
        request.setShopifyProductId("gid://shopify/Product/1003");
        request.setRating(4);
        request.setTitle("Roomy");
        CompletableFuture<Boolean> created = new CompletableFuture<>();
        api.createProductReviewAsync(request, new ProductReviewCreateCallback(request, "review-1",
                (success, results) -> created.complete(success), "1003"));
        assertTrue(created.get(10, TimeUnit.SECONDS));
        Result<ProductReviewResponseWrapper> page = new Result<>();
        api.getProductReviewsPaginatedAsync("1003", 0, "newest", page);
        ProductReviewResponseWrapper reviews = (ProductReviewResponseWrapper) page.await();
        assertEquals("Roomy", reviews.b().get(0).getTitle());
        assertEquals(Integer.valueOf(4), reviews.b().get(0).getRating());
    }

    @Test
    public void currencyRateComesFromTheRateTableAndUnknownCurrencyFails() throws Exception {
        signIn();
        CurrencyRateDto dto = new CurrencyRateDto();
        dto.a(1.0);
        dto.b("EUR");
        dto.c("USD");
        Result<CurrencyRateResponseDto> rate = new Result<>();
        new LocationEndpointsApi(client).a(dto, rate);
        assertEquals(1 / 0.92, ((CurrencyRateResponseDto) rate.await()).a(), 1e-9);
        dto.c("XXX");
        Result<CurrencyRateResponseDto> unknown = new Result<>();
        new LocationEndpointsApi(client).a(dto, unknown);
        assertEquals(400, ((ApiException) unknown.await()).getCode());
    }
}
