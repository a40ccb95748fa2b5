package com.belrito.base.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import app.callbacks2.CartWebViewClient
import app.callbacks2.FileChooserClient
import app.res.R
import com.belrito.BelritoApplication

/**
 * The shop's checkout page of the current checkout in a web view ("url", else the checkout's
 * web address), driven by CartWebViewClient; files asked for by the page come from the system
 * picker.
 */
class CommonWebCheckoutActivity : BelritoBaseActivity() {
    lateinit var webView: WebView
    lateinit var webViewClient: CartWebViewClient
    lateinit var fileChooserClient: FileChooserClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_checkout)
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webViewClient = CartWebViewClient(this, findViewById(R.id.progressBar), findViewById(R.id.backIcon),
            findViewById(R.id.forwardIcon), findViewById(R.id.toolbar))
        webView.webViewClient = webViewClient
        fileChooserClient = FileChooserClient(this)
        webView.webChromeClient = fileChooserClient
        findViewById<ImageView>(R.id.closeIcon).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.backIcon).setOnClickListener { if (webView.canGoBack()) webView.goBack() }
        findViewById<ImageView>(R.id.forwardIcon).setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        val url = intent.getStringExtra("url") ?: BelritoApplication.instance.checkout?.get("webUrl") as String?
        if (url != null) {
            webView.loadUrl(url)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // The page's file field gets the picked file, or nothing when the picker was left.
            val uri = if (resultCode == RESULT_OK) data?.data else null
            fileChooserClient.filePathCallback?.onReceiveValue(if (uri == null) null else arrayOf<Uri>(uri))
            fileChooserClient.filePathCallback = null
        }
    }
}
