package app.loyalty;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.listeners.ModeTargetRunnable;
import app.shopify.ResultCallback;

/**
 * The Smile.io sign-in's answer for its page: on the main thread the page reloads with the token.
 */
public final class SmileSignInCallback implements ResultCallback {
    public final SmileIOFragment fragment;

    public SmileSignInCallback(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(new ModeTargetRunnable(this, success, 1));
    }
}
