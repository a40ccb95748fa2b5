/*
 * The WebView is built in code and used as the whole content view, so no layout file is involved.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.res.R

/**
 * Shipment tracking: the carrier's tracking page for the URL given as "trackingUrl".
 */
class CommonOrderTrackInfoActivity : BelritoBaseActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.account_order_track_title)
        webView = WebView(this)
        // A plain WebViewClient keeps link taps loading inside this view.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("trackingUrl")!!)
    }
}
