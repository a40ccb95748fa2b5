package app.callbacks2;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.Subscribe;

import api.request.PushTokenRequest;
import api.request.RequestQueue;
import app.events.ConfigLoadedEvent;
import com.belrito.BelritoApplication;
import info.AppInfo;
import io.realm.Realm;
import model.FeatureFlags;
import model.UserProfile;
import sdk.SdkClient;

/**
 * Registers the device's FCM token with Klaviyo when the config has the Klaviyo integration with
 * its public key: the SDK is set up with the key and a PushTokenRequest for the signed-in
 * customer (or this device, when none is signed in) goes to the SDK's request queue.
 */
public final class PushTokenRegistration {
    public static final PushTokenRegistration INSTANCE = new PushTokenRegistration();

    private PushTokenRegistration() {
    }

    public static void register(Context context) {
        String publicKey = FeatureFlags.getIntegrationSetting("klaviyo", "publicKey");
        if (!FeatureFlags.isKlaviyoEnabled() || TextUtils.isEmpty(publicKey)) {
            return;
        }
        SdkClient.initialize(publicKey, context);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            UserProfile user = ProfileStore.getUser(Realm.getDefaultInstance());
            profile.UserProfile profile = user != null
                    ? new profile.UserProfile(user.getCustomerId(), user.getEmail(), user.getPhone(), null)
                    : new profile.UserProfile(null, null, null, AppInfo.INSTANCE.getDeviceId().getValue());
            RequestQueue.enqueue(new PushTokenRequest(token, profile));
        });
    }

    @Subscribe
    public void onConfigLoaded(ConfigLoadedEvent event) {
        register(BelritoApplication.instance);
    }
}
