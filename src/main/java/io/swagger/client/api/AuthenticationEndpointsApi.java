package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

public class AuthenticationEndpointsApi {
    public ApiClient a;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Authenticates the app with its API key and gets an access token (async). */
    public void b(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        a.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }

    /** Authenticates the preview app with the previewed app's key (async). */
    public void authenticatePreviewAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        a.executeAsync("POST", "/authenticate/preview", null, body, AuthenticateResponseDto.class, callback);
    }

    /** Finds the customer e-mail registered for a mobile number (async). */
    public void loginMobileAsync(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) throws ApiException {
        a.executeAsync("POST", "/login/mobile", null, body, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
