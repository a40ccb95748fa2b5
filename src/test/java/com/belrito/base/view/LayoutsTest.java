package com.belrito.base.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

    private void expect(int id, Class<?> type) {
        View view = root.findViewById(id);
        assertTrue(root.getResources().getResourceEntryName(id), type.isInstance(view));
    }

    @Test
    public void theScreensLayoutsInflateWithTheViewsTheScreensLookUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        root = inflater.inflate(R.layout.activity_product_detail_theme4, null);
        expect(R.id.detail_scroll, NestedScrollView.class);
        expect(R.id.image_pager, ViewPager.class);
        expect(R.id.titles, ScrollingPagerIndicator.class);
        expect(R.id.favoriteLv, ShopneyFavoriteView.class);
        expect(R.id.cart_button, ShopneyCartButton.class);
        expect(R.id.addToCartAnimation, LottieAnimationView.class);
        expect(R.id.rating, MaterialRatingBar.class);
        expect(R.id.relatedProductsRecycler, RecyclerView.class);
        expect(R.id.recentlyViewedRecycler, RecyclerView.class);
        expect(R.id.backBtn, FrameLayout.class);
        expect(R.id.menu_button, FrameLayout.class);
        expect(R.id.imageRootLy, FrameLayout.class);
        expect(R.id.variant_layout, FrameLayout.class);
        expect(R.id.plus, ImageView.class);
        expect(R.id.minus, ImageView.class);
        expect(R.id.product_info_tabs, LinearLayout.class);
        for (int id : new int[] {R.id.product_name, R.id.price, R.id.salePrice, R.id.unitPrice, R.id.vendorTv,
                R.id.addtoCart, R.id.amount, R.id.quantity_tv, R.id.shareLbl, R.id.sizeChartTv, R.id.instalment_title,
                R.id.recommendedProductsRecyclerTitle, R.id.recentlyViewedRecyclerTitle}) {
            expect(id, BelritoTextView.class);
        }
        for (int stock : new int[] {R.id.variant_quantity_layout, R.id.no_variant_stock_layout}) {
            assertTrue(root.findViewById(stock).findViewById(R.id.variantQuantityTv) instanceof BelritoTextView);
        }

        root = inflater.inflate(R.layout.fragment_category_theme4, null);
        expect(R.id.recyclerView, RecyclerView.class);
        expect(R.id.sortRv, RecyclerView.class);
        expect(R.id.progressBar, ShopneyProgressBar.class);
        expect(R.id.rootLy, LinearLayout.class);
        expect(R.id.sortByListLy, LinearLayout.class);
        expect(R.id.noProductLayout, LinearLayout.class);
        expect(R.id.noProductIv, ImageView.class);
        expect(R.id.search_and_sort_alpha_view, View.class);
        expect(R.id.no_product_parent_ly, View.class);
        for (int id : new int[] {R.id.sortTv, R.id.searchTv, R.id.filterTv, R.id.sortListTitleTv, R.id.noProductTv,
                R.id.noProductInfoTv, R.id.noProductBtn}) {
            expect(id, BelritoTextView.class);
        }

        root = inflater.inflate(R.layout.fragment_group_showcase, null);
        expect(R.id.viewPager, ViewPager2.class);

        root = inflater.inflate(R.layout.item_skeleton_news, null);
        assertTrue(root instanceof LinearLayout);
    }
}
