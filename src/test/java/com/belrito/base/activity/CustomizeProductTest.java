/*
 * Tests the product customiser and the quick-add sheet against the server from StartUp.start.
 * Setup opens CustomizeProductDetailActivity for product 1001. customise feeds a JSON item list to
 * OptionsLoader.onOptions and polls until the activity's pending requests finish or a dialog
 * appears. The other tests reach the quick-add sheet from a category list or the home screen and
 * pick variants through its spinners. They check the Realm basket, toasts, started intents and
 * tracked events. All Realm data is deleted after each test.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import androidx.fragment.app.FragmentActivity;

import app.callbacks2.AnalyticsTracker;
import app.callbacks2.ProfileStore;
import app.res.R;
import com.belrito.BuildConfig;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme4.activity.HomeScreenTest;
import com.belrito.theme4.activity.Theme4MainActivity;
import com.belrito.theme4.adapter.Theme4ItemListAdapter;
import com.belrito.theme4.fragment.Theme4CategoryFragment;
import com.belrito.theme4.fragment.Theme4CategoryFragmentTest;
import eventclient.EventClient;
import facebook.FacebookLogger;
import io.realm.Realm;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StartUp;

/** The customiser's items: each product enabled and loaded, then its variant put in the basket. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeProductTest {
    /**
     * One Realm instance on the test thread serves both the basket checks and the cleanup.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private CustomizeProductDetailActivity activity;
    private Intent home;

    @Before
    public void start() throws Exception {
        // StartUp.start returns the home intent, kept for the home-screen test.
        home = StartUp.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeProductDetailActivity.class).putExtra("productId", "1001");
        activity = Robolectric.buildActivity(CustomizeProductDetailActivity.class, intent).setup().get();
    }

    @After
    public void clear() {
        // Deleting everything keeps basket items from one test out of the next.
        realm.executeTransaction(Realm::deleteAll);
    }

    private void customise(String json) throws InterruptedException {
        new CustomizeProductDetailActivity.OptionsLoader(activity).onOptions(json);
        // The loop stops when requests finish, when a dialog shows, or after 600 × 50 ms, about 30
        // seconds; the dialog check ends a failed run where pendingRequests may stay above zero.
        for (int i = 0; i < 600 && activity.pendingRequests > 0 && ShadowDialog.getLatestDialog() == null; i++) {
            // The sleep gives background requests time to finish; the idle then runs the callbacks
            // they posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCustomisedItemsGoInTheBasketAndTheBasketOpens() throws Exception {
        // The second item has no quantity; the assertion below shows it goes in as 1.
        customise("[{\"productId\": 1001, \"variantId\": 2001, \"quantity\": 2}, {\"productId\": 1003, \"variantId\": 2007}]");
        assertEquals(2, ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2001").getQuantity());
        assertEquals(1, ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2007").getQuantity());
        // Only once every item is in the basket is the basket activity started.
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuickAddSheetsCustomiseOpensTheCustomiserPageOfTheChosenVariant() throws Exception {
        // The Bags list's quick add on its second card, the Tote Bag, in Black (2007).
        Theme4CategoryFragment list = Theme4CategoryFragmentTest.open("CATEGORY", "gid://shopify/Collection/3002");
        FragmentActivity host = list.requireActivity();
        AccountTest.waitFor(() -> list.mAdapter.getItemCount() == 2);
        Theme4ItemListAdapter adapter = (Theme4ItemListAdapter) list.mAdapter;
        // The card is created and bound by hand at position 1, so no RecyclerView layout is needed
        // to reach it.
        Theme4ItemListAdapter.ItemListHolder card = (Theme4ItemListAdapter.ItemListHolder) adapter.createViewHolder(list.mRecyclerView, 0);
        adapter.onBindViewHolder(card, 1);
        card.quickAddToCartText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This entry point adds the sheet under the tag "quickAddToCart"; the home-screen route is
        // found under the class name by sheet.
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) host.getSupportFragmentManager().findFragmentByTag("quickAddToCart");
        // Child 0 of the root, then its child 1, then that one's child 0 is the options container;
        // index 1 inside it is the spinner.
        ViewGroup options = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) sheet.rootView).getChildAt(0)).getChildAt(1)).getChildAt(0);
        ((Spinner) options.getChildAt(1)).setSelection(1);
        // Idling runs the spinner's selection listener, which updates the chosen variant.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 3 of the same container is the customise view, which only becomes visible after a
        // variant is chosen, hence the wait.
        View customise = ((ViewGroup) ((ViewGroup) sheet.rootView).getChildAt(0)).getChildAt(3);
        AccountTest.waitFor(() -> customise.getVisibility() == View.VISIBLE);
        customise.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The chosen variant goes as the string extra "chooseVariant", and the customiser built
        // from that intent loads /customizer/1003?variantId=2007.
        assertEquals("2007", started.getStringExtra("chooseVariant"));
        WebView page = Robolectric.buildActivity(CustomizeProductDetailActivity.class, started).setup().get().webView;
        AccountTest.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(BuildConfig.SERVER_URL + "/customizer/1003?variantId=2007", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theQuickAddSheetRefusesAVariantOutOfStockAndTracksAnAdd() throws Exception {
        // The home's Summer Picks showcase names the Canvas Sneaker; its quick add loads it into the sheet.
        FragmentActivity host = HomeScreenTest.layOut(Robolectric.buildActivity(Theme4MainActivity.class, home).setup().get());
        ((View) HomeScreenTest.find(host.findViewById(R.id.container), "Canvas Sneaker").getParent()).findViewById(R.id.addButton).performClick();
        // The sheet is added first and its product loads asynchronously, so all three are awaited;
        // each call to sheet may return null until the sheet is added.
        AccountTest.waitFor(() -> sheet(host) != null && sheet(host).getProduct() != null && sheet(host).productState.selectedVariant != null);
        QuickAddToCartBottomSheetFragment sheet = sheet(host);
        ViewGroup options = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) sheet.rootView).getChildAt(0)).getChildAt(1)).getChildAt(0);
        // Size 42 is out of stock: refused with a word, the sheet stays.
        ((Spinner) options.getChildAt(1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.addToCartButton.performClick();
        // The refusal shows a toast and stores no basket item for variant 2002.
        assertEquals(host.getString(R.string.product_detail_out_of_stock), ShadowToast.getTextOfLatestToast());
        assertNull(ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2002"));
        // Size 40 goes in, tracked (and told to Facebook, which the stand-in's config turns on).
        ((Spinner) options.getChildAt(1)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<FacebookLogger.LoggedEvent> logged = AnalyticsTracker.getInstance().facebookLogger.logger.events;
        // The size is taken before the click, so the event this click logs is found at index
        // before whatever was logged earlier.
        int before = logged.size();
        sheet.addToCartButton.performClick();
        assertEquals(1, ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2001").getQuantity());
        List<EventClient.SentEvent> sent = EventClient.getInstance().sentEvents;
        // The last event sent carries source "quick_add", telling this route apart from other
        // adds.
        assertEquals("quick_add", sent.get(sent.size() - 1).params.get("source"));
        assertEquals("fb_mobile_add_to_cart", logged.get(before).name);
    }

    private static QuickAddToCartBottomSheetFragment sheet(FragmentActivity host) {
        // Returns null until the sheet is added under this tag, which the waiting condition above
        // relies on.
        return (QuickAddToCartBottomSheetFragment) host.getSupportFragmentManager().findFragmentByTag("QuickAddToCartBottomSheetFragment");
    }

    @Test
    public void anItemWhoseVariantIsNotFoundFailsWithAnAlert() throws Exception {
        customise("[{\"productId\": 1001, \"variantId\": 2999}]");
        // An unknown variant 2999 ends in an alert: nothing is stored and no basket screen is
        // started.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2999"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
