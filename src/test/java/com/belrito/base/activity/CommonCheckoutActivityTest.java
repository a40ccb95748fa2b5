/*
 * Follows checkout from the basket onwards with Robolectric: the native path through shipping
 * form, rate choice, review and order note; the stock-shortage dialog; a signed-in customer's
 * saved addresses; and the web checkout's link handling. Each screen is built separately from the
 * intent the previous one started. The tests assert on the shared checkout held by
 * BelritoApplication.instance. Setup, basket lines and login come from CommonBasketActivityTest.
 * This class has its own waitFor, which advances the looper clock and allows twice as many rounds,
 * and its own openBasket built on it. Small helpers find dialog buttons, recycler rows and the
 * current checkout step.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.addLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import app.callbacks2.AppNavigation;
import app.res.R;
import app.callbacks2.ProfileStore;
import io.realm.Realm;
import storefront.AppState;

/** Checkout from the basket, native and web, against the stand-in Storefront. */
@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {
    /**
     * Must stay the same prefix that addLine writes, or the quantity lookups miss the stored
     * lines.
     */
    private static final String VARIANT = "gid://shopify/ProductVariant/";

    @Before
    public void setUp() throws Exception {
        // Reuses the basket tests' reset, so both classes start from the same Storefront answers
        // and an empty checkout.
        new CommonBasketActivityTest().setUp();
    }

    @Test
    public void aGuestsCheckoutFromTheBasketOpensTheCheckoutScreen() throws Exception {
        addLine("2006", 1);
        CommonBasketActivity basket = openBasket();
        basket.checkoutButton.performClick();
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it.
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        assertEquals(CommonCheckoutActivity.class.getName(), shadowOf(basket).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLineShortOfStockTakesWhatIsLeftFromTheDialog() throws Exception {
        addLine("2003", 2);
        CommonBasketActivity basket = openBasket();
        // Raising the stored quantity to 5 after the checkout exists asks for more than the server
        // has in stock when checkout is pressed.
        BelritoApplication.instance.saveBasket(java.util.Map.of(VARIANT + "2003", 5));
        basket.checkoutButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        button("Update basket").performClick();
        // The quantity must fall from 5 to 3, the amount the dialog offers; if the key were
        // missing, the unboxing would throw instead of waiting.
        waitFor(() -> BelritoApplication.instance.getBasketQuantities().get(VARIANT + "2003") == 3 && basket.progressLayout.getVisibility() == View.GONE);
        // Taking the offer only updates the basket, so no checkout screen may start.
        assertEquals(null, shadowOf(basket).getNextStartedActivity());
    }

    @Test
    public void theEmailAddressRateAndNoteReachTheCheckout() throws Exception {
        addLine("2006", 1);
        openBasket();
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        CommonShippingFragment shipping = (CommonShippingFragment) step(checkout);
        shipping.emailInput.setText("guest@example.com");
        // The ids and values are paired by index, so both arrays must keep the same length and
        // order.
        int[] fields = {R.id.firstNameInput, R.id.lastNameInput, R.id.address1Input, R.id.cityInput, R.id.zipInput, R.id.countryInput};
        String[] values = {"Ann", "Lee", "1 Main St", "Springfield", "12345", "US"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) shipping.requireView().findViewById(fields[i])).setText(values[i]);
        }
        shipping.continueButton.performClick();
        // Continuing with a valid address starts the rate picker, whose intent is used to build it
        // below.
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        CommonSelectShippingActivity rates = Robolectric.buildActivity(CommonSelectShippingActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        // Picks the second rate; its handle and price are checked at the end.
        row(rates.findViewById(R.id.rateList), 1).performClick();
        rates.findViewById(R.id.confirmButton).performClick();
        // The two activities were built separately, so the picker's result is handed to the
        // fragment by hand.
        shipping.onActivityResult(500, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        waitFor(() -> step(checkout) instanceof CommonReviewFragment);

        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class).setup().get();
        note.noteInput.setText("Leave at the door");
        note.findViewById(R.id.saveButton).performClick();
        waitFor(note::isFinishing);

        AppState.Checkout saved = BelritoApplication.instance.checkout;
        assertEquals("guest@example.com", saved.get("email"));
        assertEquals("Springfield", saved.getShippingAddress().getCity());
        assertEquals("shopify-Express-15.00", saved.getShippingLine().getHandle());
        // One unit at 25.00 plus the 15.00 rate named in the handle gives 40.00.
        assertEquals(40.0, Double.parseDouble(saved.getTotalPrice().getAmount()), 0.001);
        assertEquals("Leave at the door", saved.note());
    }

    @Test
    public void aSignedInCustomersChosenAddressGoesToTheCheckoutAndItsRatesAreOffered() throws Exception {
        CommonBasketActivityTest.logIn();
        addLine("2006", 1);
        openBasket();
        CommonChooseAdressActivity addresses = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        // The logged-in customer has two saved addresses; the list fills asynchronously.
        waitFor(() -> addresses.adapter.getItemCount() == 2);
        row(addresses.findViewById(R.id.addressList), 0).performClick();
        addresses.continueButton.performClick();
        // The checkout screen is built from the intent the address screen started, so it receives
        // the chosen address.
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, shadowOf(addresses).getNextStartedActivity()).setup().get();
        ((CommonShippingFragment) step(checkout)).emailInput.setText("jane@example.com");
        ((CommonShippingFragment) step(checkout)).continueButton.performClick();
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // The checkout's shipping address must be the first saved one, set once continue is
        // tapped.
        assertEquals("12 Main Street", BelritoApplication.instance.checkout.getShippingAddress().getAddress1());
    }

    @Test
    public void theWebCheckoutOpensTheCheckoutHandsProductLinksToTheAppAndClosesOnTheCart() throws Exception {
        addLine("2006", 1);
        openBasket();
        // Product and cart links are recognised by this shop domain, so the URLs below are built
        // from it.
        String shop = ProfileStore.getStore(Realm.getDefaultInstance()).getShopDomain();
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        assertEquals(BelritoApplication.instance.checkout.get("webUrl"), shadowOf(web.webView).getLastLoadedUrl());

        Uri product = Uri.parse("https://" + shop + "/products/tote-bag");
        // The proxy answers only getUrl; every other method returns null, which would throw for a
        // primitive return type.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, arguments) -> method.getName().equals("getUrl") ? product : null);
        // Returning true keeps the web view from loading the product page and opens the app's
        // product screen instead.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, request));
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(AppNavigation.getActivityClass("productDetail", true).getName(), opened.getComponent().getClassName());
        // The handle is the last path segment of the product URL.
        assertEquals("tote-bag", opened.getStringExtra("handle"));

        // Reaching the cart page closes the web checkout.
        web.webViewClient.onPageFinished(web.webView, "https://" + shop + "/cart");
        assertTrue(web.isFinishing());
    }

    @Test
    public void theWebCheckoutHandsTheAlipayAppLinkToTheAppInsteadOfLoadingIt() throws Exception {
        addLine("2006", 1);
        openBasket();
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        // A custom-scheme app link, which the web view cannot load itself.
        Uri alipay = Uri.parse("alipays://platformapi/startApp?appId=20000067");
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, arguments) -> method.getName().equals("getUrl") ? alipay : null);
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, request));
        // The link is passed on unchanged as the started intent's data.
        assertEquals(alipay, shadowOf(web).getNextStartedActivity().getData());
    }

    @Test
    public void deletingASavedAddressTakesItOffTheList() throws Exception {
        CommonBasketActivityTest.logIn();

        CommonChooseAdressActivity addresses = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        waitFor(() -> addresses.adapter.getItemCount() == 2);
        // Deletes the first of the two addresses; the second must be the one left.
        row(addresses.findViewById(R.id.addressList), 0).findViewById(R.id.deleteButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The deletion waits for the confirmation dialog's OK.
        button("OK").performClick();
        waitFor(() -> addresses.adapter.getItemCount() == 1);
        assertEquals("Hauptstrasse 5", addresses.adapter.addresses.get(0).getAddress1());
    }

    @Test
    public void aSavedAddressMadeTheDefaultIsConfirmed() throws Exception {
        CommonBasketActivityTest.logIn();
        CommonChooseAdressActivity addresses = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        waitFor(() -> addresses.adapter.getItemCount() == 2);
        row(addresses.findViewById(R.id.addressList), 1).findViewById(R.id.defaultButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // button() throws when no view carries this text, so the lookup itself is the assertion.
        button("This is now your default address.");
    }

    // Up to a minute: the first test of a run also waits for the stand-in's start.
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper for 50 ms of its clock, so delayed posts run too, not
        // only queued ones.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // No failure message here, unlike the basket tests' waitFor.
        assertTrue(condition.getAsBoolean());
    }

    private static CommonBasketActivity openBasket() throws InterruptedException {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        waitFor(() -> basket.progressLayout.getVisibility() == View.GONE && BelritoApplication.instance.checkout != null);
        return basket;
    }

    private static View button(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case; with no dialog shown
        // this throws before searching.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws when nothing matched, which fails the test at the lookup.
        return found.get(0);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // Only rows that fit within the 2000-pixel layout exist, so position must be among the
        // laid-out children.
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private static Fragment step(CommonCheckoutActivity checkout) {
        // The checkout screen swaps its steps in this container, so the current step is whatever
        // fragment holds it.
        return checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
    }
}
