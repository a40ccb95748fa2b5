package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import app.res.R
import app.ui.ActionClickListener
import com.belrito.BelritoApplication

/**
 * Pickup in store: the shop's checkout page of the current checkout ("url", else the checkout's
 * web address), where a pickup location is chosen; [continueButton] submits the page's step.
 */
class CommonPickUpActivity : BelritoBaseActivity() {
    lateinit var webView: WebView
    lateinit var continueButton: Button
    lateinit var progressLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_up)
        webView = findViewById(R.id.webView)
        continueButton = findViewById(R.id.continueButton)
        progressLayout = findViewById(R.id.progressLayout)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        continueButton.setOnClickListener(ActionClickListener(this, 1))
        val url = intent.getStringExtra("url") ?: BelritoApplication.instance.checkout?.get("webUrl") as String?
        if (url != null) {
            webView.loadUrl(url)
        }
    }
}
