/*
 * Receives the result of the Shopney mobile login call and forwards it to a LoginListener. Success
 * passes the response object with a null error. Failure reports the request body and tag to
 * ErrorReporter and passes a null result with the exception. The two methods taking two longs and
 * a flag do nothing.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.List;
import java.util.Map;

import app.callbacks2.LoginListener;

public class MobileLoginCallback implements ApiCallback<ShopneyMobileLoginSuccessDto> {
    public final ShopneyMobileLoginDto loginDto;
    public final LoginListener listener;
    public final String tag;

    public MobileLoginCallback(ShopneyMobileLoginDto requestBody, String tag, LoginListener listener) {
        this.loginDto = requestBody;
        this.tag = tag;
        this.listener = listener;
    }

    @Override // io.swagger.client.ApiCallback
    public void a(ApiException e, int i, Map<String, List<String>> map) {
        ErrorReporter.reportRequestError(this.loginDto, e, "Shopney", "/login/mobile", this.tag);
        this.listener.onLoginResult(null, e);
    }

    @Override // io.swagger.client.ApiCallback
    public void c(ShopneyMobileLoginSuccessDto success, int i, Map<String, List<String>> map) {
        this.listener.onLoginResult(success, null);
    }

    @Override // io.swagger.client.ApiCallback
    public void b(long j, long j2, boolean z) {
    }

    @Override // io.swagger.client.ApiCallback
    public void d(long j, long j2, boolean z) {
    }
}
