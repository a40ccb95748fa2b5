package com.belrito.base.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import app.res.R;
import com.airbnb.lottie.LottieAnimationView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private View root;

    private void expect(Class<?> type, int... ids) {
        for (int id : ids) {
            assertTrue(root.getResources().getResourceEntryName(id), type.isInstance(root.findViewById(id)));
        }
    }

    @Test
    public void theLayoutsHoldTheViewsTheScreensLookUp() {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());

        root = inflater.inflate(R.layout.activity_product_detail_theme4, null);
        expect(NestedScrollView.class, R.id.detail_scroll);
        expect(ViewPager.class, R.id.image_pager);
        expect(ScrollingPagerIndicator.class, R.id.titles);
        expect(ShopneyFavoriteView.class, R.id.favoriteLv);
        expect(ShopneyCartButton.class, R.id.cart_button);
        expect(LottieAnimationView.class, R.id.addToCartAnimation);
        expect(MaterialRatingBar.class, R.id.rating);
        expect(RecyclerView.class, R.id.relatedProductsRecycler, R.id.recentlyViewedRecycler);
        expect(FrameLayout.class, R.id.backBtn, R.id.menu_button, R.id.imageRootLy, R.id.variant_layout);
        expect(BelritoTextView.class, R.id.product_name, R.id.salePrice, R.id.addtoCart, R.id.amount, R.id.sizeChartTv);
        root = root.findViewById(R.id.no_variant_stock_layout);
        expect(BelritoTextView.class, R.id.variantQuantityTv);

        root = inflater.inflate(R.layout.fragment_category_theme4, null);
        expect(RecyclerView.class, R.id.recyclerView, R.id.sortRv);
        expect(ShopneyProgressBar.class, R.id.progressBar);
        expect(BelritoTextView.class, R.id.sortTv, R.id.searchTv, R.id.filterTv, R.id.sortListTitleTv, R.id.noProductBtn);
        expect(View.class, R.id.rootLy, R.id.sortByListLy, R.id.noProductLayout, R.id.search_and_sort_alpha_view);

        root = inflater.inflate(R.layout.fragment_group_showcase, null);
        expect(ViewPager2.class, R.id.viewPager);
        inflater.inflate(R.layout.item_skeleton_news, null);
    }
}
