package klaviyo;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of an "Account Created" event: the new customer's profile and the platform.
 */
public class AccountEvent extends ProfileEvent {
    @SerializedName("platform")
    public final String platform = "ANDROID";
}
