package com.belrito.base.activity

import android.os.Bundle
import android.webkit.WebView

/**
 * Plays an external (hosted, e.g. YouTube) product video: its "url" in a web view.
 */
class ExternalVideoActivity : BelritoBaseActivity() {
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView!!.settings.javaScriptEnabled = true
        webView!!.loadUrl(intent.getStringExtra("url") ?: "about:blank")
        setContentView(webView)
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }
}
