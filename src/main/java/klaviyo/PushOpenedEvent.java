package klaviyo;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a "Push Notification Opened" event: what the push points at and of which kind it
 * is (PRODUCT, CATEGORY or TEXT).
 */
public class PushOpenedEvent {
    @SerializedName("target")
    public final String target;
    @SerializedName("type")
    public final String type;

    public PushOpenedEvent(String target, String type) {
        this.target = target;
        this.type = type;
    }
}
