/*
 * Checks that a signed-in customer's basket, opened after a line is added, ends with a checkout
 * that carries the customer's email and shows the basket total. Before each test, the common
 * basket test's setup runs and then the customer is signed in.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.addLine;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrito.BelritoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in customer's basket: the new checkout is linked to them (CheckoutRunnable3, BasketRefreshCallback, BasketLoadRunnable2). */
@RunWith(RobolectricTestRunner.class)
public class SignedInBasketTest {
    @Before
    public void setUp() throws Exception {
        new CommonBasketActivityTest().setUp();
        CommonBasketActivityTest.logIn();
    }

    @Test
    public void theBasketsCheckoutCarriesTheCustomersEmailAndTotal() throws Exception {
        addLine("2006", 2);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // The wait ends only when the checkout exists with the signed-in email, the progress
        // overlay is gone and no basket work is in flight. This makes the total below be read
        // after the basket's refresh has settled.
        waitFor(() -> BelritoApplication.instance.checkout != null && "jane@example.com".equals(BelritoApplication.instance.checkout.get("email"))
                && basket.progressLayout.getVisibility() == View.GONE && !CommonBasketActivity.isProcessing);
        assertEquals("Total: 50.00 USD", basket.totalText.getText().toString());
    }
}
