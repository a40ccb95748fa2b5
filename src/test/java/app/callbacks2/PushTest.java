/*
 * Robolectric tests of push set-up. After StartUp.start(), the last queued request must carry the
 * Firebase messaging token. Declining the notification prompt on the main screen must store a
 * false preference and log a PUSH_PERMISSION analytics hit with value 0.0. After that,
 * PushPermissionPrompt.show calls its callback once. The Realm database is cleared after each test
 * so stored state does not carry over.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import api.request.RequestQueue;
import com.belrito.BelritoApplication;
import com.belrito.theme4.activity.Theme4MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import io.realm.Realm;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void clear() {
        // Runs after each test, so a profile or setting stored by one test is not seen by the
        // next.
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    @Test
    public void loadedKlaviyoConfigQueuesTheFcmToken() throws Exception {
        StartUp.start();

        // A one-element array lets the lambda write the token. The listener must have run before
        // the assertion reads it; otherwise token[0] is still null and the assertion compares
        // against null.
        String[] token = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(result -> token[0] = result);
        // Takes the most recently queued request, which must be the token request the start-up
        // queued. An empty queue would throw IndexOutOfBoundsException here.
        JSONObject body = new JSONObject(RequestQueue.requests.get(RequestQueue.requests.size() - 1).toJson());
        assertEquals(token[0], body.getJSONObject("data").getJSONObject("attributes").getString("token"));
    }

    @Test
    public void theHomesPromptDeclinedIsTrackedStoredAndNotAskedAgain() throws Exception {
        // Starts at 1, so a single call of the callback leaves it at 2.
        AtomicInteger next = new AtomicInteger(1);
        Robolectric.buildActivity(Theme4MainActivity.class, StartUp.start()).setup();
        ArrayList<View> found = new ArrayList<>();
        // Collects every view in the latest dialog whose text contains "Not now". The first Button
        // among them is taken as the decline button, and get() throws if there is none.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Not now", View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> view instanceof Button).findFirst().get().performClick();
        // The answer runs once the dialog has gone, half a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The default is true, so the assertion passes only if declining wrote false.
        assertFalse(BelritoApplication.instance.sharedPrefs.getBoolean("notificationPermission", true));
        List<Map<String, String>> hits = AnalyticsTracker.getInstance().hits;
        // The last analytics hit must be the permission answer, with value "0.0" for the decline.
        assertEquals("PUSH_PERMISSION", hits.get(hits.size() - 1).get("action"));
        assertEquals("0.0", hits.get(hits.size() - 1).get("value"));

        // With the decline stored, showing the prompt again on a plain Activity must run the
        // callback before show returns. The count moving from 1 to 2 proves exactly one call.
        PushPermissionPrompt.show(Robolectric.buildActivity(Activity.class).setup().get(), next::incrementAndGet);
        assertEquals(2, next.get());
    }
}
