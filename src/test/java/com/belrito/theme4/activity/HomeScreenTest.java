/*
 * Each test gets the home by building Theme4MainActivity from the Intent that StartUp.start()
 * returns, then lays it out at a fixed 1080 by 1920 before tapping views it finds by their text.
 * find() and layOut() are public static; ProductDetailTest also uses find() to search its info
 * tabs. The tests cover the tab bar (back, a refresh after sign-in, and every menu type), product
 * cards whose image and price arrive later, a push Bundle naming a product, and a group showcase
 * that survives recreation. Waits are main-looper idles, or shownCard's poll with sleeps, because
 * some loading finishes off the main looper.
 */
package com.belrito.theme4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.model.MenuItem;
import app.res.R;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.base.activity.CommonLoginActivity;
import io.realm.Realm;
import io.swagger.client.model.MenuDtoV2;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;

/** The home screen the start-up opens over the showcases the backend stand-in serves, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The test thread's default Realm, used to save the access token and to read the stored menu.
     */
    private final Realm realm = Realm.getDefaultInstance();

    /** The home the start-up (StartUp.start()) opens behind the check, over the showcases it stored. */
    private Theme4MainTabbarActivity startHome(Intent started) {
        // setup() runs create, start and resume, and layOut then gives the home real sizes before
        // any view is searched.
        return layOut(Robolectric.buildActivity(Theme4MainActivity.class, started).setup().get());
    }

    /** Runs the main looper and lays the home out on a phone's screen. */
    public static Theme4MainTabbarActivity layOut(Theme4MainTabbarActivity activity) {
        // Runs the work posted to the main thread first, so the measure below sees the views that
        // work added.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the given pixel size; the layout pass that follows
        // lets lists create their rows, which find() can then reach.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null when none does, so callers assert non-null or keep waiting.
     * contentEquals compares characters only, so styled text still matches.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBackButtonListenerLeavesTheHome() throws Exception {
        // The listener built with the activity and 1, clicked with a null view, must finish the
        // activity.
        Theme4MainTabbarActivity activity = startHome(StartUp.start());
        new app.listeners.NavigationClickListener(activity, 1).onClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefreshAfterSignInShowsTheSignedInSection() throws Exception {
        Theme4MainTabbarActivity activity = startHome(StartUp.start());
        // The token is saved after the home has opened, so the signed-in section appears only once
        // the home reloads.
        ProfileStore.saveAccessToken(realm, "customer-token", null);
        // The home tab's tap goes through ShowcaseClickListener's refresh.
        find(activity.findViewById(R.id.tabBar), activity.getString(R.string.home_title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This text appears only in the section shown to a signed-in customer.
        assertTrue(find(activity.findViewById(R.id.container), "Read the journal") != null);
    }

    @Test
    public void eachMenuTypeOpensItsScreen() throws Exception {
        Theme4MainTabbarActivity activity = startHome(StartUp.start());
        // The stand-in's menu has one entry of every type; its entry of the home showcases is the home tab.
        List<MenuItem> menu = realm.copyFromRealm(realm.where(MenuItem.class).sort("sequence").findAll());
        // One menu entry for each TypeEnum value, so every menu type is exercised.
        assertEquals(MenuDtoV2.TypeEnum.values().length, menu.size());
        assertEquals("SHOWCASE", menu.get(0).getType());
        assertEquals(menu.size(), ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildCount());
        // The loop starts at 1 to skip the SHOWCASE entry, which is the home tab itself.
        for (int i = 1; i < menu.size(); i++) {
            String type = menu.get(i).getType();
            Class screen = AppNavigation.getMenuScreen(type);
            ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // There are three outcomes: no screen for the type means nothing starts; a started
            // activity is checked and built; otherwise the tap swaps a fragment into the
            // container, whose class must be the type's screen.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screen == null) {
                assertNull(type, started);
            } else if (started != null) {
                // The orders and the account ask a guest to sign in first.
                assertEquals(List.of("MY_ORDER", "MY_ACCOUNT", "MORE_TAB").contains(type) ? CommonLoginActivity.class.getName() : screen.getName(),
                        started.getComponent().getClassName());
                // The screen opens (the manifest names it), and what it starts in turn is left.
                assertTrue(type, activity.getPackageManager().resolveActivity(started, 0) != null);
                // findClass turns the class name back into the activity class, so the started
                // screen goes through its own create and resume with the intent it was given.
                Robolectric.buildActivity(AppNavigation.findClass(started.getComponent().getClassName()), started).setup();
                shadowOf(Looper.getMainLooper()).idle();
                // Drains every intent still queued on the home, so the next tap's
                // getNextStartedActivity sees only what that tap started.
                while (shadowOf(activity).getNextStartedActivity() != null) {
                }
            } else {
                Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                assertEquals(type, screen, shown.getClass());
            }
        }
        // SHOWCASE and GROUP, which the loop does not tap, must still map to a screen.
        assertFalse(AppNavigation.getMenuScreen("SHOWCASE") == null || AppNavigation.getMenuScreen("GROUP") == null);
    }

    @Test
    public void aShowcaseProductShowsItsImageAndPrice() throws Exception {
        Theme4MainTabbarActivity activity = startHome(StartUp.start());
        // The Bags showcase's products, and the product that Summer Picks' entry names, come in after the home opened; the home redraws with them.
        View card = shownCard(activity, "Tote Bag");
        // shownCard has already waited for the drawable and the price, so these check content
        // only.
        assertTrue(((ImageView) card.findViewById(R.id.image)).getDrawable() != null);
        assertEquals("$25.00", ((TextView) card.findViewById(R.id.price)).getText().toString());
        assertEquals("$59.00", ((TextView) shownCard(activity, "Canvas Sneaker").findViewById(R.id.price)).getText().toString());
        // The Bags showcase's entry has no picture: its title alone.
        View bags = (View) find(activity.findViewById(R.id.container), "Bags").getParent();
        // The first child of the entries row is the Bags entry, and its image view is GONE because
        // it has no picture.
        assertEquals(View.GONE, ((ViewGroup) bags.findViewById(R.id.entries)).getChildAt(0).findViewById(R.id.image).getVisibility());
    }

    /** The home's product card of that title, once it shows its image and price. */
    private static View shownCard(Theme4MainTabbarActivity activity, String text) throws InterruptedException {
        // Polls up to 800 times, 25 ms apart (about 20 seconds), and lays the home out again each
        // round, because the card's views come in only after a redraw. It returns the last card
        // found, or null, even if still incomplete, so the caller's assertions report the failure.
        View card = null;
        for (int i = 0; i < 800 && (card == null || ((ImageView) card.findViewById(R.id.image)).getDrawable() == null
                || ((TextView) card.findViewById(R.id.price)).length() == 0); i++) {
            Thread.sleep(25);
            TextView title = find(layOut(activity).findViewById(R.id.container), text);
            card = title != null ? (View) title.getParent() : null;
        }
        return card;
    }

    @Test
    public void aPushNamingOnlyItsShopifyProductOpensThatProduct() throws Exception {
        Bundle push = new Bundle();
        push.putString("shopifyProductId", "1001");
        push.putString("shopifyVariantId", "2001");
        Intent product = shadowOf(startHome(StartUp.start(push))).getNextStartedActivity();
        assertEquals(Theme4ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", product.getStringExtra("productId"));
    }

    @Test
    public void aGroupShowcaseKeepsItsPageWhenTheScreenIsRecreated() throws Exception {
        // The ActivityController is kept, rather than just the activity, so recreate() can destroy
        // the screen and rebuild it from its saved state.
        org.robolectric.android.controller.ActivityController<Theme4MainActivity> home = Robolectric.buildActivity(Theme4MainActivity.class, StartUp.start()).setup();
        home.get().openShowcase("g1", true);
        // Advancing 100 ms runs the delayed posts that add the showcase fragment before its pager
        // is used.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((GroupShowcaseFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.container)).groupVp.setCurrentItem(1, false);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The fragment is looked up again because recreate() replaced the old instance; its pager
        // must come back on page 1.
        assertEquals(1, ((GroupShowcaseFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.container)).groupVp.getCurrentItem());
    }
}
