package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks2.ProfileStore;
import app.model.Showcase;
import app.shopify.ProductFetchTest;
import app.shopify.ShowcaseUpdateTask;
import com.belrito.theme4.activity.Theme4MainActivity;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;
import com.belrito.theme4.fragment.Theme4CategoryFragment;
import app.res.R;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import standin.StandInServer;
import standin.StartUp;
import standin.StorefrontServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() {
        StandInServer.start();
        StorefrontServer.reset();
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    /**
     * Depth-first search for the first TextView whose text matches, ignoring case; it returns that
     * view or null. Children are visited in index order, so when texts repeat the earliest in the
     * tree wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the most recent dialog is checked, so an earlier dialog that a later one replaced does
     * not count.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void waitForDialog(String text) throws InterruptedException {
        // Each step moves main-looper time on by 25 ms and also sleeps 25 ms so background threads
        // get real time. After 1200 steps, about 30 seconds, it stops trying.
        for (int i = 0; i < 1200 && !dialogShows(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Checks again after the loop so that a timeout fails the test instead of passing
        // unnoticed.
        assertTrue(dialogShows(text));
    }

    @Test
    public void liveStartEndsAtTheForceUpdateAlert() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), BelritoApplication.instance);
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        assertNotNull(launcher.findViewById(R.id.progressBar));
        // The live start is expected to end at the alert with the current-version message.
        waitForDialog(BelritoApplication.instance.getString(R.string.application_alert_message_current_version));
    }

    @Test
    public void aPreviewCodeStartsThePreviewedApp() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.previewCode)).setText("PRV-24816");
        scan.findViewById(R.id.previewStart).performClick();
        // The preview code is handled asynchronously, so this polls for the started activity. On
        // timeout next stays null and the assertion below fails.
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            next = shadowOf(scan).getNextStartedActivity();
        }
        assertEquals(PreviewConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, scan.previewBanner.getVisibility());
        // The flavor is set to preview only while the preview launcher runs. The finally block
        // restores it so later tests see the build's own flavor.
        String flavor = BuildConfig.FLAVOR;
        BuildConfig.FLAVOR = "preview";
        try {
            Robolectric.buildActivity(PreviewConfigActivity.class, next).setup();
            waitForDialog(BelritoApplication.instance.getString(R.string.application_alert_message_current_version));
        } finally {
            BuildConfig.FLAVOR = flavor;
        }
    }

    @Test
    public void aStartWithoutTheServerOffersTryAgainWhichStartsAgain() throws Exception {
        BelritoApplication.instance.apiClient.setBasePath("http://127.0.0.1:9");
        try {
            Robolectric.buildActivity(LiveConfigActivity.class).setup();
            String tryAgain = BelritoApplication.instance.getString(R.string.application_alert_button_title_try_again);
            waitForDialog(tryAgain);
            BelritoApplication.instance.apiClient.setBasePath(BelritoApplication.instance.apiBasePath);
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tryAgain).performClick();
            waitForDialog(BelritoApplication.instance.getString(R.string.application_alert_message_current_version));
        } finally {
            BelritoApplication.instance.apiClient.setBasePath(BelritoApplication.instance.apiBasePath);
        }
    }

    @Test
    public void behindTheCheckTheStartStoresWhatTheHomeAndItsTapsRead() throws Exception {
        // StartUp.start() supplies the intent the home screen is launched with.
        Theme4MainActivity home = Robolectric.buildActivity(Theme4MainActivity.class, StartUp.start()).setup().get();
        View sections = home.findViewById(R.id.container);
        assertTrue(find(sections, "Summer Picks") != null && find(sections, "Bags") != null);
        // The journal section shows to signed-in customers only.
        assertTrue(find(sections, "Read the journal") == null);
        // The product showcase's products are stored with it, for its quick add, and the product a showcase entry names.
        for (int i = 0; i < 1200 && (ProfileStore.getShowcaseById(Realm.getDefaultInstance(), "s2").getProducts() == null
                || ProfileStore.findProduct("gid://shopify/Product/1001") == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals("Weekender Bag", ProfileStore.findProduct("gid://shopify/Product/1004").getTitle());

        ((View) find(sections, "Canvas Sneaker").getParent()).performClick();
        // The intent the tap started is handed to a built detail activity, which shows the product
        // it names.
        Theme4ProductDetailActivity detail = Robolectric.buildActivity(Theme4ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Canvas Sneaker", detail.getProductName().getText().toString());

        // The page entry opens its page under the entry's title; the link showcase shows its links.
        ((View) find(sections, "Shipping").getParent()).performClick();
        assertEquals("Shipping", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
        assertTrue(find(sections, "Message us") != null);

        ((View) find(sections, "Summer").getParent()).performClick();
        CommonCategoryActivity category = Robolectric.buildActivity(CommonCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Theme4CategoryFragment list = (Theme4CategoryFragment) category.getSupportFragmentManager().findFragmentById(R.id.container);
        // The category list fills in the background, so this waits until it holds four items.
        for (int i = 0; i < 1200 && list.mAdapter.getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals(4, list.mAdapter.getItemCount());
    }

    @Test
    public void aShowcasesProductsAreStoredWithItAndTheUpdateClosesItsRealm() throws Exception {
        // The start-up runs only for the data it stores; its returned intent is not used.
        StartUp.start();
        Realm realm = Realm.getDefaultInstance();
        for (int i = 0; i < 1200 && ProfileStore.getShowcaseById(realm, "s2").getProducts() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // The Bags showcase stored again with the products the start-up stored with it.
        Showcase bags = realm.copyFromRealm(ProfileStore.getShowcaseById(realm, "s2"));
        HashMap<Showcase, RealmList<Product>> map = new HashMap<>();
        map.put(bags, bags.getProducts());
        AtomicReference<Boolean> stored = new AtomicReference<>();
        // Expects realmsLeftOpenBy to report zero for the update task, and expects the task's
        // callback to receive true.
        assertEquals(0, ProductFetchTest.realmsLeftOpenBy(new ShowcaseUpdateTask(true, map, stored::set)));
        assertEquals(true, stored.get());
        // After the same products are stored again, the showcase is expected to hold two.
        assertEquals(2, ProfileStore.getShowcaseById(realm, "s2").getProducts().size());
    }
}
