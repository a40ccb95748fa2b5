package androidx.constraintlayout.core.state;

import org.json.JSONObject;

import klaviyo.KlaviyoClient;

/**
 * App helpers the renaming left in this package: creating a Klaviyo event.
 */
public final class q_2 {
    private q_2() {
    }

    public static void c(String metric, JSONObject properties, String url) {
        KlaviyoClient.post(url, KlaviyoClient.buildEvent(metric, properties, null));
    }
}
