package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.theme4.activity.Theme4MainActivity;

import app.callbacks2.ProfileStore;
import app.res.R;
import io.realm.Realm;
import model.Category;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class AllCollectionsTest {
    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    /** The home's Collections entry (the stand-in menu's 8th; its first, the home showcases, is the home tab), its collections all loaded. */
    public static AllCollectionType1Fragment openCollections() throws Exception {
        Theme4MainActivity home = Robolectric.buildActivity(Theme4MainActivity.class, StartUp.start()).setup().get();
        ((ViewGroup) home.findViewById(R.id.tabBar)).getChildAt(7).performClick();
        // Idling once lets the tab's fragment transaction complete before the container's fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AllCollectionType1Fragment fragment = (AllCollectionType1Fragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until the page adapter is set and six collections are loaded, up to 800 steps of
        // about 25 ms. The fragment is returned even on timeout, so callers must check its state.
        for (int i = 0; i < 800 && !(fragment.recyclerView.getAdapter() instanceof AllCollectionsPageAdapter && fragment.collectionList.size() == 6); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return fragment;
    }

    @Test
    public void allCollectionsArePagedThroughTheStorefrontCursorAndShown() throws Exception {
        AllCollectionType1Fragment fragment = openCollections();
        assertEquals(6, fragment.collectionList.size());
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        // Shoes comes first and Gifts last, in the order the pages arrived.
        assertEquals("Shoes", fragment.collectionList.get(0).getTitle());
        assertEquals("Gifts", fragment.collectionList.get(5).getTitle());
        // At least six, because the start-up may also have stored other categories.
        assertTrue(Realm.getDefaultInstance().where(Category.class).count() >= 6);
    }
}
