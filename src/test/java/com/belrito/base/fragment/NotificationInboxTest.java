package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import app.callbacks2.ProfileStore;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.LiveConfigActivity;
import io.realm.Realm;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;
import standin.StandInServer;
import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {
    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    /**
     * Idles the main looper and sleeps 25 ms, up to 400 times, about 10 seconds. On timeout it
     * returns without failing, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Runs the start-up and hosts a new fragment in a bare activity's content view. commitNow
     * attaches it at once, before the wait for the first page of ten.
     */
    static CommonNotificationFragment openInbox() throws Exception {
        StartUp.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonNotificationFragment fragment = new CommonNotificationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.notifications.size() == 10);
        return fragment;
    }

    @Test
    public void inboxShowsTheNewestPageMarksItDeliveredAndLoadsTheNextPageAtTheEnd() throws Exception {
        CommonNotificationFragment fragment = openInbox();
        assertEquals(10, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("New in: boots", fragment.notifications.get(0).getTitle());
        assertEquals("gid://shopify/Product/1002", fragment.notifications.get(0).getPayloadValue("shopifyProductUniqueId"));
        // Delivery reports are sent in the background. The test waits until n10 is reported, then
        // expects n1 to be reported too.
        waitFor(() -> BackendServer.deliveredNotifications.contains("n10"));
        assertTrue(BackendServer.deliveredNotifications.contains("n1"));

        // Scrolling to the last of the ten and then past it asks for the next page, which brings
        // the list to twelve.
        fragment.recyclerView.scrollToPosition(9);
        fragment.recyclerView.scrollBy(0, 1000);
        waitFor(() -> fragment.notifications.size() == 12);
        assertEquals(12, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void anInboxTheBackendDoesNotAnswerStopsLoading() throws Exception {
        StartUp.start();
        BelritoApplication.instance.apiClient.setBasePath("http://127.0.0.1:9");
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CommonNotificationFragment fragment = new CommonNotificationFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // A hidden progress overlay shows that loading stopped after the failure and that no
            // notifications arrived.
            waitFor(() -> fragment.progressLayout.getVisibility() == View.GONE);
            assertEquals(View.GONE, fragment.progressLayout.getVisibility());
            assertEquals(0, fragment.notifications.size());
        } finally {
            BelritoApplication.instance.apiClient.setBasePath(BelritoApplication.instance.apiBasePath);
        }
    }

    @Test
    public void openingAProductOrCategoryNotificationFetchesItAndOpensIt() throws Exception {
        CommonNotificationFragment fragment = openInbox();
        // Position 0 is the product notification and position 1 the category one.
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity activity = shadowOf(fragment.requireActivity());
        // peek leaves the intent in place so getNextStartedActivity below still returns it.
        waitFor(() -> activity.peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/1002", activity.getNextStartedActivity().getStringExtra("productId"));
        // Opening the notification stored the fetched product, so findProduct can find it.
        assertEquals("Leather Boot", ProfileStore.findProduct("gid://shopify/Product/1002").getTitle());
        // A category notification fetches the collection, then opens the category screen.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Collection/3003", activity.getNextStartedActivity().getStringExtra("categoryId"));
    }

    @Test
    public void aCategoryNotificationWhoseFetchFailsTakesItsLoadingDialogAway() throws Exception {
        CommonNotificationFragment fragment = openInbox();
        ShadowActivity activity = shadowOf(fragment.requireActivity());
        // The server is stopped after the inbox has loaded, so only the category fetch fails. It
        // is restarted in finally for other tests.
        StandInServer.stop();
        try {
            fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            // The loading dialog is expected to be showing as soon as the click is made.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertFalse(loading.isShowing());
            assertNull(activity.getNextStartedActivity());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void startFromAPushReportsItsTextOpened() throws Exception {
        StartUp.start();
        Intent push = new Intent().putExtra("notification", true).putExtra("text", "Summer sale").putExtra("pushId", "p7").putExtra("groupId", "g2");
        // Only create() runs, and trackAppOpen is then called directly.
        Robolectric.buildActivity(LiveConfigActivity.class, push).create().get().appDataSync.trackAppOpen();
        waitFor(() -> BackendServer.openedPushes.contains("Summer sale"));
        assertTrue(BackendServer.openedPushes.contains("Summer sale"));
        // Adjust's opened event names the push and its group.
        AdjustEvent opened = Adjust.trackedEvents.stream().filter(event -> "opened".equals(event.callbackParameters.get("action"))).reduce((first, last) -> last).get();
        assertEquals("p7", opened.callbackParameters.get("pushId"));
        assertEquals("g2", opened.callbackParameters.get("groupId"));
    }
}
