package app.login;

import com.belrito.BelritoApplication;

import app.callbacks2.ActionCallback;

/**
 * The customer sync after the stored Shopify customer could not be attached: logged out.
 */
public final class LoginFailureHandler implements ActionCallback {
    public static final LoginFailureHandler INSTANCE = new LoginFailureHandler();

    @Override
    public void onResult(boolean success) {
        BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
    }
}
