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

import app.callbacks2.ProfileStore;
import app.events.ConfigLoadedEvent;
import app.model.AppConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import eventclient.EventClient;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import model.NotificationItem;
import model.Product;
import model.Variant;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineNotificationsTest {
    private final Realm realm = Realm.getDefaultInstance();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig();
        config.setAppId("app-1");
        config.setAnalyticsConfig("{\"events\": {\"enabled\": true}}");
        RealmList<NotificationItem> offline = new RealmList<>();
        offline.add(notification("ABANDONED_CART", "Still thinking?"));
        offline.add(notification("WELCOME", "Welcome!"));
        config.setOfflineNotifications(offline);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(config));
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    @Test
    public void abandonedCartReminderIsScheduledByTheBasketAndShownOnlyWhileItHasLines() throws Exception {
        new AbandonWorker(context, parameters()).doWork();
        assertEquals(0, posted().size());

        Product product = new Product();
        product.setId("gid://shopify/Product/7");
        Variant variant = new Variant();
        variant.setId("gid://shopify/ProductVariant/71");
        ProfileStore.addToBasket(product, variant, 1);
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("abandonCart").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        new AbandonWorker(context, parameters()).doWork();
        Notification notification = posted().get(0);
        assertEquals("Still thinking?", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("abandonCart", false));
    }

    @Test
    public void welcomePushIsScheduledAtConfigShownOnceAndReportedDelivered() throws Exception {
        EventBus.getDefault().post(new ConfigLoadedEvent());
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("welcomePush").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        new WelcomePushWorker(context, parameters()).doWork();
        new WelcomePushWorker(context, parameters()).doWork();
        assertEquals(1, posted().size());
        assertEquals("Welcome!", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(posted().get(0).contentIntent).getSavedIntent().getBooleanExtra("welcomePush", false));
        // The delivered event carries the push id the worker stored, which the open event reads.
        String pushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", null);
        List<EventClient.SentEvent> sent = EventClient.getInstance().sentEvents;
        EventClient.SentEvent delivered = sent.get(sent.size() - 1);
        assertEquals("shopneyPush", delivered.name);
        assertEquals(pushId, delivered.params.get("pushId"));
    }

    private List<Notification> posted() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static NotificationItem notification(String type, String title) {
        NotificationItem item = new NotificationItem();
        item.setType(type);
        item.setTitle(title);
        item.setBody("body");
        item.setDelay("24");
        return item;
    }

    private static WorkerParameters parameters() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }
}
