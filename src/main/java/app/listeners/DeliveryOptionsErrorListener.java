/*
 * Turns a failed Volley request into a failed result on the callback. The error's message is the
 * single result value, and it can be null when the error carries no message.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ResultCallback;

/** Reports a failed delivery options request with its message. */
public class DeliveryOptionsErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public DeliveryOptionsErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(false, error.getMessage());
    }
}
