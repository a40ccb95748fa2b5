package app.callbacks2;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Told the outcome of a mobile-number login: the backend's answer, or the failure.
 */
public interface LoginListener {

    void onLoginResult(ShopneyMobileLoginSuccessDto result, ApiException error);
}
