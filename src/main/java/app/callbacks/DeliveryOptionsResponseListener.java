/*
 * A Volley listener that reads the "deliveryOptions" array from the JSON answer, parses it with
 * Gson into ShippingAddressItem objects, and reports success to the callback.
 */
package app.callbacks;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.model.ShippingAddressItem;
import app.shopify.ResultCallback;

/** Hands the checkout's delivery options (the answer's "deliveryOptions" list) to the callback as pickup locations. */
public class DeliveryOptionsResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback callback;

    public DeliveryOptionsResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray options = response.optJSONArray("deliveryOptions");
        // A missing array is parsed as "[]", so the callback then gets an empty list rather than
        // null, still with success true.
        List<ShippingAddressItem> locations = new Gson().fromJson(options == null ? "[]" : options.toString(),
                new TypeToken<List<ShippingAddressItem>>() { }.getType());
        callback.onResult(true, locations);
    }
}
