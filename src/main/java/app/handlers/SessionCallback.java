package app.handlers;

import com.belrito.BelritoApplication;

import app.callbacks2.ActionCallback;

/**
 * The start-up's customer sync without a stored Shopify token: the app is logged in as the sync says.
 */
public final class SessionCallback implements ActionCallback {
    public static final SessionCallback INSTANCE = new SessionCallback();

    @Override
    public void onResult(boolean success) {
        BelritoApplication.instance.setLoggedIn(success);
    }
}
