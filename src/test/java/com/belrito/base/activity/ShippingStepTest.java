/*
 * Tests the checkout's shipping step and the orders list. It covers editing and adding customer
 * addresses, forms closed before their answers arrive, the country list, store pickup locations
 * and the pickup page, the shop's web checkout pages, and translated order lines. Each test reuses
 * the basket test's setup, then builds checkout screens through open or step and works with the
 * shipping form in the checkout container. Address counts and cities are read back from the shop
 * with addresses, and thrownByAnswers with awaitCalls checks that no answer arriving after a form
 * is destroyed throws on the client's threads.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.callbacks.DeliveryOptionsResponseListener;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.events.ShippingEvent;
import app.listeners.ShippingDialogCallback;
import app.res.R;
import app.shopify.CustomerAddressApi;
import io.realm.Realm;
import standin.StorefrontServer;
import storefront.AppState;
import storefront.GraphCalls;

/** The checkout's shipping step and the orders list through the first commit's listeners, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShippingStepTest {
    @Before
    public void setUp() throws Exception {
        new CommonBasketActivityTest().setUp();
        // The address choices live on the application object, so they are reset here so that no
        // test inherits another's selected or shipping address or its selection mode.
        BelritoApplication.instance.selectedAddress = null;
        BelritoApplication.instance.shippingAddress = null;
        BelritoApplication.instance.addressSelectionMode = 0;
    }

    @Test
    public void editingASavedAddressChangesItInTheShop() throws Exception {
        CommonBasketActivityTest.logIn();
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals(android.view.View.VISIBLE, list.contentLayout.getVisibility());
        RecyclerView rows = list.findViewById(R.id.addressList);
        // Measuring and laying out the RecyclerView makes it create its row views, so
        // getChildAt(0) has a row to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.editButton).performClick();
        // The edit button starts the checkout screen, and step builds it from that intent and
        // returns the shipping form, filled from the first saved address.
        CommonShippingFragment form = step(shadowOf(list).getNextStartedActivity());
        assertEquals("12 Main Street", form.address1Input.getText().toString());
        form.cityInput.setText("Shelbyville");
        form.continueButton.performClick();
        // Continuing sends the change; once it is answered, the edited address becomes the
        // application's shipping address.
        waitFor(() -> BelritoApplication.instance.shippingAddress != null);
        assertEquals("Shelbyville", BelritoApplication.instance.shippingAddress.getCity());
        assertEquals("Shelbyville", addresses().get(0).getCity());
    }

    @Test
    public void aNewAddressIsAddedToTheCustomerAndBecomesTheShippingAddress() throws Exception {
        CommonBasketActivityTest.logIn();
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        // A review step is shown first so the test can later check that its address line picks up
        // the new address.
        checkout.showStep(new CommonReviewFragment());
        // A second checkout screen opens in addressCreate mode with the form for the new address.
        CommonShippingFragment form = open("addressCreate");
        fillAndContinue(form);
        waitFor(() -> BelritoApplication.instance.shippingAddress != null);
        assertEquals("7 Elm Road", BelritoApplication.instance.shippingAddress.getAddress1());
        assertEquals(3, addresses().size());
        // The review step on the first screen shows the new address without being built again.
        assertTrue(((TextView) checkout.findViewById(R.id.addressText)).getText().toString().contains("7 Elm Road"));
    }

    @Test
    public void anAddressAddedFromTheAccountJoinsItsAddressesAndTheFormCloses() throws Exception {
        CommonBasketActivityTest.logIn();
        // Opened from MY_ACCOUNT, the add button leads to a form whose address is saved to the
        // account without being used for a checkout.
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                new Intent(BelritoApplication.instance, CommonChooseAdressActivity.class).putExtra("from", "MY_ACCOUNT")).setup().get();
        list.findViewById(R.id.addButton).performClick();
        CommonShippingFragment form = step(shadowOf(list).getNextStartedActivity());
        fillAndContinue(form);
        waitFor(() -> form.checkoutActivity.isFinishing());
        assertEquals(3, addresses().size());
        assertEquals(null, BelritoApplication.instance.shippingAddress);
    }

    @Test
    public void leavingTheAddressFormBeforeItsChangeIsAnsweredDropsTheAnswer() throws Exception {
        CommonBasketActivityTest.logIn();
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        RecyclerView rows = list.findViewById(R.id.addressList);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.editButton).performClick();
        ActivityController<CommonCheckoutActivity> checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        CommonShippingFragment form = (CommonShippingFragment) checkout.get().getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        // An empty list means that no answer threw on a client thread after the form was gone.
        assertEquals(List.of(), thrownByAnswers(() -> {
            form.cityInput.setText("Shelbyville");
            form.continueButton.performClick();
            // awaitCalls waits without idling the main looper, so the change goes out but nothing
            // it posts back runs yet.
            awaitCalls();
            // The change goes out with the renewed token; the shop answers it once the form is closed.
            synchronized (StorefrontServer.class) {
                // The idle and the teardown run while this thread holds the lock on
                // StorefrontServer's class, so any other code that synchronizes on that class
                // waits until the form is destroyed.
                shadowOf(Looper.getMainLooper()).idle();
                checkout.pause().stop().destroy();
            }
        }));
        // The change still reaches the shop even though the screen that sent it is gone.
        assertEquals("Shelbyville", addresses().get(0).getCity());
    }

    @Test
    public void leavingTheNewAddressFormBeforeTheTokenIsRenewedDropsTheAnswer() throws Exception {
        CommonBasketActivityTest.logIn();
        ActivityController<CommonCheckoutActivity> checkout = Robolectric.buildActivity(CommonCheckoutActivity.class,
                new Intent(BelritoApplication.instance, CommonCheckoutActivity.class).putExtra("from", "addressCreate")).setup();
        CommonShippingFragment form = (CommonShippingFragment) checkout.get().getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        assertEquals(List.of(), thrownByAnswers(() -> {
            // Filling, continuing and destroying all happen under the lock on StorefrontServer's
            // class, so the form is gone before any other code that synchronizes on that class can
            // go on.
            synchronized (StorefrontServer.class) {
                fillAndContinue(form);
                checkout.pause().stop().destroy();
            }
        }));
        // There are still two addresses, so the new address was not added.
        assertEquals(2, addresses().size());
    }

    @Test
    public void anAddressWithoutACountryCodeFillsTheFormsOtherFields() throws Exception {
        // The address has a country name but no country code, and the form still has to fill the
        // city, zip and names from it.
        AppState.Address address = new AppState.Address(new JSONObject().put("address1", "Rruga Nena Tereze 1")
                .put("city", "Prishtina").put("country", "Kosovo").put("zip", "10000").put("firstName", "Jane").put("lastName", "Doe"));
        CommonShippingFragment form = step(new Intent(BelritoApplication.instance, CommonCheckoutActivity.class)
                .putExtra("from", "addressEdit").putExtra("address", address));
        assertEquals("Prishtina", form.cityInput.getText().toString());
        assertEquals("10000", form.zipInput.getText().toString());
        assertEquals("Doe", form.lastNameInput.getText().toString());
    }

    private static void fillAndContinue(CommonShippingFragment form) {
        // Values and inputs are paired by index, so the two arrays must stay in the same order.
        String[] values = {"Jane", "Doe", "7 Elm Road", "Springfield", "62704"};
        TextView[] inputs = {form.firstNameInput, form.lastNameInput, form.address1Input, form.cityInput, form.zipInput};
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setText(values[i]);
        }
        form.selectCountry("US");
        form.continueButton.performClick();
    }

    @Test
    public void theCountryListOffersTheCountriesTheShopShipsTo() throws Exception {
        CommonShippingFragment form = open(null);
        // Each round opens the country picker, reads its list and dismisses the dialog, so the
        // next round reads a fresh one. The wait passes once the list holds the shop's four
        // countries, which can arrive after the form opens.
        waitFor(() -> {
            form.countryInput.performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView countries = dialog.findViewById(com.hbb20.R.id.recycler_countryDialog);
            dialog.dismiss();
            return countries.getAdapter().getItemCount() == 4;
        });
    }

    @Test
    public void pickupInStoreListsTheShopsLocationsAndThePickupPageContinuesTheShopsCheckout() throws Exception {
        CommonShippingFragment form = pickupForm(SERVER);
        form.continueButton.performClick();
        // The first continue shows the pickup locations in the form's list.
        LocalPickUpAdapter locations = (LocalPickUpAdapter) form.pickupRecyclerView.getAdapter();
        waitFor(() -> locations.getItemCount() == 2);
        assertEquals("Belrito Downtown", locations.locations.get(0).getName());
        // The first location becomes the selected one without any tap.
        assertEquals("gid://shopify/Location/301", AppNavigation.getSelectedLocationId());
        form.continueButton.performClick();
        // The second continue starts the pickup page, which is built here from that intent.
        CommonPickUpActivity pickUp = Robolectric.buildActivity(CommonPickUpActivity.class,
                shadowOf(form.requireActivity()).getNextStartedActivity()).setup().get();
        pickUp.continueButton.performClick();
        // The pickup page's continue works through its web view, whose last loaded URL names
        // #continue_button.
        assertTrue(shadowOf(pickUp.webView).getLastLoadedUrl().contains("#continue_button"));
    }

    @Test
    public void pickupLocationsReadAgainFromAShopThatHasNoneListNone() throws Exception {
        CommonShippingFragment form = pickupForm(SERVER);
        form.continueButton.performClick();
        waitFor(() -> form.pickupRecyclerView.getAdapter().getItemCount() == 2);
        // A dialog callback for the form is built by hand so that it can be fed a second
        // delivery-options answer.
        ShippingDialogCallback shown = new ShippingDialogCallback(form, AppNavigation.createLoadingDialog(form.requireContext()));
        // Feeds an answer whose deliveryOptions list is empty.
        new DeliveryOptionsResponseListener((success, results) -> shown.onResult(success, results))
                .onResponse(new JSONObject("{\"deliveryOptions\":[]}"));
        assertEquals(0, form.pickupRecyclerView.getAdapter().getItemCount());
        // The earlier selection is cleared as well, so no location from the first read stays
        // chosen.
        assertNull(AppNavigation.getSelectedLocationId());
    }

    @Test
    public void ordersLineTitlesAreTranslatedWhenTheAppHasSeveralLanguages() throws Exception {
        // Enabling both multiLanguage and langshop in the analytics config gives the app several
        // languages.
        Realm.getDefaultInstance().executeTransaction(realm -> ProfileStore.getSettings(realm)
                .setAnalyticsConfig(Map.of("multiLanguage", Map.of("enabled", true), "langshop", Map.of("enabled", true))));
        // The start-up of a one-language app turned translation off.
        ProfileStore.setTranslationEnabled(true);
        // Written with commit rather than apply, so the language is saved before the orders are
        // read.
        BelritoApplication.instance.sharedPrefs.edit().putString("selectedLanguage", "de").commit();
        CommonBasketActivityTest.logIn();
        CommonOrderFragment orders = new CommonOrderFragment();
        Robolectric.buildActivity(ThemeBaseActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        waitFor(() -> orders.recyclerView.getAdapter() != null);
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) orders.recyclerView.getAdapter();
        OrderShopifyAdapter.OrderHolder holder = adapter.onCreateViewHolder(orders.recyclerView, 0);
        adapter.onBindViewHolder(holder, 1);
        // The first line of the second order shows its line item's title in German.
        assertEquals("1 x Segeltuch Sneaker", holder.getLines().getText().toString().split("\n")[0]);
    }

    @Test
    public void pickupLocationsNotReadAreReadAgainFromTheNoConnectionAlert() throws Exception {
        // An unreachable shop domain makes the location read fail and show the no-connection
        // alert.
        CommonShippingFragment form = pickupForm("127.0.0.1:1");
        form.continueButton.performClick();
        ArrayList<View> tryAgain = new ArrayList<>();
        waitFor(() -> {
            // Searches the latest dialog for the Try again text in each round; the list only
            // grows, so the wait ends at the first match.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(tryAgain, "Try again", View.FIND_VIEWS_WITH_TEXT);
            return !tryAgain.isEmpty();
        });
        // The shop is pointed at the working server before the retry, so the second read succeeds.
        shop(SERVER);
        tryAgain.get(0).performClick();
        waitFor(() -> form.pickupRecyclerView.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theShopsPageChoosesPickupAndGoesOnPastItsShippingMethod() throws Exception {
        CommonShippingFragment form = pickupForm(SERVER);
        form.selectShippingMethod("pickup");
        ShadowWebView page = shadowOf(form.webView);
        String url = page.getLastLoadedUrl();
        // Reporting the contact-information step as loaded makes the form run the script that
        // clicks the pickup option.
        page.getWebViewClient().onPageFinished(form.webView, url + "&step=contact_information");
        assertTrue(page.getLastEvaluatedJavascript().endsWith("pickup\").click()"));
        // The first script answer is null; after idling, the latest callback gets true, and from
        // then on the overlay shows while the form moves on.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        View overlay = ((CommonCheckoutActivity) form.requireActivity()).progressLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // One second of looper time lets the delayed continue click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.getLastEvaluatedJavascript().contains("#continue_button"));
        Steps steps = new Steps();
        // Because @Subscribe delivers on the posting thread by default, registering only around
        // this call is enough to catch the event it posts.
        EventBus.getDefault().register(steps);
        page.getWebViewClient().onPageFinished(form.webView, url + "&step=shipping_method");
        EventBus.getDefault().unregister(steps);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("shipping", steps.step);
    }

    public static class Steps {
        String step;

        @Subscribe
        public void onShipping(ShippingEvent event) {
            step = event.step;
        }
    }

    private static final String SERVER = com.belrito.BuildConfig.SERVER_URL.replaceAll("https?://|/+$", "");

    /**
     * Adds one basket line, points the shop at the domain, then opens the basket and waits until a
     * checkout exists. Selection mode is set to 1 before the form opens with no from value.
     */
    private static CommonShippingFragment pickupForm(String shopDomain) throws Exception {
        CommonBasketActivityTest.addLine("2006", 1);
        shop(shopDomain);
        Robolectric.buildActivity(CommonBasketActivity.class).setup();
        waitFor(() -> BelritoApplication.instance.checkout != null);
        BelritoApplication.instance.addressSelectionMode = 1;
        return open(null);
    }

    private static void shop(String domain) {
        // Writes the domain onto the stored shop; later location reads use it, as the retry test
        // shows.
        Realm.getDefaultInstance().executeTransaction(realm -> ProfileStore.getStore(realm).setShopDomain(domain));
    }

    private static CommonShippingFragment open(String from) {
        return step(new Intent(BelritoApplication.instance, CommonCheckoutActivity.class).putExtra("from", from));
    }

    private static CommonShippingFragment step(Intent intent) {
        // The cast assumes that the intent leads to the shipping form in the checkout container.
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
        return (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
    }

    @SuppressWarnings("unchecked")
    private static List<AppState.Address> addresses() throws Exception {
        CompletableFuture<List<AppState.Address>> found = new CompletableFuture<>();
        // The callback's first result is the address list; get waits up to 20 seconds and throws
        // TimeoutException if no answer comes.
        CustomerAddressApi.loadAddresses((success, results) -> found.complete((List<AppState.Address>) results[0]));
        return found.get(20, TimeUnit.SECONDS);
    }

    private interface Action {
        void run() throws Exception;
    }

    /** What the answers to the Storefront calls of the action threw on the client's threads: on a device, the app's crash. */
    private static List<Throwable> thrownByAnswers(Action action) throws Exception {
        // A thread-safe list, because the handler adds to it from the client's threads.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            action.run();
            awaitCalls();
            // A short sleep after the calls end gives answer handlers that are still running time
            // to finish and report.
            Thread.sleep(200);
        } finally {
            // Restored in finally, so a failing action does not leave the collecting handler in
            // place for later tests.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        return thrown;
    }

    /** Waits, without running the screen's thread, until the Storefront calls sent are answered. */
    private static void awaitCalls() throws InterruptedException {
        // GraphCalls.running counts the client's calls still in flight. The loop runs up to 1200
        // rounds of 50 ms, about a minute, and unlike waitFor it returns without failing if calls
        // are still running.
        for (int i = 0; i < 1200 && GraphCalls.running(BelritoApplication.instance.getGraphClient()) > 0; i++) {
            Thread.sleep(50);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1200 rounds, each sleeping 50 ms and then advancing the main looper's clock
        // 50 ms, so delayed posts run as well as queued ones; that is about a minute before the
        // final assertion fails.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
