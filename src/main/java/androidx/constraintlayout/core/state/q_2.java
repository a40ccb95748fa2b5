package androidx.constraintlayout.core.state;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrito.BelritoApplication;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import app.callbacks2.ProfileStore;
import klaviyo.KlaviyoClient;
import model.UserProfile;

/**
 * App helpers left in this package: a preference write, and a Klaviyo event for the signed-in
 * customer.
 */
public final class q_2 {

    public static void a(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** Sends the event with its properties, for the stored customer's e-mail, to the URL given. */
    public static void c(String event, JSONObject properties, String url) {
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

    public static void d(StringBuilder builder, String first, char firstSeparator, String second, char secondSeparator) {
        builder.append(first).append(firstSeparator).append(second).append(secondSeparator);
    }
}
