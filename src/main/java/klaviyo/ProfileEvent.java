package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.callbacks2.ProfileStore;
import io.realm.Realm;
import model.UserProfile;

/**
 * The profile attributes of an event: the signed-in customer's email, phone and id, empty when no
 * one is signed in.
 */
public class ProfileEvent {
    @SerializedName("email")
    public String email;
    @SerializedName("phone_number")
    public String phone;
    @SerializedName("external_id")
    public String externalId;

    public ProfileEvent() {
        UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
        if (user != null) {
            email = user.getEmail();
            phone = user.getPhone();
            externalId = user.getCustomerId();
        }
    }
}
