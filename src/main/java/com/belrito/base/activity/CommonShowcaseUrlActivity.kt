package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.res.R
import com.belrito.base.view.ObservableWebView

/**
 * A web page opened from the home screen (a showcase entry or a shop page), with back and forward.
 */
class CommonShowcaseUrlActivity : ThemeBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0

        @JvmField
        var instanceCount = 0
    }

    lateinit var webView: ObservableWebView
    lateinit var progressView: View
    lateinit var navigationBar: View

    @JvmField
    var isLoading = false

    @JvmField
    var navigationHidden = false

    @JvmField
    var animationDuration = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount++
        setContentView(R.layout.activity_showcase_url)
        title = intent.getStringExtra("title") ?: ""
        webView = findViewById(R.id.webView)
        progressView = findViewById(R.id.progressBar)
        navigationBar = findViewById(R.id.navigationBar)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                progressView.visibility = View.GONE
                isLoading = false
            }
        }
        findViewById<View>(R.id.backBtn).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.forwardBtn).setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        isLoading = true
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        instanceCount--
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun showNavigationBar() {
        navigationBar.visibility = View.VISIBLE
        navigationHidden = false
    }
}
