/*
 * Tests of Theme4ProductDetailActivity against the product data the server started by StartUp
 * answers. Each test opens the screen with open(), or with the two-step start that open() wraps.
 * Each test seeds through StartUp.start() and empties the Realm after, so basket lines, viewed
 * products and fetched products do not carry over. Most checks use the sneaker's variants, media
 * and size chart; the boot (1002) covers the path that fetches the product and then reopens the
 * screen.
 */
package com.belrito.theme4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.callbacks2.ProfileStore;
import app.model.CartItem;
import app.res.R;
import com.belrito.base.activity.AccountTest;
import com.belrito.base.activity.CommonShowPhotoActivity;
import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StartUp;

/** The product detail screen against the Storefront stand-in, behind the start-up (StartUp). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * The product most tests open; it has two variants, and its media list has a video at index 2.
     */
    private static final String SNEAKER = "gid://shopify/Product/1001";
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
     * Opens the screen for the id: the first start fetches a product not stored yet and opens the screen again
     * (the start-up may have stored it already: a showcase entry names the Canvas Sneaker).
     */
    public static Theme4ProductDetailActivity open(String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme4ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        Theme4ProductDetailActivity fetching = Robolectric.buildActivity(Theme4ProductDetailActivity.class, intent).setup().get();
        // If the product is already stored, the same intent is built again at once; otherwise the
        // loop below waits for the reopen intent.
        Intent reopened = fetching.getProduct() != null ? intent : null;
        // Polls up to 600 times, 50 ms apart, for the intent the fetching screen starts once its
        // product is in.
        for (int i = 0; i < 600 && reopened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            reopened = shadowOf(fetching).getNextStartedActivity();
        }
        // Fails here if neither path produced an intent, so callers never get a screen without a
        // product.
        assertNotNull(reopened);
        Theme4ProductDetailActivity activity = Robolectric.buildActivity(Theme4ProductDetailActivity.class, reopened).setup().get();
        // Advancing 300 ms lets the reopened screen's delayed posts run before the caller checks
        // its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void showsTheProductWithItsVariantsAndAddsTheChosenOneToTheBasket() throws Exception {
        Theme4ProductDetailActivity activity = open(SNEAKER);

        assertEquals("Canvas Sneaker", activity.getProductName().getText().toString());
        assertEquals(2, activity.getProduct().getVariants().size());
        // BLOCK selector: one row per variant type (Size, Color) under the divider.
        FrameLayout variants = activity.findViewById(R.id.variant_layout);
        // Three children: the divider plus one row each for Size and Color.
        assertEquals(3, ((android.view.ViewGroup) variants.getChildAt(0)).getChildCount());

        activity.getCommonVariant().chooseValue("Size", "40");
        activity.getCommonVariant().chooseValue("Color", "White");
        // Size 40 with Color White must resolve to variant 2001.
        assertEquals("gid://shopify/ProductVariant/2001", activity.getSelectedVariant().getId());
        // The plus button raises the quantity from 1 to 2 before adding, which is why the stored
        // line below holds 2.
        activity.getPlusButton().performClick();
        activity.getAddToCartText().performClick();

        CartItem item = ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2001");
        assertEquals(2, item.getQuantity());
        assertEquals(SNEAKER, item.getProductId());
        // The added line is tracked (the tracker's cart event needs the line's name prefix).
        java.util.List<eventclient.EventClient.SentEvent> sent = eventclient.EventClient.getInstance().sentEvents;
        // The last event's source names this screen as where the line was added.
        assertEquals("product_detail_page", sent.get(sent.size() - 1).params.get("source"));
        // Size 42 is out of stock: it stays out of the basket.
        activity.getCommonVariant().chooseValue("Size", "42");
        activity.getAddToCartText().performClick();
        assertNull(ProfileStore.findCartItem(realm, "gid://shopify/ProductVariant/2002"));
    }

    @Test
    public void aProductNotStoredYetOpensWithTheEntryAnimation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Theme4ProductDetailActivity.class);
        intent.putExtra("productId", "gid://shopify/Product/1002");
        intent.putExtra("animation", true);
        Theme4ProductDetailActivity fetching = Robolectric.buildActivity(Theme4ProductDetailActivity.class, intent).setup().get();
        // The reopen intent comes from StartUp.next instead of open()'s loop.
        Intent reopened = StartUp.next(fetching);
        Theme4ProductDetailActivity activity = Robolectric.buildActivity(Theme4ProductDetailActivity.class, reopened).setup().get();
        assertEquals("Leather Boot", activity.getProductName().getText().toString());
        // The pager's alpha must be exactly 0.1 (zero tolerance): the animated entry starts nearly
        // transparent, and nothing has idled the looper to run it yet.
        assertEquals(0.1f, activity.getViewPager().getAlpha(), 0f);
        // The fetching screen finishes once it has handed over to the reopened one.
        assertEquals(true, fetching.isFinishing());
    }

    @Test
    public void theScreenShowsItsSizeChartTabsAndRecentlyViewedProducts() throws Exception {
        Theme4ProductDetailActivity activity = open(SNEAKER);

        // The Kiwi stand-in's chart for shoes opens on a tap.
        android.view.View sizeChart = activity.findViewById(R.id.sizeChartLy);
        // The chart becomes clickable only once it has loaded, so the wait is for a click
        // listener.
        AccountTest.waitFor(sizeChart::hasOnClickListeners);
        sizeChart.performClick();
        // The tap starts a screen whose "url" extra points at the shoes chart.
        assertEquals(true, shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/files/shoes.jpg"));
        // The "__tab:shipping" tag's page and the theme's PAGEID tab's page are tabs under the description.
        AccountTest.waitFor(() -> HomeScreenTest.find(activity.getInfoTabs(), "Shipping") != null);
        AccountTest.waitFor(() -> HomeScreenTest.find(activity.getInfoTabs(), "Size guide") != null);
        // The next product's screen lists the sneaker as recently viewed.
        Theme4ProductDetailActivity boot = open("gid://shopify/Product/1002");
        assertEquals(android.view.View.VISIBLE, boot.findViewById(R.id.recentlyViewedLy).getVisibility());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) boot.findViewById(R.id.recentlyViewedRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void theVideoPageHandsTheProductsVideoToThePlayer() throws Exception {
        Theme4ProductDetailActivity activity = open(SNEAKER);
        assertEquals("VIDEO", activity.getProduct().getMediaList().get(2).getMediaType());
        // instantiateItem is called directly for page 2, so its player is created without
        // scrolling; that page's player is the last in the adapter's list.
        activity.getImagePagerAdapter().instantiateItem(activity.getViewPager(), 2);
        java.util.List<com.google.android.exoplayer2.ExoPlayer> players = activity.getImagePagerAdapter().getPlayers();
        assertEquals(true, players.get(players.size() - 1).mediaItem.uri.endsWith("/files/sneaker.mp4"));
    }

    @Test
    public void tappingAnImageOpensThePhotoViewerOnIt() throws Exception {
        Theme4ProductDetailActivity activity = open(SNEAKER);

        // Page 1 is chosen so the viewer has a non-zero index to carry over.
        activity.getViewPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The page view is built directly so its click listener can be triggered.
        android.view.View page = (android.view.View) activity.getImagePagerAdapter().instantiateItem(activity.getViewPager(), 1);
        page.performClick();

        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        CommonShowPhotoActivity viewer = Robolectric.buildActivity(CommonShowPhotoActivity.class, photo).setup().get();
        // The viewer opens on the same index as the tapped page and has the product.
        assertEquals(1, viewer.photoPager.getCurrentItem());
        assertNotNull(viewer.getProduct());
    }
}
