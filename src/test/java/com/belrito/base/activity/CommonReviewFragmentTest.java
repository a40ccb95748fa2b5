/*
 * Drives the checkout's review step from basket to chosen rate under Robolectric. A basket line is
 * opened and the review fragment is shown in a checkout activity. Its change-address button must
 * start a screen tagged "from"=review. An address written onto the application is fed back through
 * onActivityResult, which starts the shipping-rate screen. The first rate is confirmed and its
 * result passed back by hand. The test then waits for the saved shipping line and checks city,
 * rate handle and shown title on the shared checkout.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.addLine;
import static com.belrito.base.activity.CommonBasketActivityTest.openBasket;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.res.R;
import storefront.AppState;

/** The checkout's review step: another address, then a rate of its zone (CallbackRunnable, ReviewBindRunnable). */
@RunWith(RobolectricTestRunner.class)
public class CommonReviewFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Runs the basket test's own setup, so the shared helpers addLine and openBasket find the
        // app state they expect.
        new CommonBasketActivityTest().setUp();
    }

    @Test
    public void anAddressChosenOnTheReviewTakesARateOfItsZone() throws Exception {
        // One unit of item "2006" gives the checkout something to ship.
        addLine("2006", 1);
        openBasket();
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        CommonReviewFragment review = new CommonReviewFragment();
        checkout.showStep(review);
        review.requireView().findViewById(R.id.changeAddressButton).performClick();
        // Only the started intent is checked; the address screen itself never runs.
        assertEquals("review", shadowOf(checkout).getNextStartedActivity().getStringExtra("from"));
        // The address screen's outcome is written straight onto the application's selectedAddress,
        // which the review reads when it gets the OK result.
        BelritoApplication.instance.selectedAddress = new AppState.Address(new JSONObject(Map.of("firstName", "Eva", "lastName", "Klein",
                "address1", "Hauptstrasse 5", "city", "Berlin", "zip", "10115", "country", "Germany")));
        review.onActivityResult(CommonReviewFragment.REQUEST_CODE, Activity.RESULT_OK, null);
        // The rate screen is started later, not inside onActivityResult, so the test polls for it.
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        CommonSelectShippingActivity rates = Robolectric.buildActivity(CommonSelectShippingActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        RecyclerView list = rates.findViewById(R.id.rateList);
        // A RecyclerView creates no child views until measured and laid out; without these two
        // calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        rates.findViewById(R.id.confirmButton).performClick();
        // Robolectric does not deliver one activity's result to another, so the rate screen's code
        // and intent are handed to the review directly.
        review.onActivityResult(500, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        // Both conditions are needed: the progress view hides and the shipping line lands on the
        // checkout asynchronously.
        waitFor(() -> review.progressView.getVisibility() == View.GONE && BelritoApplication.instance.checkout.getShippingLine() != null);

        AppState.Checkout saved = BelritoApplication.instance.checkout;
        assertEquals("Berlin", saved.getShippingAddress().getCity());
        assertEquals("shopify-International-20.00", saved.getShippingLine().getHandle());
        assertEquals("International", review.shippingTitleText.getText().toString());
    }
}
