/*
 * instanceCount counts live screens, going up in onCreate and down in onDestroy. The "url" extra
 * is loaded into an ObservableWebView. Each finished page fades the loading overlay out, with
 * ShowcaseUrlListener attached to the animation. The chrome client switches the navigation bar and
 * the window's full-screen flag with video full-screen. Back walks the web history before leaving
 * the screen.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.anim.Technique
import app.anim.ViewAnimator
import app.callbacks2.FullScreenCallback
import app.res.R
import app.ui.ToolbarClickListener
import app.ui.ShowcaseNavClickListener
import app.ui.ShowcaseUrlListener
import com.belrito.base.util.WebPageActions
import com.belrito.base.view.ObservableWebView

/**
 * A web page opened from the home screen (a showcase entry or a shop page), with back and forward.
 */
class CommonShowcaseUrlActivity : ThemeBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0

        /**
         * Shared by all instances in the process.
         */
        @JvmField
        var instanceCount = 0
    }

    lateinit var webView: ObservableWebView
    lateinit var progressView: View
    lateinit var navigationBar: View

    /**
     * Set to true just before the first load.
     */
    @JvmField
    var isLoading = false

    /**
     * Cleared by showNavigationBar together with showing the bar.
     */
    @JvmField
    var navigationHidden = false

    /**
     * Read each time a page finishes, so a change applies to the next fade.
     */
    @JvmField
    var animationDuration = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount++
        setContentView(R.layout.activity_showcase_url)
        // With no title extra, the title is empty.
        title = intent.getStringExtra("title") ?: ""
        webView = findViewById(R.id.webView)
        progressView = findViewById(R.id.loadingOverlay)
        navigationBar = findViewById(R.id.navigationBar)
        webView.webViewClient = object : WebViewClient() {
            // This runs for every page that finishes, including later link navigations, so the
            // fade runs each time.
            override fun onPageFinished(view: WebView, url: String?) {
                // The loading overlay fades out; ShowcaseUrlListener hides it at the end.
                val animator = ViewAnimator.with(Technique.FadeOut)
                animator.duration = animationDuration
                animator.listeners.add(ShowcaseUrlListener(this@CommonShowcaseUrlActivity))
                animator.playOn(progressView)
            }
        }
        // Full screen hides the navigation bar and sets FLAG_FULLSCREEN; leaving full screen shows
        // the bar and clears the flag.
        webView.webChromeClient = FullScreenCallback(findViewById(R.id.videoContainer)) { fullScreen ->
            navigationBar.visibility = if (fullScreen) View.GONE else View.VISIBLE
            if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        findViewById<View>(R.id.backBtn).setOnClickListener(ShowcaseNavClickListener(this, 0))
        // At the end of the history the tap does nothing.
        findViewById<View>(R.id.forwardBtn).setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        findViewById<View>(R.id.shareBtn).setOnClickListener(ToolbarClickListener(this, 2))
        // webView.url can be null before a page has started loading.
        findViewById<View>(R.id.browserBtn).setOnClickListener { WebPageActions.openInBrowser(this, webView.url) }
        isLoading = true
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        // Decremented before super, mirroring the increment right after super.onCreate.
        instanceCount--
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // Only with no page left to go back to does back leave the screen.
            super.onBackPressed()
        }
    }

    /**
     * Shows the bar and clears the hidden flag together, so the two stay in step.
     */
    fun showNavigationBar() {
        navigationBar.visibility = View.VISIBLE
        navigationHidden = false
    }
}
