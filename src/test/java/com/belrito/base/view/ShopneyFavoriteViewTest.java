package com.belrito.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.res.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopneyFavoriteViewTest {
    @Test
    public void refreshShowsTheOtherStateAndTellsTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        ShopneyFavoriteView view = new ShopneyFavoriteView(activity);
        view.setFavorite(false);

        view.refresh();
        assertTrue(view.isSelected());
        assertEquals(R.drawable.favorite_on, shadowOf(view.getDrawable()).getCreatedFromResId());

        view.refresh();
        assertFalse(view.isSelected());
        assertEquals(R.drawable.favorite_off, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
