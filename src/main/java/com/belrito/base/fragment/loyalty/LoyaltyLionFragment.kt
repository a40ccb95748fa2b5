package com.belrito.base.fragment.loyalty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.shopify.AppDataSync
import app.shopify.ResultCallback
import app.ui.ActionRunnable
import com.belrito.base.fragment.BaseFragment

/**
 * The LoyaltyLion page: the customer is signed in to LoyaltyLion through the backend, then the
 * page with its loader is shown in the WebView.
 */
class LoyaltyLionFragment : BaseFragment() {
    companion object {
        const val LOADER_URL = "https://sdk.loyaltylion.net/static/2/loader.js"
    }

    lateinit var webView: WebView

    fun getActivityContext(): Context = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppDataSync.loadLoyaltyLion(ResultCallback { success, _ ->
            activity?.runOnUiThread(ActionRunnable(this, success, arrayOf(LOADER_URL), 1))
        })
    }
}
