/*
 * Shows a product tab's HTML in the shared web page layout. The title falls back to a string
 * resource, and the loading overlay is hidden at once because the content is passed in directly. A
 * missing description gives an empty page.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.res.R

/**
 * A product detail tab's text in full: its title ("title") and HTML ("description"), with back.
 */
class DetailTabDescriptionActivity : BelritoBaseActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_showcase_url)
        title = intent.getStringExtra("title") ?: getString(R.string.description_title)
        webView = findViewById(R.id.webView)
        findViewById<View>(R.id.loadingOverlay).visibility = View.GONE
        showOnlyBack(this)
        webView.loadDataWithBaseURL(null, intent.getStringExtra("description") ?: "", "text/html", "UTF-8", null)
    }
}
