package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import api.request.RequestQueue;
import app.events.ConfigLoadedEvent;
import app.model.AppConfig;
import com.belrito.BelritoApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import io.realm.Realm;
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

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    @Test
    public void loadedKlaviyoConfigQueuesTheFcmToken() throws Exception {
        AppConfig config = new AppConfig();
        config.setAppId("app-1");
        config.setAnalyticsConfig("{\"klaviyo\": {\"enabled\": true, \"publicKey\": \"pk_belrito\"}}");
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(config));
        EventBus.getDefault().post(new ConfigLoadedEvent());

        String[] token = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(result -> token[0] = result);
        JSONObject body = new JSONObject(RequestQueue.requests.get(RequestQueue.requests.size() - 1).toJson());
        assertEquals(token[0], body.getJSONObject("data").getJSONObject("attributes").getString("token"));
    }

    @Test
    public void declinedPromptIsTrackedStoredAndNotAskedAgain() {
        AtomicInteger next = new AtomicInteger();
        new DismissRunnable(null, next::incrementAndGet).run();
        assertFalse(BelritoApplication.instance.sharedPrefs.getBoolean("notificationPermission", true));
        List<Map<String, String>> hits = AnalyticsTracker.getInstance().hits;
        assertEquals("PUSH_PERMISSION", hits.get(hits.size() - 1).get("action"));
        assertEquals("0.0", hits.get(hits.size() - 1).get("value"));

        PushPermissionPrompt.show(Robolectric.buildActivity(Activity.class).setup().get(), next::incrementAndGet);
        assertEquals(2, next.get());
    }
}
