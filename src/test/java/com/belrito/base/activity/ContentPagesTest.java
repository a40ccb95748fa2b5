package com.belrito.base.activity;

import static com.belrito.base.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import com.belrito.base.fragment.CommonBlogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The blog and the web page screens against the stand-in Storefront. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @Before
    public void setUp() {
        new AccountTest().setUp();
    }

    @Test
    public void blogListPagesThroughTheArticlesAndOpensOneByHandle() {
        CommonBlogFragment.pageSize = 2;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonBlogFragment fragment = new CommonBlogFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> laidOut(fragment.blogs.size() == 2 && !fragment.loading));
        assertTrue(fragment.hasMore);
        // Scrolled to its end, the list asks for the next page.
        fragment.recyclerView.scrollBy(0, 10000);
        waitFor(() -> laidOut(fragment.blogs.size() == 3 && !fragment.loading));
        assertFalse(fragment.hasMore);
        assertEquals("Spring arrivals", fragment.blogs.get(0).getTitle());

        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> article.article != null);
        assertEquals("Caring for leather", article.article.getTitle());
        assertTrue(article.article.getBody().contains("Clean, condition"));
    }

    /** Lets the main looper's clock run a frame, so the lists lay out. */
    private static boolean laidOut(boolean condition) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return condition;
    }
}
