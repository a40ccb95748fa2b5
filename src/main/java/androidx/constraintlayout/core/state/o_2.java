package androidx.constraintlayout.core.state;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App helper left in this package: the properties of the app-open Klaviyo event.
 */
public final class o_2 {

    public static JSONObject a() {
        try {
            return new JSONObject().put("entity", "app").put("shopneyVersion", "3.6.7").put("apiVersion", "2.2")
                    .put("buyVersion", "17.0.0").put("graphVersion", "2024-04");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
