package klaviyo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import app.callbacks2.ProfileStore;
import model.UserProfile;

/**
 * A Klaviyo event for the signed-in customer.
 */
public final class KlaviyoEvents {

    /** Sends the event with its properties, for the stored customer's e-mail, to the URL given. */
    public static void send(String event, JSONObject properties, String url) {
        JSONObject profile = new JSONObject();
        UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
        try {
            if (user != null && !TextUtils.isEmpty(user.getEmail())) {
                profile.put("email", user.getEmail());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        KlaviyoClient.post(url, KlaviyoClient.buildEvent(event, properties, KlaviyoClient.wrapProfile(profile)));
    }
}
