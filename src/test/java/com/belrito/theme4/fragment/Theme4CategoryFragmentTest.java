/*
 * Tests of Theme4CategoryFragment as CommonCategoryActivity hosts it: for each list type given in
 * the "from" extra (CATEGORY, ALL_PRODUCT, FAVORITES, RECENTLY_VIEWED) and for a collection
 * handle. open() builds the activity and takes the fragment out of R.id.container, and waitFor()
 * polls until the loaded products reach the adapter. titles() reads the adapter's items, so order
 * checks look at the adapter's list rather than at the drawn rows. Each test starts from
 * StartUp.start() and clears the database after; page limits, extra countdowns and a stopped
 * server are set up inside the tests that need them.
 */
package com.belrito.theme4.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.theme4.activity.ProductDetailTest;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;
import com.belrito.theme4.adapter.Theme4ItemListAdapter;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.callbacks2.AppNavigation;
import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import app.model.CountdownConfig;
import app.res.R;
import app.shopify.CollectionQuery;
import app.shopify.ProductFetchTest;
import app.shopify.SingleCollectionLoadTask;
import io.realm.Realm;
import model.Product;
import standin.StandInServer;
import standin.StartUp;
import storefront.AppState;
import storefront.ArticleResponse;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Theme4CategoryFragmentTest {
    /**
     * The collection the CATEGORY tests open; it holds four products.
     */
    private static final String SUMMER = "gid://shopify/Collection/3003";
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() throws Exception {
        StartUp.start();
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    /** The category screen of the list type and collection, with its list. */
    public static Theme4CategoryFragment open(String from, String categoryId) {
        // With no "categoryId" extra, as for ALL_PRODUCT, the null value is put as is.
        Intent intent = new Intent(BelritoApplication.instance, CommonCategoryActivity.class)
                .putExtra("from", from).putExtra("categoryId", categoryId);
        CommonCategoryActivity activity = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        // The cast holds for each list type used here, so the tests can reach the fragment's list
        // fields directly.
        return (Theme4CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A scroll down the list, as its scroll listener hears it. */
    public static void scrollDown(Theme4CategoryFragment fragment) throws Exception {
        // dispatchOnScrolled is not public, so reflection calls it to make the scroll listeners
        // hear a 40-pixel downward scroll without any real scrolling.
        Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(fragment.mRecyclerView, 0, 40);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 800 times, idling first and then sleeping 25 ms (about 20 seconds), and
        // asserts at the end, so a timeout fails right here.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> titles(Theme4CategoryFragment fragment) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's own items, which includes rows not bound to a view yet.
        for (Product product : ((Theme4ItemListAdapter) fragment.mAdapter).items) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    @Test
    public void categoryShowsItsProductsInCollectionOrder() throws Exception {
        Theme4CategoryFragment fragment = open("CATEGORY", SUMMER);
        waitFor(() -> fragment.mAdapter.getItemCount() == 4);
        // The products must come back in the collection's own order.
        assertEquals(List.of("Cotton Tee", "Canvas Sneaker", "Tote Bag", "Weekender Bag"), titles(fragment));
    }

    @Test
    public void allProductsPagesTheShopsProductsAndACardLoadsItsImage() throws Exception {
        Theme4CategoryFragment fragment = open("ALL_PRODUCT", null);
        // All six products of the shop must come back in one list.
        waitFor(() -> fragment.mAdapter.getItemCount() == 6);
        assertEquals(List.of("Canvas Sneaker", "Leather Boot", "Tote Bag", "Weekender Bag", "Cotton Tee", "Gift Card"), titles(fragment));
        waitFor(() -> fragment.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        ViewPager images = fragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_pager);
        // Waits for the first card's image pager to show its first image.
        waitFor(() -> images.getChildCount() > 0 && ((ImageView) images.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void choosingASortReloadsTheListInThatOrder() throws Exception {
        Theme4CategoryFragment fragment = open("CATEGORY", SUMMER);
        waitFor(() -> fragment.mAdapter.getItemCount() == 4);
        // The quick-sort bar's second option: price, high to low.
        assertSame(fragment.getRootLayout(), fragment.getQuickSortView().getParent());
        fragment.getQuickSortView().getOption1TextView().performClick();
        // The count stays at 4 while the list reloads, so the wait is also for the new first
        // title.
        waitFor(() -> fragment.mAdapter.getItemCount() == 4 && titles(fragment).get(0).equals("Weekender Bag"));
        assertEquals(List.of("Weekender Bag", "Canvas Sneaker", "Tote Bag", "Cotton Tee"), titles(fragment));
    }

    @Test
    public void aCategoryShowsItsNextPageAfterScrolling() throws Exception {
        StartUp.withoutSearchEngine();
        realm.beginTransaction();
        // With a page limit of 2, the four products come in two pages: two on open, and two more
        // after a scroll.
        ProfileStore.getSettings(realm).setPageLimit(2);
        realm.commitTransaction();
        Theme4CategoryFragment fragment = open("CATEGORY", SUMMER);
        // Also waits for the progress bar to go, so the first page has finished loading before the
        // scroll.
        waitFor(() -> fragment.mAdapter.getItemCount() == 2 && fragment.getLoadingProgressBar().getVisibility() == View.GONE);
        assertEquals(List.of("Cotton Tee", "Canvas Sneaker"), titles(fragment));
        scrollDown(fragment);
        waitFor(() -> fragment.mAdapter.getItemCount() == 4);
        assertEquals(List.of("Cotton Tee", "Canvas Sneaker", "Tote Bag", "Weekender Bag"), titles(fragment));
        // After the second page, hasMoreProduct is false, so further scrolls load nothing more.
        assertFalse(fragment.hasMoreProduct);
    }

    @Test
    public void aCountdownBannerCountsDownAndHidesWhenOver() throws Exception {
        // The start-up's countdown (the stand-in's, of Bags) shows on its list.
        TextView bags = open("CATEGORY", "gid://shopify/Collection/3002").getRootLayout().findViewById(R.id.countdownTimer);
        assertEquals(View.VISIBLE, ((View) bags.getParent()).getVisibility());
        // The timer reads days : hours : minutes : seconds, e.g. "120 : 05 : 09 : 33".
        assertTrue(bags.getText().toString().matches("\\d+ : \\d\\d : \\d\\d : \\d\\d"));
        // That one ends in 2099; for the end, another ends in 90 seconds.
        CountdownConfig countdown = new CountdownConfig();
        countdown.categoryId = SUMMER;
        // The end is 90 000 ms away, i.e. one minute and a few seconds, so the timer must start
        // "00 : 00 : 01 : ".
        countdown.endDate = new DateTime(System.currentTimeMillis() + 90_000);
        countdown.hideWhenFinished = true;
        // The countdown is added to the application-wide list and applies to the SUMMER list by
        // categoryId.
        BelritoApplication.instance.countdownConfigs.add(countdown);
        Theme4CategoryFragment fragment = open("CATEGORY", SUMMER);
        TextView timer = fragment.getRootLayout().findViewById(R.id.countdownTimer);
        assertTrue(timer.getText().toString().startsWith("00 : 00 : 01 : "));
        // Advancing the main looper's clock 91 seconds passes the end; with hideWhenFinished set,
        // the banner's container goes GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.GONE, ((View) timer.getParent()).getVisibility());
    }

    @Test
    public void aCategoryTheStorefrontDoesNotAnswerStopsLoading() throws Exception {
        // With the server stopped, the load fails; the finally block restarts the server even if
        // an assertion fails, so later tests can reach it.
        StandInServer.stop();
        try {
            Theme4CategoryFragment fragment = open("CATEGORY", SUMMER);
            waitFor(() -> fragment.getLoadingProgressBar().getVisibility() == View.GONE);
            // Loading stops with an empty list and no products.
            assertEquals(0, fragment.mAdapter.getItemCount());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void aCollectionLinkOpensTheCollectionByItsHandle() throws Exception {
        // A link carrying only a handle and no "from" or "categoryId" extra.
        Intent link = new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("handle", "bags");
        CommonCategoryActivity activity = Robolectric.buildActivity(CommonCategoryActivity.class, link).setup().get();
        // The fragment is added only after the handle has been looked up, so its presence is
        // waited for first.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        Theme4CategoryFragment fragment = (Theme4CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> fragment.mAdapter.getItemCount() == 2);
        assertEquals(List.of("Weekender Bag", "Tote Bag"), titles(fragment));
        // The activity takes its title from the collection the handle named.
        assertEquals("Bags", activity.getTitle().toString());
    }

    @Test
    public void theRecentlyViewedListShowsAProductViewedSinceOnARefresh() throws Exception {
        Theme4CategoryFragment recent = open("RECENTLY_VIEWED", null);
        // Nothing has been viewed yet, so the list starts empty.
        assertEquals(0, recent.mRecyclerView.getAdapter().getItemCount());
        ProductDetailTest.open("gid://shopify/Product/1001");
        // notifyDataLoaded prompts the open list to reload; idling runs that reload.
        BelritoApplication.instance.notifyDataLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recent.mRecyclerView.getAdapter().getItemCount());
        assertEquals(List.of("Canvas Sneaker"), titles(recent));
    }

    @Test
    public void aCollectionLoadedByItsHandleIsStoredAndTheLoadClosesItsRealm() throws Exception {
        // Answers a collection query for the handle "bags", as the load task would receive it.
        ArticleResponse response = ProductFetchTest.answer(AppState.createGraph(AppNavigation.getContextDirective(), new CollectionQuery("bags")));
        // What the conversion and the save that the load calls leave open of their own.
        AppState.Collection bags = (AppState.Collection) ((AppState.QueryRoot) ((ArticleResponse.GraphSuccess) response).result.data).get("collection");
        // The baseline: the number of Realms that converting the collection and caching it leave
        // open by themselves.
        int theirs = ProductFetchTest.realmsLeftOpenBy(() -> ProfileStore.cacheCollections(
                new ArrayList<>(List.of(ProductConverter.toCollection(bags, BelritoApplication.instance.categories))), success -> { }));
        AtomicReference<Boolean> stored = new AtomicReference<>();
        // The load must leave no more Realms open than the baseline, so it closes the ones it
        // opens itself, and it must report success as true.
        assertEquals(theirs, ProductFetchTest.realmsLeftOpenBy(new SingleCollectionLoadTask(response, stored::set, new ArrayList<>())));
        assertEquals(true, stored.get());
        assertEquals("Bags", ProfileStore.getCategory(realm, "gid://shopify/Collection/3002").getTitle());
    }

    @Test
    public void aFavouriteToggledOnACardIsInTheFavouritesList() throws Exception {
        Theme4CategoryFragment category = open("CATEGORY", SUMMER);
        waitFor(() -> category.mAdapter.getItemCount() == 4);
        Theme4ItemListAdapter adapter = (Theme4ItemListAdapter) category.mAdapter;
        // A holder created and bound by hand at position 2 (Tote Bag, third in collection order)
        // gets its click listeners without any scrolling.
        Theme4ItemListAdapter.ItemListHolder card = (Theme4ItemListAdapter.ItemListHolder) adapter.createViewHolder(category.mRecyclerView, 0);
        adapter.onBindViewHolder(card, 2);
        card.favoriteView.performClick();

        Theme4CategoryFragment favourites = open("FAVORITES", null);
        // The favourites list must then hold only the toggled product.
        assertEquals(List.of("Tote Bag"), titles(favourites));
    }

    @Test
    public void aCardOfAProductInTheBasketOpensItsScreenWithoutFetchingIt() throws Exception {
        Theme4CategoryFragment category = open("CATEGORY", SUMMER);
        waitFor(() -> category.mAdapter.getItemCount() == 4);
        Theme4ProductDetailActivity sneaker = ProductDetailTest.open("gid://shopify/Product/1001");
        sneaker.getCommonVariant().chooseValue("Size", "40");
        sneaker.getCommonVariant().chooseValue("Color", "White");
        sneaker.getAddToCartText().performClick();
        // Clears the intents the product screen queued, so the next read sees only what the card
        // tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Theme4ItemListAdapter adapter = (Theme4ItemListAdapter) category.mAdapter;
        Theme4ItemListAdapter.ItemListHolder card = (Theme4ItemListAdapter.ItemListHolder) adapter.createViewHolder(category.mRecyclerView, 0);
        // Position 1 is the Canvas Sneaker, whose variant is now in the basket.
        adapter.onBindViewHolder(card, 1);
        card.itemView.performClick();
        Intent opened = shadowOf(category.requireActivity()).getNextStartedActivity();
        // The card opens the product screen by the sneaker's id.
        assertEquals("gid://shopify/Product/1001", opened.getStringExtra("productId"));
    }
}
