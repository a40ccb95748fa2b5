package profilesync;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a "Log Into Account" event: the platform the customer signed in on.
 */
public class EventProperties {
    @SerializedName("platform")
    public final String platform = "ANDROID";
}
