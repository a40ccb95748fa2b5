/*
 * Drives the basket screen through Robolectric against the Storefront answers set up by
 * StartUp.start, with Realm holding the basket lines. Each test seeds lines with addLine and opens
 * the screen with openBasket. It then taps a control and polls with waitFor until the shown total,
 * the stored quantities or a dialog change. BelritoApplication.instance carries the checkout, the
 * applied codes and the quantities shared by the screen and the assertions, so setUp resets it
 * first. The static helpers are package-visible, and the checkout tests reuse addLine, logIn and
 * setUp.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks2.ProfileStore;
import app.model.CartItem;
import graphsupport.InputWrapper;
import graphsupport.ResponseObject;
import io.realm.Realm;
import storefront.AppState;
import storefront.ArticleResponse;
import standin.StartUp;

/** The basket against the stand-in Storefront: its checkout sums the stored lines. */
@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {
    @Before
    public void setUp() throws Exception {
        // Runs before the reset so the app's graph client has answers by the time a screen asks
        // for a checkout.
        StartUp.start();
        // Clearing the checkout and the applied codes means each test builds its own checkout
        // instead of finding one left in the shared application object.
        BelritoApplication.instance.setCheckout(null);
        BelritoApplication.instance.appliedDiscountCodes.clear();
    }

    /**
     * copyToRealmOrUpdate replaces a row with the same primary key rather than adding to its
     * quantity, so calling this twice for one variant keeps the second quantity.
     */
    static void addLine(String variantId, int quantity) {
        CartItem item = new CartItem();
        // The full global id built here is also the key that getBasketQuantities is read with in
        // the tests.
        item.setVariantId("gid://shopify/ProductVariant/" + variantId);
        item.setTitle("Tote Bag");
        item.setQuantity(quantity);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
    }

    /** Signs the stand-in's customer Jane in: her Storefront token is stored as the app's user. */
    static void logIn() throws Exception {
        // Builds the customerAccessTokenCreate input object with the email and password fields the
        // mutation expects.
        InputWrapper.InputObject input = query -> InputWrapper.appendObject(query, "email", "jane@example.com", "password", "secret123");
        AppState.Operation login = AppState.mutation(root -> root.mutationField("customerAccessTokenCreate",
                payload -> payload.field("customerAccessToken", token -> token.addField("accessToken")), "input", input));
        // The answer arrives through a callback, so the future turns it into a blocking value for
        // the test thread.
        CompletableFuture<String> token = new CompletableFuture<>();
        // Walks GraphSuccess data, then customerAccessTokenCreate, then customerAccessToken; if
        // any cast fails the future is never completed and the get below times out after 20
        // seconds.
        BelritoApplication.instance.getGraphClient().mutation(login).execute(answer -> token.complete(((AppState.CustomerAccessToken) ((ResponseObject)
                ((ResponseObject) ((ArticleResponse.GraphSuccess) answer).data).get("customerAccessTokenCreate")).get("customerAccessToken")).token()));
        ProfileStore.saveAccessToken(Realm.getDefaultInstance(), token.get(20, TimeUnit.SECONDS), null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 600 times with 50 ms sleeps, about 30 seconds; idling the main looper each
        // round runs whatever the network callbacks posted to it.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        // When the condition still fails, the latest dialog's texts become the failure message, so
        // a shown error explains the timeout.
        assertTrue(shown == null ? "" : texts(shown.getWindow().getDecorView()), condition.getAsBoolean());
    }

    static CommonBasketActivity openBasket() throws InterruptedException {
        // setup() takes the activity through create, start and resume, which starts its checkout
        // request.
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // Both parts are needed: the overlay hides on the first answer, but the totals are only
        // meaningful once the shared checkout exists.
        waitFor(() -> basket.progressLayout.getVisibility() == View.GONE && BelritoApplication.instance.checkout != null);
        return basket;
    }

    private static View row(CommonBasketActivity basket, int id) {
        RecyclerView list = basket.basketList;
        // Measuring and laying out by hand makes the RecyclerView create its rows without a real
        // screen; otherwise getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0).findViewById(id);
    }

    /**
     * Collects the text of every TextView, buttons included, depth first, one per line, for
     * assertion messages and contains checks.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void plusAndMinusChangeTheLineAndTheTotal() throws Exception {
        addLine("2006", 2);
        CommonBasketActivity basket = openBasket();
        // Two units give 50.00, so one unit costs 25.00 and three should read 75.00.
        assertEquals("Total: 50.00 USD", basket.totalText.getText().toString());

        row(basket, app.res.R.id.incrementButton).performClick();
        waitFor(() -> basket.totalText.getText().toString().equals("Total: 75.00 USD"));
        // The stored quantity must follow the tap as well as the total; unboxing throws if the
        // variant's key is missing.
        assertEquals(3, (int) BelritoApplication.instance.getBasketQuantities().get("gid://shopify/ProductVariant/2006"));
        // The row is fetched again after the layout, so the quantity text shown is the rebound
        // one.
        assertEquals("3", ((TextView) row(basket, app.res.R.id.quantityText)).getText().toString());

        row(basket, app.res.R.id.decrementButton).performClick();
        waitFor(() -> basket.totalText.getText().toString().equals("Total: 50.00 USD"));
        assertEquals(2, (int) BelritoApplication.instance.getBasketQuantities().get("gid://shopify/ProductVariant/2006"));
    }

    @Test
    public void aValidCodeLowersTheTotalAndAnUnknownOneShowsTheError() throws Exception {
        addLine("2006", 2);
        CommonBasketActivity basket = openBasket();

        // An unknown code first: it must leave the total at 50.00 and report the error in a
        // dialog.
        basket.discountInput.setText("NOPE");
        basket.discountApplyButton.performClick();
        // The failed code's re-read of the checkout keeps the basket's overlay up (taking taps) until it answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && basket.discountApplyButton.isEnabled() && basket.progressLayout.getVisibility() == View.GONE);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(texts(error.getWindow().getDecorView()).contains("Unable to find a valid discount"));
        assertEquals("Total: 50.00 USD", basket.totalText.getText().toString());
        error.dismiss();

        // A valid code then lowers 50.00 to 45.00 and is recorded among the applied codes.
        basket.discountInput.setText("SAVE10");
        basket.discountApplyButton.performClick();
        // The error's own re-read of the checkout may show the new total first: wait for the code's answer too.
        waitFor(() -> basket.totalText.getText().toString().equals("Total: 45.00 USD") && BelritoApplication.instance.appliedDiscountCodes.contains("SAVE10"));
        assertTrue(BelritoApplication.instance.appliedDiscountCodes.contains("SAVE10"));
    }

    @Test
    public void anUnknownGiftCardWarnsAndRemovingAGiftCardRestoresTheTotal() throws Exception {
        // Three units make 75.00, the total the gift card is applied to and restored to.
        addLine("2006", 3);
        CommonBasketActivity basket = openBasket();
        basket.giftCardInput.setText("NO-SUCH-CARD");
        basket.findViewById(app.res.R.id.giftCardApplyButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && basket.progressLayout.getVisibility() == View.GONE);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The shown text is the failure message, so a wrong dialog's wording appears in the
        // report.
        assertTrue(shown, shown.contains("WARNING") && shown.contains("Gift card code is invalid"));
        assertEquals("Total: 75.00 USD", basket.totalText.getText().toString());

        // Applying this card brings 75.00 down to 25.00, so 50.00 is taken off.
        basket.giftCardInput.setText("GIFT-CARD-0050");
        basket.findViewById(app.res.R.id.giftCardApplyButton).performClick();
        waitFor(() -> basket.totalText.getText().toString().equals("Total: 25.00 USD"));

        // Removes the only card through its row's remove button; the total must return to 75.00
        // and the list must empty.
        basket.giftCardList.getChildAt(0).findViewById(app.res.R.id.removeButton).performClick();
        waitFor(() -> basket.totalText.getText().toString().equals("Total: 75.00 USD"));
        assertEquals(0, basket.giftCardList.getChildCount());
        // The checkout id persisted in ProfileStore must match the in-memory checkout after the
        // removal.
        assertEquals(BelritoApplication.instance.checkout.getId().value, app.callbacks2.ProfileStore.getCheckoutId());
    }

    @Test
    public void webCheckoutOpensOnTheCheckoutsPage() throws Exception {
        addLine("2006", 1);
        CommonBasketActivity basket = openBasket();
        basket.webCheckoutButton.performClick();
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // checked only once.
        android.content.Intent started = shadowOf(basket).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonWebCheckoutActivity", started.getComponent().getClassName());
        // The web screen gets the checkout's webUrl through the "url" extra.
        assertEquals(BelritoApplication.instance.checkout.get("webUrl"), started.getStringExtra("url"));
    }

    @Test
    public void webCheckoutWithoutACheckoutShowsTheCheckoutWarning() throws Exception {
        addLine("2006", 1);
        CommonBasketActivity basket = openBasket();
        // Dropping the checkout after the screen opened makes the button's missing-checkout branch
        // run.
        BelritoApplication.instance.checkout = null;
        basket.webCheckoutButton.performClick();
        // One idle lets the posted dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(basket.getCheckoutWarning()));
        // With no checkout, no activity may be started.
        assertEquals(null, shadowOf(basket).getNextStartedActivity());
    }

    @Test
    public void anEmptyBasketShowsItsEmptyState() throws Exception {
        // No lines were added and nothing is awaited, so the empty state must already be set when
        // setup() returns.
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        assertEquals(View.VISIBLE, basket.emptyText.getVisibility());
        assertEquals(View.GONE, basket.basketList.getVisibility());
        assertEquals(View.GONE, basket.checkoutButton.getVisibility());
    }
}
