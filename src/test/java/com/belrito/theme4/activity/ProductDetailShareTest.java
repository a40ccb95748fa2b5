/*
 * Three further checks of Theme4ProductDetailActivity, each opened through ProductDetailTest.open
 * so the product has been fetched and stored first: the rating row and its tap to the review list,
 * the share chooser's intent, and the add-to-cart listener. Results that arrive later are waited
 * for with await(), and the Realm is emptied after each test.
 */
package com.belrito.theme4.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.res.R;
import io.realm.Realm;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;
import standin.StartUp;


/** Product detail leftovers: review stars from the backend stand-in, the product shared with its image. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailShareTest {
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void seed() throws Exception {
        StartUp.start();
    }

    @After
    public void clear() {
        realm.executeTransaction(Realm::deleteAll);
    }

    /**
     * Polls up to 600 times, 50 ms apart (about 30 seconds), idling the main looper each round. It
     * returns null on timeout, so the assertions that follow report the failure.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T found = value.get();
        for (int i = 0; i < 600 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = value.get();
        }
        return found;
    }

    @Test
    public void reviewStarsShowTheSummaryOfTheProductsReviewsAndOpenThem() throws Exception {
        Theme4ProductDetailActivity activity = ProductDetailTest.open("gid://shopify/Product/1001");
        View stars = activity.findViewById(R.id.ratingBarLinearLayoutRB);
        // The supplier yields the row only once it is visible; the assertion below still fails if
        // the wait ran out.
        await(() -> stars.getVisibility() == View.VISIBLE ? stars : null);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // The summary rating must be 4, within a tolerance of 0.01.
        assertEquals(4.0f, ((MaterialRatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);
        stars.performClick();
        Intent reviews = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonReviewListActivity", reviews.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", reviews.getStringExtra("productId"));
    }

    @Test
    public void shareSendsTheProductImageWithItsTitleAndLink() throws Exception {
        Theme4ProductDetailActivity activity = ProductDetailTest.open("gid://shopify/Product/1001");
        activity.getShareLayout().performClick();
        // The tap's image work finishes later, so the started chooser is waited for rather than
        // read at once.
        Intent chooser = await(() -> shadowOf(activity).getNextStartedActivity());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("content://com.belrito.fileprovider/shared/product.png", String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The id in the link is URL-encoded, with ":" as %3A and "/" as %2F, and the link comes on
        // a line after the title.
        assertEquals("Canvas Sneaker\nbelrito://open?productId=gid%3A%2F%2Fshopify%2FProduct%2F1001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theAddToCartListenerPutsTheChosenVariantInTheBasket() throws Exception {
        Theme4ProductDetailActivity activity = ProductDetailTest.open("gid://shopify/Product/1001");
        activity.getCommonVariant().chooseValue("Size", "40");
        activity.getCommonVariant().chooseValue("Color", "White");
        // Picks the same variant as the basket test (Size 40, White), then clicks the listener
        // with the activity and 2 directly, using a null view; one unit of variant 2001 must land
        // in the basket.
        new app.ui.NavClickListener(activity, 2).onClick(null);
        assertEquals(1, app.callbacks2.ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2001").getQuantity());
    }
}
