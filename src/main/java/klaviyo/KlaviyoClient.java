package klaviyo;

import com.google.gson.Gson;

import model.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON:API bodies of Klaviyo's client API: an event is its metric name, its properties
 * and the profile it belongs to. Klaviyo's servers cannot be reached from here, so post keeps each
 * request in posted instead of sending it.
 */
public final class KlaviyoClient {
    public static final class Request {
        public final String url;
        public final JSONObject body;

        Request(String url, JSONObject body) {
            this.url = url;
            this.body = body;
        }
    }

    public static final List<Request> posted = new ArrayList<>();

    public static JSONObject toJson(Object properties) {
        try {
            return new JSONObject(new Gson().toJson(properties));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject buildEvent(String metric, JSONObject properties, JSONObject profile) {
        try {
            JSONObject metricData = new JSONObject().put("type", "metric")
                    .put("attributes", new JSONObject().put("name", metric));
            JSONObject attributes = new JSONObject().put("properties", properties)
                    .put("metric", new JSONObject().put("data", metricData))
                    .put("profile", profile);
            return new JSONObject().put("data", new JSONObject().put("type", "event").put("attributes", attributes));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject wrapProfile(JSONObject attributes) {
        try {
            return new JSONObject().put("data", new JSONObject().put("type", "profile").put("attributes", attributes));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The calls' URLs end in "company_id=": the Klaviyo integration's public key completes them. */
    public static void post(String url, JSONObject body) {
        if (url.endsWith("company_id=")) {
            url += FeatureFlags.getIntegrationSetting("klaviyo", "publicKey");
        }
        synchronized (posted) {
            posted.add(new Request(url, body));
        }
    }
}
