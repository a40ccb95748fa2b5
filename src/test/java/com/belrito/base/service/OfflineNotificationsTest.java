/*
 * Robolectric tests for the two workers that post local notifications: AbandonWorker, whose unique
 * work "abandonCart" is enqueued when a line is added to the basket, and WelcomePushWorker, whose
 * "welcomePush" work is already enqueued once StartUp.start() has run. Each test calls doWork()
 * directly with hand-built WorkerParameters instead of letting WorkManager run the worker. It then
 * reads what the shadow NotificationManager holds and what EventClient recorded. The
 * abandoned-cart test also follows the tap from the notification's pending intent into
 * ScanActivity, on to LiveConfigActivity, and into the home, which opens the basket.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.theme4.activity.Theme4MainActivity;
import eventclient.EventClient;
import io.realm.Realm;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import model.Product;
import model.Variant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class OfflineNotificationsTest {
    /**
     * Robolectric's application context, shared by both workers and by posted() when it looks up
     * the NotificationManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built by hand so a worker can be constructed outside WorkManager: a random id, empty input
     * data, no tags, a zero run count and Runnable::run as the executor, so anything handed to it
     * runs inline on the test thread.
     */
    private final WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
            Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);

    @Before
    public void startUp() throws Exception {
        StartUp.start();
        // The stand-in's config has no event integration, which the reports below go through.
        Realm.getDefaultInstance().executeTransaction(r -> ProfileStore.getSettings(r).setAnalyticsConfig(
                ProfileStore.getSettings(r).getAnalyticsConfig().replaceFirst("\\{", "{\"events\": {\"enabled\": true}, ")));
    }

    @After
    public void clear() {
        // Clears the stored data after each test, so a basket line added here is not still there
        // when the next test's worker runs.
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    @Test
    public void abandonedCartReminderIsScheduledByTheBasketAndShownOnlyWhileItHasLines() throws Exception {
        // With the basket still empty, the worker posts nothing; this is the "only while it has
        // lines" half of the test.
        new AbandonWorker(context, parameters).doWork();
        assertEquals(0, posted().size());

        // Only the ids are set; that is all addToBasket needs here for the reminder to be
        // scheduled.
        Product product = new Product();
        product.setId("gid://shopify/Product/7");
        Variant variant = new Variant();
        variant.setId("gid://shopify/ProductVariant/71");
        ProfileStore.addToBasket(product, variant, 1);
        // Adding the line is what enqueues the unique "abandonCart" work; get() blocks on the
        // returned future, and the first WorkInfo of that name must be waiting to run.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("abandonCart").get().get(0).getState());
        new AbandonWorker(context, parameters).doWork();
        assertEquals("Still thinking?", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the notification's PendingIntent back to the Intent it was built
        // from, so its target and extras can be checked.
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("abandonCart", false));
        // The tap is tracked and starts the app at its launcher, whose start hands the basket on to the home.
        Intent launcher = shadowOf(Robolectric.buildActivity(ScanActivity.class, tap).setup().get()).getNextStartedActivity();
        assertEquals(LiveConfigActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("notification", false));
        // The last recorded event is the one reported when ScanActivity handled the tap.
        List<EventClient.SentEvent> sent = EventClient.getInstance().sentEvents;
        assertEquals("abandoned", sent.get(sent.size() - 1).params.get("type"));
        // Pattern.quote makes the prefix match literally, so with a prefix "ab." the id "ab.17"
        // matches but "abx17" does not, and the rest must be digits only.
        assertTrue(((String) sent.get(sent.size() - 1).params.get("pushId")).matches(java.util.regex.Pattern.quote(AppNavigation.getIdPrefix()) + "\\d+"));
        // A home started with "abandonCart" true opens the basket screen straight away.
        Theme4MainActivity home = Robolectric.buildActivity(Theme4MainActivity.class, new Intent().putExtra("abandonCart", true)).setup().get();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomePushIsScheduledAtConfigShownOnceAndReportedDeliveredWithItsId() throws Exception {
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("welcomePush").get().get(0).getState());
        // The worker runs twice but posts one notification, so the second run must find the
        // welcome push already shown.
        new WelcomePushWorker(context, parameters).doWork();
        new WelcomePushWorker(context, parameters).doWork();
        assertEquals(1, posted().size());
        assertTrue(shadowOf(posted().get(0).contentIntent).getSavedIntent().getBooleanExtra("welcomePush", false));
        List<EventClient.SentEvent> sent = EventClient.getInstance().sentEvents;
        assertEquals("shopneyPush", sent.get(sent.size() - 1).name);
        // The reported pushId must equal the "welcomePushId" kept in shared preferences, so the
        // delivered event and the stored id agree.
        assertEquals(BelritoApplication.instance.sharedPrefs.getString("welcomePushId", null), sent.get(sent.size() - 1).params.get("pushId"));
    }

    /**
     * Every notification the shadow NotificationManager has recorded in this test, in posting
     * order.
     */
    private List<Notification> posted() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}
