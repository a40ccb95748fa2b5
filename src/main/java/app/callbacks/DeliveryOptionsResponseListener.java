package app.callbacks;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ResultCallback;

/** Hands the checkout's delivery options (the answer's "deliveryOptions" list) to the callback. */
public class DeliveryOptionsResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback callback;

    public DeliveryOptionsResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response.optJSONArray("deliveryOptions"));
    }
}
