/*
 * Hands each successful Volley JSON response to the callback as a success, with the response
 * object as its single result; Volley reports failures to a separate error listener, not here.
 */
package app.listeners;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ResultCallback3;

/**
 * A translation service's answer, handed to the callback.
 */
public final class TranslationListener implements Response.Listener<JSONObject> {
    public final ResultCallback3 callback;

    public TranslationListener(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
