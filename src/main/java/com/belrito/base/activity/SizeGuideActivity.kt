package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.res.R
import app.ui.WebViewController

/**
 * A product's size guide: the size chart page at "url", with back.
 */
class SizeGuideActivity : BelritoBaseActivity() {
    lateinit var webView: WebView
    lateinit var contentLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_showcase_url)
        title = getString(R.string.size_guide_title)
        webView = findViewById(R.id.webView)
        contentLayout = webView
        contentLayout.visibility = View.INVISIBLE
        webView.webViewClient = WebViewController(this).PageListener()
        showOnlyBack(this)
        webView.loadUrl(intent.getStringExtra("url")!!)
    }
}

/** Of a web page screen's bar, only its back button, which closes the screen. */
fun showOnlyBack(activity: BelritoBaseActivity) {
    for (id in intArrayOf(R.id.forwardBtn, R.id.shareBtn, R.id.browserBtn)) {
        activity.findViewById<View>(id).visibility = View.GONE
    }
    activity.findViewById<View>(R.id.backBtn).setOnClickListener { activity.onBackPressed() }
}
