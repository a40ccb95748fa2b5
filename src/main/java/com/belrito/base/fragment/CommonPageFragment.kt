package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.anim.Technique
import app.anim.ViewAnimator
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.listeners.CommonPageProgressListener
import app.listeners.NavigationClickListener
import app.listeners.TaggedCallback
import app.res.R
import app.shopify.ResultCallback
import app.ui.MultiClickListener
import app.ui.ShowcaseNavClickListener
import com.belrito.BelritoApplication
import graph.PageLoaderPages
import io.realm.Realm
import queries.TabPageQuery
import storefront.ArticleResponse
import storefront.AppState

/**
 * A shop page by its handle ("handle") for the page menu, or the shop's about text for the about menu: its HTML, kept in the store,
 * with back, forward, share and open in the browser.
 */
class CommonPageFragment : BaseFragment() {
    companion object {
        @JvmField
        var instanceCount = 0
    }

    lateinit var webView: WebView
    lateinit var progressView: View

    @JvmField
    var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_showcase_url, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        instanceCount++
        webView = view.findViewById(R.id.webView)
        progressView = view.findViewById(R.id.loadingOverlay)
        view.findViewById<View>(R.id.backBtn).setOnClickListener(app.ui.NavigationClickListener(this, 2))
        view.findViewById<View>(R.id.forwardBtn).setOnClickListener(ShowcaseNavClickListener(this, 1))
        view.findViewById<View>(R.id.shareBtn).setOnClickListener(MultiClickListener(this, 1))
        view.findViewById<View>(R.id.browserBtn).setOnClickListener(NavigationClickListener(this, 0))
        // The about menu names no page: it shows the shop's about text.
        val handle = requireArguments().getString("handle")
            ?: return webView.loadDataWithBaseURL(null, ProfileStore.getSettings(Realm.getDefaultInstance())?.getAboutText() ?: "", "text/html", "UTF-8", null).also { progressView.visibility = View.GONE }
        isLoading = true
        val query = AppState.query(AppNavigation.getContextDirective(), TabPageQuery(handle))
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue { response ->
            val page = (response as? ArticleResponse.GraphSuccess)?.data?.rawData?.optJSONObject("page")
            if (page != null) {
                ProfileStore.savePageInfo(PageLoaderPages.toPage(page))
            }
            // The page may answer after the screen has gone (another menu entry opened).
            val shown: ResultCallback = TaggedCallback(this, handle, 0)
            shown.onResult(page != null)
        }
    }

    override fun onDestroyView() {
        instanceCount--
        super.onDestroyView()
    }

    /** Shows the stored page of the handle, at the shop's address of that page. */
    fun showPage(handle: String) {
        val page = ProfileStore.getTabPage(handle)
        val shopDomain = ProfileStore.getStore(Realm.getDefaultInstance())?.getShopDomain()
        val pageUrl = if (shopDomain != null) "https://$shopDomain/pages/$handle" else null
        webView.loadDataWithBaseURL(pageUrl, page?.body ?: getString(R.string.ann_error_has_occured), "text/html", "UTF-8", pageUrl)
        val animator = ViewAnimator.with(Technique.FadeOut)
        animator.listeners.add(CommonPageProgressListener(this))
        animator.playOn(progressView)
    }
}
