/*
 * Creates a bare WebView in code as the fragment's whole view. JavaScript is on, and a default
 * WebViewClient makes followed links load inside this WebView rather than in another app.
 */
package com.belrito.base.fragment.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrito.base.fragment.BaseFragment

/**
 * A loyalty provider's page: a WebView with JavaScript, which the provider's script needs.
 */
open class LoyaltyPageFragment : BaseFragment() {
    lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        return webView
    }
}
