/*
 * Checks what finishing a web checkout on its thank-you page does: the web screen closes, the
 * application's checkout is cleared, the basket empties and an Order Placed event is posted. The
 * basket test's setup and helpers provide a checkout with one line before the web screen opens.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import java.time.Duration;

import app.callbacks2.ProfileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderCompleteTest {
    @Test
    public void theThankYouPageTracksTheOrderEmptiesTheBasketAndClosesTheWebCheckout() throws Exception {
        new CommonBasketActivityTest().setUp();
        CommonBasketActivityTest.addLine("2006", 1);
        // The basket's busy overlay takes taps until its read of the new checkout has answered.
        CommonBasketActivityTest.openBasket();
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();

        // The page-finished callback is called directly with a thank-you URL; two seconds of
        // looper time then let its delayed work run.
        web.webViewClient.onPageFinished(web.webView, "https://shop.example/checkouts/c/1/thank_you");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(web.isFinishing());
        assertEquals(null, BelritoApplication.instance.checkout);
        assertEquals(0, ProfileStore.getCartItems().size());
        // The order is tracked, Klaviyo's "Order Placed" among its events.
        assertTrue(klaviyo.KlaviyoClient.posted.stream().anyMatch(post -> post.body.toString().contains("Order Placed")));
    }
}
