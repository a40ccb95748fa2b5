/*
 * Checks that taps lead to the right screens. A collections grid opens a category list titled from
 * its entry, three screens close on their back or close buttons, and the preview sign-in hands its
 * code to the scan screen, which then starts the preview configuration. Only the collections test
 * runs the start-up, and stored data is cleared after every test.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.SearchAndFiltersTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.time.Duration;

import app.callbacks2.ProfileStore;
import app.res.R;
import io.realm.Realm;
import standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class NavigationListenersTest {
    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    @Test
    public void collectionsType3ShowsTheCollectionsAndSeeAllOpensTheListUnderTheEntrysTitle() throws Exception {
        StartUp.start();
        ThemeBaseActivity activity = Robolectric.buildActivity(ThemeBaseActivity.class).setup().get();
        AllCollectionType3Fragment fragment = new AllCollectionType3Fragment();
        fragment.setArguments(new Bundle());
        // The grid reads its collection from the categoryId argument, and the entry for this id is
        // titled Summer Picks, as the assertion below shows.
        fragment.getArguments().putString("categoryId", "gid://shopify/Collection/3003");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for the grid's own adapter holding all six collections, so no other adapter can
        // satisfy the wait; the shared waitFor gives it about 10 seconds.
        waitFor(() -> fragment.recyclerView.getAdapter() instanceof AllCollectionsType3Adapter && fragment.recyclerView.getAdapter().getItemCount() == 6);

        ((ViewGroup) fragment.getView()).getChildAt(0).performClick();
        // The tap on the fragment's first child starts the category list, whose intent carries the
        // entry's title as menuName.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonCategoryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Summer Picks", list.getStringExtra("menuName"));
    }

    @Test
    public void theBackButtonsCloseTheirScreens() {
        CommonShowcaseUrlActivity showcase = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
        showcase.findViewById(R.id.backBtn).performClick();
        // This is checked right after the click with no idling, so each close must finish its
        // screen inside the click itself.
        assertTrue(showcase.isFinishing());

        CommonShowPhotoActivity photos = Robolectric.buildActivity(CommonShowPhotoActivity.class).setup().get();
        photos.findViewById(R.id.closePhoto).performClick();
        assertTrue(photos.isFinishing());

        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        login.findViewById(R.id.backButton).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void thePreviewSignInHandsItsCodeToTheScanScreenWhichStartsThePreview() throws Exception {
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        // The spaces around the code are there to show that it is trimmed before it is handed on.
        login.codeInput.setText(" PRV-24816 ");
        login.findViewById(R.id.previewStart).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("PRV-24816", scan.getStringExtra("previewCode"));

        StandInServer.start();
        // The scan screen is built from the sign-in's own intent, so it receives the code exactly
        // as it was passed.
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        Intent next = null;
        // Runs up to 1200 rounds, each advancing the main looper's clock 25 ms and sleeping 25 ms,
        // about 30 seconds in all. If nothing starts, next stays null and the last line fails the
        // test.
        for (int i = 0; i < 1200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(PreviewConfigActivity.class.getName(), next.getComponent().getClassName());
    }
}
