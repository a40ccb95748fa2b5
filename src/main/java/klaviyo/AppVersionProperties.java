package klaviyo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The properties of the app-open Klaviyo event: the app's and its APIs' versions.
 */
public final class AppVersionProperties {

    public static JSONObject toJson() {
        try {
            return new JSONObject().put("entity", "app").put("shopneyVersion", "3.6.7").put("apiVersion", "2.2")
                    .put("buyVersion", "17.0.0").put("graphVersion", "2024-04");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
