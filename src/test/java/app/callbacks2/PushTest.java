package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import api.request.RequestQueue;
import app.events.ConfigLoadedEvent;
import app.model.AppConfig;
import com.belrito.BelritoApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import io.realm.Realm;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    @Test
    public void loadedConfigWithKlaviyoQueuesTheFcmTokenForThisDevice() throws Exception {
        AppConfig config = new AppConfig();
        config.setAppId("app-1");
        config.setAnalyticsConfig("{\"klaviyo\": {\"enabled\": true, \"publicKey\": \"pk_belrito\"}}");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(config));

        EventBus.getDefault().post(new ConfigLoadedEvent());

        String[] token = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(result -> token[0] = result);
        JSONObject request = new JSONObject(RequestQueue.requests.get(RequestQueue.requests.size() - 1).toJson());
        JSONObject attributes = request.getJSONObject("data").getJSONObject("attributes");
        assertEquals(token[0], attributes.getString("token"));
        assertTrue(attributes.getJSONObject("profile").has("anonymous_id"));
    }

    @Test
    public void declinedPromptIsTrackedStoredAndNotAskedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger next = new AtomicInteger();
        PushPermissionPrompt.show(activity, next::incrementAndGet);
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not now").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, next.get());
        assertFalse(BelritoApplication.instance.sharedPrefs.getBoolean("notificationPermission", true));
        List<Map<String, String>> hits = AnalyticsTracker.getInstance().hits;
        assertEquals("PUSH_PERMISSION", hits.get(hits.size() - 1).get("action"));
        assertEquals("0.0", hits.get(hits.size() - 1).get("value"));

        PushPermissionPrompt.show(activity, next::incrementAndGet);
        assertEquals(2, next.get());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
