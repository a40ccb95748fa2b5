package com.belrito.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.res.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopneyFavoriteViewTest {
    @Test
    public void refreshShowsTheOtherState() {
        ShopneyFavoriteView view = new ShopneyFavoriteView(RuntimeEnvironment.getApplication());
        view.setFavorite(false);
        view.refresh();
        assertTrue(view.isSelected());
        assertEquals(R.drawable.favorite_on, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
