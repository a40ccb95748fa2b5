/*
 * Exercises the content screens against the server started by StartUp.start: the paged blog list
 * and its article, the empty blog, the URL web screen and its share, a page fragment chosen by
 * handle, the size guide's CSS injection, and a showcase link. Fragments are hosted by show in a
 * bare FragmentActivity. Each waitFor condition is wrapped in laidOut, so every poll also advances
 * the main looper's clock and lets network results and list layouts land.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import com.belrito.BuildConfig;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks2.ProfileStore;
import app.callbacks2.ShowcaseSection;
import app.model.AppConfig;
import app.model.LinkSection;
import app.model.Showcase;
import app.model.ShowcaseItem;
import app.res.R;
import io.realm.Realm;
import io.realm.RealmList;
import standin.StartUp;
import standin.StorefrontServer;

/** The blog and the web page screens against the stand-in Storefront. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
    /**
     * Built on BuildConfig.SERVER_URL so the web screens point at the same server the app uses.
     */
    private static final String URL = BuildConfig.SERVER_URL + "/pages/about-us";

    @Before
    public void setUp() throws Exception {
        StartUp.start();
    }

    @Test
    public void blogListPagesThroughTheArticlesAndOpensOneByHandle() {
        // With three articles on the server, a page size of 2 gives 2 articles and hasMore true on
        // the first load, then the third and hasMore false on the second.
        CommonBlogFragment.pageSize = 2;
        CommonBlogFragment fragment = new CommonBlogFragment();
        FragmentActivity host = show(fragment);
        // laidOut runs inside the polling lambda, so the looper is idled on every poll, not just
        // once.
        waitFor(() -> laidOut(fragment.blogs.size() == 2 && !fragment.loading));
        assertTrue(fragment.hasMore);
        // Scrolled to its end, the list asks for the next page.
        fragment.recyclerView.scrollBy(0, 10000);
        waitFor(() -> laidOut(fragment.blogs.size() == 3 && !fragment.loading));
        assertFalse(fragment.hasMore);
        assertEquals("Spring arrivals", fragment.blogs.get(0).getTitle());

        // Position 1 is the second article; its click starts BlogArticleDetailActivity, which is
        // then built from that started intent.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> article.article != null);
        assertEquals("Caring for leather", article.article.getTitle());
        assertTrue(article.article.getBody().contains("Clean, condition"));
    }

    @Test
    public void aShopWithoutArticlesShowsTheEmptyBlog() {
        StorefrontServer.withoutArticles();
        CommonBlogFragment fragment = new CommonBlogFragment();
        show(fragment);
        // Once loading ends with no articles, the empty view must be the one shown.
        waitFor(() -> laidOut(!fragment.loading));
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    public void urlScreenLoadsItsPageAndSharesItsUrl() {
        CommonShowcaseUrlActivity screen = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent().putExtra("url", URL)).setup().get();
        // The "url" extra is loaded into the web view as it is.
        assertEquals(URL, shadowOf(screen.webView).getLastLoadedUrl());
        screen.findViewById(R.id.shareBtn).performClick();
        // The share goes through a chooser: the started intent carries the real share intent in
        // EXTRA_INTENT, and that one holds the URL as EXTRA_TEXT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageScreenShowsTheShopPageOfItsHandle() {
        CommonPageFragment page = new CommonPageFragment();
        // Arguments are set before show, so the handle is there when the fragment creates its
        // view.
        page.setArguments(new Bundle());
        page.getArguments().putString("handle", "size-guide");
        show(page);
        waitFor(() -> laidOut(page.progressView.getVisibility() == View.GONE && !page.isLoading));
        // The page arrives as HTML loaded with a base URL, so the loaded data is searched rather
        // than a URL.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("EU 40 = US 7"));
    }

    @Test
    public void sizeGuideShowsItsPageOnceTheShopsCssIsApplied() {
        // copyFromRealm gives an unmanaged copy that can be changed outside a transaction;
        // copyToRealmOrUpdate writes it back.
        AppConfig settings = Realm.getDefaultInstance().copyFromRealm(ProfileStore.getSettings(Realm.getDefaultInstance()));
        // The stand-in's shop has no custom CSS; one is set for the branch that applies it.
        settings.setCustomCss("table{width:100%}");
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(settings));
        SizeGuideActivity guide = Robolectric.buildActivity(SizeGuideActivity.class, new Intent().putExtra("url", URL)).setup().get();
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand to trigger the
        // CSS script.
        shadowOf(guide.webView).getWebViewClient().onPageFinished(guide.webView, URL);
        assertTrue(shadowOf(guide.webView).getLastEvaluatedJavascript().contains("table{width:100%}"));
        // The content stays hidden until the script's callback reports back.
        assertEquals(View.INVISIBLE, guide.contentLayout.getVisibility());
        shadowOf(guide.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        // The callback posts its work to the main looper, so it is idled before the content is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.contentLayout.getVisibility());
    }

    @Test
    public void linkSectionLinkMessengerCannotOpenOpensAsANormalLink() {
        // An empty Fragment is added only to get a host activity.
        FragmentActivity host = show(new Fragment());
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        // Installing this package makes it visible to the link section's package check.
        shadowOf(host.getPackageManager()).installPackage(messenger);
        ShowcaseItem link = new ShowcaseItem();
        link.setShortCode("l1");
        link.setTitle("About us");
        link.setType("LINK");
        link.setValue(URL);
        Showcase showcase = new Showcase();
        showcase.setItems(new RealmList<>(link));
        // ShowcaseSection builds the view for section 0; the entries container's first LinkSection
        // holds the clickable row as its first child.
        ViewGroup entries = new ShowcaseSection(host, showcase, 0).createView(new FrameLayout(host)).findViewById(R.id.entries);
        ((LinkSection) entries.getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(URL, opened.getDataString());
        // No package on the intent means it is not aimed at the installed app but at whatever
        // handles the URL.
        assertNull(opened.getPackage());
    }

    private static FragmentActivity show(Fragment fragment) {
        // commitNow attaches the fragment at once, so its view exists when show returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lets the main looper's clock run a frame, so the lists lay out. */
    private static boolean laidOut(boolean condition) {
        // The caller's condition is evaluated before this call idles the looper, so the value
        // returned reflects state before this frame; the next poll sees what this one let run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return condition;
    }
}
