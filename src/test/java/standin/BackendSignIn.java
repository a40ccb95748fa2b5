package standin;

import app.res.R;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Starts the stand-ins and gives the app's REST client a backend token, as the start-up does. */
public final class BackendSignIn<T> extends CompletableFuture<T> implements ApiCallback<T> {
    public void a(ApiException e, int statusCode, Map<String, List<String>> headers) { completeExceptionally(e); }
    public void b(long bytesWritten, long contentLength, boolean done) { }
    public void c(T result, int statusCode, Map<String, List<String>> headers) { complete(result); }
    public void d(long bytesRead, long contentLength, boolean done) { }

    public static void signIn() throws Exception {
        StandInServer.start();
        StorefrontServer.reset();
        BelritoApplication.instance.getGraphClient().accessToken = "storefront-token";
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(BelritoApplication.instance.getString(R.string.api_key));
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        BackendSignIn<AuthenticateResponseDto> token = new BackendSignIn<>();
        new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).b(dto, token);
        BelritoApplication.instance.apiClient.l(token.get(10, TimeUnit.SECONDS).b());
    }
}
