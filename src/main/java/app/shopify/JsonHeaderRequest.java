/*
 * A Volley JsonObjectRequest whose headers are replaced by a single content-type entry of
 * application/json.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ui.OneEntryMap;

import java.util.Map;

import org.json.JSONObject;

public class JsonHeaderRequest extends JsonObjectRequest {
    public JsonHeaderRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers from the superclass are not merged in, so this one pair is the whole header set.
        return OneEntryMap.of("content-type", "application/json");
    }
}
