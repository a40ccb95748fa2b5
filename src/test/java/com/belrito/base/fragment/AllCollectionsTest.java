package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsPageAdapter;

import app.callbacks2.ProfileStore;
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

    @Test
    public void allCollectionsArePagedThroughTheStorefrontCursorAndShown() throws Exception {
        StartUp.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllCollectionType4Fragment fragment = new AllCollectionType4Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 800 && !(fragment.recyclerView.getAdapter() instanceof AllCollectionsPageAdapter && fragment.recyclerView.getAdapter().getItemCount() == 6); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Shoes", fragment.collectionList.get(0).getTitle());
        assertEquals("Gifts", fragment.collectionList.get(5).getTitle());
        assertTrue(Realm.getDefaultInstance().where(Category.class).count() >= 6);
    }
}
