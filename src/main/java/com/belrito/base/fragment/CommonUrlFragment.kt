/*
 * Shows a web page in a WebView with a fading loading overlay and browser-style buttons.
 * onViewCreated first wires the views. It then sets a WebViewClient whose onPageFinished starts
 * the fade, and hands full-screen video to FullScreenCallback with the video container. Only after
 * that does it load the URL from the arguments. The animationRunning flag is a public field, and
 * LoadingStateListener receives this fragment when the fade is played.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.anim.Technique
import app.anim.ViewAnimator
import app.callbacks2.FullScreenCallback
import app.listeners.FullScreenToggleListener
import app.listeners.LoadingStateListener
import app.res.R
import app.ui.UrlClickListener
import com.belrito.base.util.WebPageActions

/**
 * A menu's URL screen ("url"): the web page with back, forward, share and open in the browser; a
 * loading overlay until the page has loaded; its videos can play full screen.
 */
class CommonUrlFragment : BaseFragment() {
    lateinit var webView: WebView
    lateinit var overlayView: View

    /**
     * Stops a second fade from starting when onPageFinished fires again while the first one is
     * still playing or has already been started.
     */
    @JvmField
    var animationRunning = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_showcase_url, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.webView)
        overlayView = view.findViewById(R.id.loadingOverlay)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                if (overlayView.visibility == View.VISIBLE && !animationRunning) {
                    animationRunning = true
                    val animator = ViewAnimator.with(Technique.FadeOut)
                    animator.listeners.add(LoadingStateListener(this@CommonUrlFragment))
                    animator.playOn(overlayView)
                }
            }
        }
        webView.webChromeClient = FullScreenCallback(view.findViewById(R.id.videoContainer), FullScreenToggleListener(this))
        // Back and forward do nothing when the history has no page in that direction.
        view.findViewById<View>(R.id.backBtn).setOnClickListener { if (webView.canGoBack()) webView.goBack() }
        view.findViewById<View>(R.id.forwardBtn).setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        view.findViewById<View>(R.id.shareBtn).setOnClickListener { WebPageActions.share(requireContext(), webView.url) }
        view.findViewById<View>(R.id.browserBtn).setOnClickListener(UrlClickListener(this, 2))
        // requireArguments and the non-null assertion throw if the fragment was created without a
        // "url" string, so callers must always supply one. Loading comes last so the client and
        // buttons are in place before the first page event.
        webView.loadUrl(requireArguments().getString("url")!!)
    }
}
